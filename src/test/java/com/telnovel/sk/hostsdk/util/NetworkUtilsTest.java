/*
 * Drives Robolectric's ConnectivityManager shadow to check how NetworkUtils reports the network.
 * Availability comes from the active network, and the state is WIFI when Wi-Fi is the active
 * connected network. Otherwise the state is a generation chosen from the mobile subtype.
 */
package com.telnovel.sk.hostsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowConnectivityManager connectivity =
            shadowOf(app.getSystemService(ConnectivityManager.class));

    /**
     * Every network built here is reported available; only the connected flag changes its state,
     * so the tests vary connection and not availability.
     */
    private static NetworkInfo network(int type, int subtype, boolean connected) {
        return ShadowNetworkInfo.newInstance(connected ? DetailedState.CONNECTED : DetailedState.DISCONNECTED,
                type, subtype, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    /**
     * Sets both the Wi-Fi and mobile entries, and makes the mobile one active only when it is
     * connected, otherwise the Wi-Fi one. For example, stateWith(true, LTE, false) leaves Wi-Fi
     * active and expects WIFI even though the mobile subtype is LTE.
     */
    private NetworkState stateWith(boolean wifi, int mobileSubtype, boolean mobile) {
        NetworkInfo wifiInfo = network(ConnectivityManager.TYPE_WIFI, 0, wifi);
        NetworkInfo mobileInfo = network(ConnectivityManager.TYPE_MOBILE, mobileSubtype, mobile);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiInfo);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobileInfo);
        connectivity.setActiveNetworkInfo(mobile ? mobileInfo : wifiInfo);
        return NetworkUtils.getNetworkState(app);
    }

    @Test
    public void availableOnlyWithAnAvailableActiveNetwork() {
        connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, 0, true));
        assertTrue(NetworkUtils.isNetworkAvailable(app));
        connectivity.setActiveNetworkInfo(null);
        assertFalse(NetworkUtils.isNetworkAvailable(app));
        // A null context gives false rather than throwing.
        assertFalse(NetworkUtils.isNetworkAvailable(null));
    }

    @Test
    public void stateFollowsConnectedNetworkAndMobileSubtype() {
        connectivity.setActiveNetworkInfo(null);
        assertEquals(NetworkState.UNAVAILABLE, NetworkUtils.getNetworkState(app));
        assertEquals(NetworkState.WIFI, stateWith(true, TelephonyManager.NETWORK_TYPE_LTE, false));
        // The mobile subtype picks the generation: EDGE gives NET_2G, UMTS gives NET_3G, LTE gives
        // NET_4G and NR gives GNET.
        assertEquals(NetworkState.NET_2G, stateWith(false, TelephonyManager.NETWORK_TYPE_EDGE, true));
        assertEquals(NetworkState.NET_3G, stateWith(false, TelephonyManager.NETWORK_TYPE_UMTS, true));
        assertEquals(NetworkState.NET_4G, stateWith(false, TelephonyManager.NETWORK_TYPE_LTE, true));
        assertEquals(NetworkState.GNET, stateWith(false, TelephonyManager.NETWORK_TYPE_NR, true));
    }
}
