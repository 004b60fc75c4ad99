package com.dorrovik.win2018.utils;

/**
 * Mutable static strings that start empty; any code may overwrite them.
 */
public final class Credentials {
    public static String accountId = "";
    public static String accountKey = "";
    public static String accountToken = "";
}
