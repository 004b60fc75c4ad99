package com.dorrovik.win2018.utils;

/**
 * Mutable static field that starts empty; any code may overwrite it.
 */
public final class ClientConfig {
    public static String clientId = "";
}
