package com.dorrovik.win2018.utils;

/**
 * Mutable static strings that start empty; any code may overwrite them.
 */
public final class ApiConfig {
    public static String apiUrl = "";
    public static String apiToken = "";
}
