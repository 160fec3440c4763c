/*
 * Checks that LogUtils writes nothing until debug is on. After that it tags lines with HostSDK:
 * plus the given tag, or the caller's file name when no tag is given. Each message is prefixed
 * with the caller's line number and method name.
 */
package com.telnovel.sk.hostsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogUtilsTest {
    @After
    public void debugOff() {
        // Debug is a static switch, so turning it off here keeps other tests quiet.
        LogUtils.isDebug(false);
    }

    @Test
    public void writesOnlyInDebugUnderHostTagWithCallersLineAndMethod() {
        LogUtils.d("T", "hidden");
        LogUtils.e("hidden");
        assertTrue(ShadowLog.getLogsForTag("HostSDK:T").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("HostSDK:LogUtilsTest.java").isEmpty());

        LogUtils.isDebug(true);
        // The next three calls must sit on the three lines that follow, because the expected
        // messages use line + 1, + 2 and + 3.
        int line = new Exception().getStackTrace()[0].getLineNumber();
        LogUtils.d("T", "one");
        LogUtils.i("T", "two");
        LogUtils.e("three");

        String where = " [writesOnlyInDebugUnderHostTagWithCallersLineAndMethod]: ";
        List<LogItem> tagged = ShadowLog.getLogsForTag("HostSDK:T");
        assertEquals(2, tagged.size());
        assertEquals(Log.DEBUG, tagged.get(0).type);
        assertEquals("(" + (line + 1) + ")" + where + "one", tagged.get(0).msg);
        assertEquals(Log.INFO, tagged.get(1).type);
        assertEquals("(" + (line + 2) + ")" + where + "two", tagged.get(1).msg);
        List<LogItem> byFile = ShadowLog.getLogsForTag("HostSDK:LogUtilsTest.java");
        assertEquals(1, byFile.size());
        assertEquals(Log.ERROR, byFile.get(0).type);
        assertEquals("(" + (line + 3) + ")" + where + "three", byFile.get(0).msg);
    }
}
