/*
 * Process-wide static strings with no locking; the last assignment is what every later reader
 * sees.
 */
package com.dorrovik.win2018.utils;

/**
 * The points, rate, charge and charge type of the last getCharges/ reply, as
 * NotUseBalanceRequestActivity stores them.
 */
public final class ChargeInfo {
    public static String point = "";
    public static String rate = "";
    public static String charge = "";
    public static String chargeType = "";
}
