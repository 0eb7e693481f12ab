/*
 * Round-trips values through SPUtil on a store named "token". A save with a null value must leave
 * the earlier value in place, and a number must come back as its text. The values are read through
 * a fresh instance on the same name, and a key that was never saved gives null.
 */
package com.renvonex.ralfael.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SPUtilTest {

    @Test
    public void saveSkipsNullsAndStoresOtherTypesAsText() {
        Context context = RuntimeEnvironment.getApplication();
        SPUtil token = new SPUtil(context, "token");
        Map<String, Object> first = new HashMap<>();
        first.put("token", "abc");
        first.put("rate", 1.5);
        token.save(first);
        Map<String, Object> second = new HashMap<>();
        // A null value here must not erase the "abc" saved before.
        second.put("token", null);
        token.save(second);

        // A second SPUtil on the same name reads the values back, so the check does not depend on
        // the object that wrote them.
        Map<String, Object> read = new SPUtil(context, "token").getInfos(Arrays.asList("token", "rate", "none"));
        assertEquals("abc", read.get("token"));
        assertEquals("1.5", read.get("rate"));
        assertEquals(null, read.get("none"));
    }
}
