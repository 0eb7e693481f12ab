/*
 * Replaces the fragment in mall_content with a new MallFragment on resume. It does so when none is
 * there yet or when isRefresh is set, and clears the flag at once so each set causes one reload.
 */
package com.renvonex.ralfael.activity;

import android.os.Bundle;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.activity.base.SlidingActivity;
import com.renvonex.ralfael.fragment.MallFragment;

/**
 * The shop tab: hosts MallFragment's shop page. A login sets isRefresh, and the page is then
 * loaded afresh when this screen shows again.
 */
public class MallActivity extends SlidingActivity {
    /**
     * Static, so it is shared across the process and can be set by code outside this screen.
     */
    public static boolean isRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On recreation the fragment manager restores the old fragment, so without the flag it is
        // kept rather than replaced.
        if (isRefresh || getFragmentManager().findFragmentById(R.id.mall_content) == null) {
            isRefresh = false;
            getFragmentManager().beginTransaction().replace(R.id.mall_content, new MallFragment()).commit();
        }
    }
}
