/*
 * One static, mutable string kept for the life of the process.
 */
package com.dorrovik.win2018.utils;

/**
 * The message of the last getnetworkinfo/ reply, as MyTeamFragment stores and shows it.
 */
public final class TeamInfo {
    public static String message = "";
}
