package com.renvonex.ralfael;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renvonex.ralfael.config.APIConfig;
import com.renvonex.ralfael.util.SPUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RalfaelApplicationTest {

    private final String defaultServer = APIConfig.DEBUG_SERVER;

    @After
    public void tearDown() {
        APIConfig.DEBUG_MODE = false;
        APIConfig.DEBUG_SERVER = defaultServer;
    }

    @Test
    public void startRestoresTheSavedDebugSwitchAndServerThatTheHostsFollow() {
        RalfaelApplication application = (RalfaelApplication) RuntimeEnvironment.getApplication();
        assertFalse(RalfaelApplication.isDebug());

        // As LoginActivity saves them.
        Map<String, Object> map = new HashMap<>();
        map.put("debug_mode", true);
        map.put("debug_server", "http://127.0.0.1:8088");
        new SPUtil(application, "debug").save(map);
        application.onCreate();

        assertTrue(RalfaelApplication.isDebug());
        assertEquals("http://127.0.0.1:8088", APIConfig.getServerAddress());
    }
}
