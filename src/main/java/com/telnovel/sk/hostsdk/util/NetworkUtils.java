/*
 * Reports whether any network is usable and, if one is, which kind. isNetworkAvailable gives a
 * plain yes or no, while getNetworkState maps the active connection to a NetworkState value by
 * checking the Wi-Fi entry first and the mobile entry second. Neither method keeps state between
 * calls.
 */
package com.telnovel.sk.hostsdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {
    private static final String TAG = "HostSDK";

    /**
     * Check current network availability
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        // Stays false for a null context, a missing connectivity service or no active network, so
        // callers get false instead of an exception in those cases.
        boolean available = false;

        if (context != null) {

            ConnectivityManager connectivityManager
                    = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager != null) {
                NetworkInfo activeNetwork
                        = connectivityManager.getActiveNetworkInfo();
                if (activeNetwork != null)
                    available = activeNetwork.isAvailable();

            }
        }
        return available;
    }

    /**
     * get network type
     *
     * @param context
     * @return
     */
    public static NetworkState getNetworkState(Context context) {
        // Starts as UNAVAILABLE, and only a usable active network can change it.
        NetworkState networkState = NetworkState.UNAVAILABLE;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = null;
        NetworkInfo networkWifi = null;
        NetworkInfo networkGPRS = null;
        if (connectivityManager != null) {
            activeNetwork = connectivityManager.getActiveNetworkInfo();

            // Both type-specific entries are fetched here, but they are consulted only when the
            // active network turns out to be usable.
            networkWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            networkGPRS = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            //whether support network
            if (activeNetwork == null || !activeNetwork.isAvailable()) {
                networkState = NetworkState.UNAVAILABLE;
            }
        }
        if (activeNetwork != null && activeNetwork.isAvailable()) {
            // Connecting counts the same as connected, so a Wi-Fi link that is still being set up
            // already yields WIFI.
            if (networkWifi != null) {
                NetworkInfo.State wifiState = networkWifi.getState();
                if (networkState != null && (wifiState == NetworkInfo.State.CONNECTED
                        || wifiState == NetworkInfo.State.CONNECTING)) {
                    networkState = NetworkState.WIFI;
                }
            }
            // Runs after the Wi-Fi check, so when the mobile entry is also connected or
            // connecting, its cellular class overwrites WIFI.
            if (networkGPRS != null) {
                NetworkInfo.State gprsState = networkGPRS.getState();
                if (gprsState != null && (gprsState == NetworkInfo.State.CONNECTED
                        || gprsState == NetworkInfo.State.CONNECTING)) {
                    // The subtype is read from the active network, not from the mobile entry. For
                    // example, an LTE subtype gives NET_4G and any subtype not listed below gives
                    // GNET.
                    switch (activeNetwork.getSubtype()){
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_GSM:
                            networkState = NetworkState.NET_2G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                            networkState = NetworkState.NET_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case TelephonyManager.NETWORK_TYPE_IWLAN:
                            networkState = NetworkState.NET_4G;
                            break;
                        default:
                            networkState = NetworkState.GNET;
                            break;
                    }
                }
            }
        } else {
            // Reached when there is no active network or it reports itself unavailable, which
            // includes the case of a null connectivity service.
            networkState = NetworkState.UNAVAILABLE;
        }
        return networkState;
    }
}
