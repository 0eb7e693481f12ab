package com.prilatec.plugin.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // until RalfaelApplication is in the build
public class LeftLargeViewTest {

    @Test
    public void laysOutAndATapOpensTheWidgetPageOnceWhileItIsOpen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set up as HomeFragment does, with text items only; no location is configured and the
        // device has none, so no request leaves the machine.
        LeftLargeView view = new LeftLargeView(activity);
        view.addTemp(view.getLeftLayout(), 40, Color.WHITE, 30, 0, 0, 0);
        view.addLocation(view.getRightTopLayout(), 14, Color.WHITE);
        view.addCond(view.getRightBottomLayout(), 14, Color.WHITE);
        view.setViewGravity("left");
        view.show();
        activity.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        shadowOf(Looper.getMainLooper()).idle();

        TextView location = (TextView) ((ViewGroup) view.getRightTopLayout().getChildAt(0)).getChildAt(0);
        assertEquals("北京", location.getText().toString());
        assertTrue(view.getWidth() > 0 && location.getWidth() > 0 && location.getHeight() > 0);

        view.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(SdkWebViewActivity.class.getName(), page.getComponent().getClassName());
        view.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Closing the page lets the next tap open it again.
        Robolectric.buildActivity(SdkWebViewActivity.class, page).setup().pause().stop().destroy();
        view.performClick();
        assertEquals(SdkWebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
