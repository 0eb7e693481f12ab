/*
 * Checks that screens built on FirstBaseActivity join the static ActivityHistory.historys list in
 * the order they open, and leave it when finished or destroyed. setUp clears that shared list
 * before each test so the order checks see only that test's screens. open builds each screen
 * through Robolectric's lifecycle before the history is read.
 */
package com.renvonex.ralfael.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.renvonex.ralfael.util.ActivityHistory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FirstBaseActivityTest {

    @Before
    public void setUp() {
        // The list is static and outlives a test, so screens from an earlier test would otherwise
        // appear in the order checks below.
        ActivityHistory.historys = null;
    }

    private Activity open(Class<? extends FirstBaseActivity> type) {
        // setup() runs create, start and resume, so anything the screen does in those callbacks
        // has happened before it is returned.
        return Robolectric.buildActivity(type).setup().get();
    }

    @Test
    public void screensJoinTheHistoryAndRemoveOtherFinishesAllButTheTarget() {
        Activity main = open(FirstBaseActivity.class);
        Activity list = open(SlidingActivity.class);
        Activity detail = open(SlidingActivity.class);
        // Two screens of the same class are both listed, in opening order, so the history holds
        // instances rather than one entry per class.
        assertEquals(Arrays.asList(main, list, detail), ActivityHistory.historys);

        ActivityHistory.removeOther(detail);
        assertTrue(main.isFinishing());
        assertTrue(list.isFinishing());
        assertFalse(detail.isFinishing());
        // removeOther both finishes the other screens and drops them from the list in the same
        // call.
        assertEquals(Collections.singletonList(detail), ActivityHistory.historys);

        ActivityHistory.removeAll();
        assertTrue(detail.isFinishing());
        // After removeAll the list is left empty rather than null.
        assertTrue(ActivityHistory.historys.isEmpty());
    }

    @Test
    public void aScreenDestroyedWithoutFinishLeavesTheHistory() {
        Activity kept = open(SlidingActivity.class);
        // This screen is destroyed without finish() being called, yet it still leaves the list;
        // removal therefore hangs on destruction, not only on finishing.
        Robolectric.buildActivity(SlidingActivity.class).setup().destroy();
        assertEquals(Collections.singletonList(kept), ActivityHistory.historys);
    }
}
