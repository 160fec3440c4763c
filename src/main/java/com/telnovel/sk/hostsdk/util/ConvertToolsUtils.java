package com.telnovel.sk.hostsdk.util;

import android.text.TextUtils;

/**
 * 转换工具类
 */

public class ConvertToolsUtils {
    /*
    터미널 상태 문자열 STATUS를 상태 코드로 변환, 터미널 상태 문자열 STATUS：DELETE， OK， NEED_UPDATE，NEW， 상태 코드 STATUS_CODE：-1， 0， 2， 1
     */
    public static int convertPluginStatus2StatusCode(String status) {
        // Null, empty and unknown strings all map to 0, the same code as "OK", so the result
        // cannot tell them apart.
        int statusCode = 0;
        if (TextUtils.isEmpty(status)) {
            return statusCode;
        }
        if ("DELETE".equals(status)) {
            statusCode = -1;
        } else if ("OK".equals(status)) {
            statusCode = 0;
        } else if ("NEED_UPDATE".equals(status)) {
            statusCode = 2;
        } else if ("NEW".equals(status)) {
            statusCode = 1;
        }
        return statusCode;
    }

    /*
    상태 코드를 터미널 상태 문자열 변환, 상태 코드 STATUS_CODE:-1, 0, 2, 1, 터미널 상태 문자열 STATUS:DELETE，OK，NEED_UPDATE，NEW
     */
    public static String convertPluginStatusCode2StatusString(int pluginStatusCode) {
        // Any code other than -1, 0, 1 or 2 yields null, so callers must handle a null result.
        String statusString = null;
        if (pluginStatusCode == -1) {
            statusString = "DELETE";
        } else if (pluginStatusCode == 0) {
            statusString = "OK";
        } else if (pluginStatusCode == 2) {
            statusString = "NEED_UPDATE";
        } else if (pluginStatusCode == 1) {
            statusString = "NEW";
        }
        return statusString;
    }

}
