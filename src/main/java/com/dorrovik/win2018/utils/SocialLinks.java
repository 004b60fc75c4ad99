/*
 * Static, process-wide and mutable; each link holds its last assigned value.
 */
package com.dorrovik.win2018.utils;

/**
 * The Facebook page and YouTube links from menu/; they start empty.
 */
public final class SocialLinks {
    public static String facebookUrl = "";
    public static String youtubeUrl = "";
}
