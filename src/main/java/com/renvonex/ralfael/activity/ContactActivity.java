/*
 * Shows the contact screen, where the only wired control is the back area, which closes the
 * activity.
 */
package com.renvonex.ralfael.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.activity.base.SlidingActivity;

public class ContactActivity extends SlidingActivity implements View.OnClickListener {

  @BindView(R.id.back_layout)
  RelativeLayout mBackLayout;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_contact);
    // Binding must come after setContentView so the views exist, and before initView, which uses
    // mBackLayout.
    ButterKnife.bind(this);
    initView();
  }

  private void initView() {
    mBackLayout.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // Only back_layout is handled; any other clicked view falls through the switch and does
    // nothing.
    switch (v.getId()) {
      case R.id.back_layout:
        finish();
        break;
    }
  }
}
