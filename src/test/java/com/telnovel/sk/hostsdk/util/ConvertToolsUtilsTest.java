/*
 * Checks the two-way mapping between plugin status names and their codes, including what unknown
 * input gives.
 */
package com.telnovel.sk.hostsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ConvertToolsUtilsTest {
    @Test
    public void statusStringsAndCodesMapBothWays() {
        String[] statuses = {"DELETE", "OK", "NEW", "NEED_UPDATE"};
        int[] codes = {-1, 0, 1, 2};
        for (int i = 0; i < codes.length; i++) {
            assertEquals(codes[i], ConvertToolsUtils.convertPluginStatus2StatusCode(statuses[i]));
            assertEquals(statuses[i], ConvertToolsUtils.convertPluginStatusCode2StatusString(codes[i]));
        }
        // An unknown name falls back to 0, the same code as OK.
        assertEquals(0, ConvertToolsUtils.convertPluginStatus2StatusCode("UNKNOWN"));
        // An unknown code maps to null, not to a name.
        assertNull(ConvertToolsUtils.convertPluginStatusCode2StatusString(7));
    }
}
