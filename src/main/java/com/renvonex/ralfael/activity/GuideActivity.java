/*
 * Shows the guide layout and waits for its start button. The button opens the home screen through
 * MainActivity and then finishes this screen, so back does not return to the guide.
 */
package com.renvonex.ralfael.activity;

import android.os.Bundle;
import android.view.View;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.activity.base.FirstBaseActivity;

/**
 * First-launch guide, started by SplashActivity. Its button leads on to the home screen; the
 * home screen records that the app has been started.
 */
public class GuideActivity extends FirstBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.goActivityToHome(mActivity);
                finish();
            }
        });
    }
}
