/*
 * Global mutable strings; balance is updated from install-report responses.
 */
package com.dorrovik.win2018.utils;

public final class AppInfo {
    public static String requestMessage = "";
    public static String balance = "";
}
