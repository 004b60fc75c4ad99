/*
 * Static, mutable strings; a later successful transfer overwrites both.
 */
package com.dorrovik.win2018.utils;

/**
 * The last successful saveDomesticRequest/ reply, as BalanceTransferCallback stores it.
 */
public final class TransferResult {
    public static String message = "";
    public static String balance = "";
}
