/*
 * Nine static strings with no locking, each kept until its next assignment, so screens other than
 * the writer read whatever the last successful reply left there.
 */
package com.dorrovik.win2018.utils;

/**
 * The last successful getwalletinfo/ reply, as WalletFragment stores and shows it.
 */
public final class WalletInfo {
    public static String message = "";
    public static String totalCredit = "";
    public static String myCredit = "";
    public static String welcomeCoin = "";
    public static String friendCredit = "";
    public static String installCredit = "";
    public static String referralCredit = "";
    public static String pendingWithdrawal = "";
    public static String totalWithdrawal = "";
}
