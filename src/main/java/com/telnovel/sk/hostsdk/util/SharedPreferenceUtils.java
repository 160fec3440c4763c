/*
 * Stores and reads single string, int, boolean and long values, each in its own private
 * preferences file named after its key, so no two keys share a file. The shared instance is
 * created lazily with the AfSDK application context, while the public constructor can build other
 * instances around any context.
 */
package com.telnovel.sk.hostsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.telnovel.sk.hostsdk.AfSDK;

public class SharedPreferenceUtils {
    private Context mContext;
    private static volatile SharedPreferenceUtils mInstance = null;

    public SharedPreferenceUtils(Context context) {
        mContext = context;
    }

    /**
     * With mInstance volatile and checked twice, the application context is fetched and the
     * instance built at most once.
     */
    public static SharedPreferenceUtils getInstance() {
        if (mInstance == null) {
            synchronized (SharedPreferenceUtils.class) {
                if (mInstance == null) {
                    Context context = AfSDK.getInstance().getAppContext();
                    mInstance = new SharedPreferenceUtils(context);
                }
            }
        }
        return mInstance;
    }

    public void putStringPreference(String key, String value) {
        if (mContext != null) {
            // Opens the file named by the key and writes the same key inside it. commit writes
            // synchronously, so the value is stored when the method returns. With a null context
            // the call does nothing, and the other three setters follow the same pattern.
            SharedPreferences sp = mContext.getSharedPreferences(key, Context.MODE_PRIVATE);
            if (sp != null) {
                SharedPreferences.Editor et = sp.edit();
                et.putString(key, value);
                et.commit();
            }
        }
    }

    public void putIntPreference(String key, int value) {
        if (mContext != null) {
            SharedPreferences sp = mContext.getSharedPreferences(key, Context.MODE_PRIVATE);
            if (sp != null) {
                SharedPreferences.Editor et = sp.edit();
                et.putInt(key, value);
                et.commit();
            }
        }
    }

    public void putBooleanPreference(String key, boolean value) {
        if (mContext != null) {
            SharedPreferences sp = mContext.getSharedPreferences(key, Context.MODE_PRIVATE);
            if (sp != null) {
                SharedPreferences.Editor et = sp.edit();
                et.putBoolean(key, value);
                et.commit();
            }
        }
    }

    public void putLongPreference(String key, long value) {
        if (mContext != null) {
            SharedPreferences sp = mContext.getSharedPreferences(key, Context.MODE_PRIVATE);
            if (sp != null) {
                SharedPreferences.Editor et = sp.edit();
                et.putLong(key, value);
                et.commit();
            }
        }
    }

    /**
     * Unlike the setters, the getters do not check the context first. A missing key yields the
     * default: an empty string here, and 0, false or 0 in the other getters.
     */
    public String getStringPreference(String key) {
        String value = "";
        SharedPreferences sp = mContext.getSharedPreferences(key, Context.MODE_PRIVATE);
        if (sp != null) {
            value = sp.getString(key, "");

        }
        return value;
    }

    public int getIntPreference(String key) {
        int value = 0;
        SharedPreferences sp = mContext.getSharedPreferences(key, Context.MODE_PRIVATE);
        if (sp != null) {
            value = sp.getInt(key, 0);

        }
        return value;
    }

    public boolean getBooleanPreference(String key) {
        boolean value = false;
        SharedPreferences sp = mContext.getSharedPreferences(key, Context.MODE_PRIVATE);
        if (sp != null) {
            value = sp.getBoolean(key, false);

        }
        return value;
    }

    public long getLongPreference(String key) {
        long value = 0;
        SharedPreferences sp = mContext.getSharedPreferences(key, Context.MODE_PRIVATE);
        if (sp != null) {
            value = sp.getLong(key, 0);
        }
        return value;
    }
}
