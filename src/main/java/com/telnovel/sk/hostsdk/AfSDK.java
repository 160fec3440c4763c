/*
 * Holds one process-wide instance that keeps the application context. init stores that context and
 * passes it to PhoneDeviceUtils and HostPluginDBManager, so init must run before either is used.
 * getAppContext returns null until init has run.
 */
package com.telnovel.sk.hostsdk;

import android.content.Context;

import com.telnovel.sk.hostsdk.db.HostPluginDBManager;
import com.telnovel.sk.hostsdk.util.PhoneDeviceUtils;

/**
 * The SDK's start: a host app calls init from its Application.onCreate to hand the SDK its
 * context, and the SDK's parts read it back through getAppContext.
 */
public class AfSDK {
    private static volatile AfSDK mInstance = null;
    private Context mAppContext = null;

    /**
     * Double-checked locking: the volatile field lets callers skip the lock once the instance has
     * been published.
     */
    public static AfSDK getInstance() {
        if (mInstance == null) {
            synchronized (AfSDK.class) {
                if (mInstance == null) {
                    mInstance = new AfSDK();
                }
            }
        }
        return mInstance;
    }

    /**
     * Keeps the application context and starts the device information and the plugin store.
     */
    public void init(Context context) {
        // Taking the application context means an Activity passed in is not held for the life of
        // the process.
        mAppContext = context.getApplicationContext();
        PhoneDeviceUtils.newPhoneDeviceUtils(mAppContext);
        HostPluginDBManager.newInstance(mAppContext);
    }

    public Context getAppContext() {
        return mAppContext;
    }
}
