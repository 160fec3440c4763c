/*
 * Robolectric tests that check two things: init wires the SDK up, and SharedPreferenceUtils
 * returns defaults for absent keys and keeps each stored type.
 */
package com.telnovel.sk.hostsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.telnovel.sk.hostsdk.db.HostPluginDBManager;
import com.telnovel.sk.hostsdk.util.SharedPreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AfSDKTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() {
        // init runs before every test so that HostPluginDBManager.getInstance has an instance to
        // return.
        AfSDK.getInstance().init(app);
    }

    @After
    public void release() {
        // Releasing and clearing the store after each test stops rows from one test from showing
        // up in the next.
        HostPluginDBManager.getInstance().releaseAndClear();
    }

    @Test
    public void initKeepsAppContextAndStartsPluginStore() {
        // assertSame checks identity, so init must store the application context itself and not a
        // wrapper around it.
        assertSame(app.getApplicationContext(), AfSDK.getInstance().getAppContext());
        assertNotNull(HostPluginDBManager.getInstance());
    }

    @Test
    public void preferencesGiveBackWhatWasPut() {
        SharedPreferenceUtils prefs = SharedPreferenceUtils.getInstance();
        // Keys that were never written read as the empty string, 0, false and 0L, not null.
        assertEquals("", prefs.getStringPreference("s"));
        assertEquals(0, prefs.getIntPreference("i"));
        assertFalse(prefs.getBooleanPreference("b"));
        assertEquals(0L, prefs.getLongPreference("l"));
        prefs.putStringPreference("s", "text");
        prefs.putIntPreference("i", 7);
        prefs.putBooleanPreference("b", true);
        // 1L << 40 is 1,099,511,627,776, which is beyond the int range, so this shows longs are
        // not truncated.
        prefs.putLongPreference("l", 1L << 40);
        assertEquals("text", prefs.getStringPreference("s"));
        assertEquals(7, prefs.getIntPreference("i"));
        assertTrue(prefs.getBooleanPreference("b"));
        assertEquals(1L << 40, prefs.getLongPreference("l"));
    }
}
