/*
 * Global mutable status and message strings; the install receiver stores its success message here.
 */
package com.dorrovik.win2018.utils;

public final class ResponseData {
    public static String status = "";
    public static String message = "";
}
