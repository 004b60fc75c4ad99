package com.dorrovik.win2018.utils;

/**
 * deviceModel is passed to the ad constructor in CommonUtils.loadAd.
 */
public final class DeviceInfo {
    public static String deviceId = "";
    public static String deviceModel = "";
    public static String deviceOs = "";
}
