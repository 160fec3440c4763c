/*
 * UNAVAILABLE means no active network; an NR mobile link reports GNET.
 */
package com.telnovel.sk.hostsdk.util;

/**
 * Network type given by NetworkUtils.getNetworkState.
 */
public enum NetworkState {
    UNAVAILABLE,
    WIFI,
    NET_2G,
    NET_3G,
    NET_4G,
    GNET
}
