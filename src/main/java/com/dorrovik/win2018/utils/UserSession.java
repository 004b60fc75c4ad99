package com.dorrovik.win2018.utils;

/**
 * Mutable static strings that start empty and are shared across the whole process.
 */
public final class UserSession {
    public static String userId = "";
    public static String userName = "";
    public static String userEmail = "";
    public static String userPhone = "";
}
