/*
 * Application subclass that owns the app's single preference file and exposes it through static
 * getter and setter pairs, so any class can read or save values such as the user id, balance and
 * counters without passing a Context. onCreate opens the file and a shared editor, and every
 * static accessor depends on that step, because before it runs both static fields are null. Each
 * setter writes one key through the shared editor and commits at once. Each getter reads the same
 * key back with a fixed default. The class also starts the OneSignal push client and installs
 * MultiDex.
 */
package com.dorrovik.win2018.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDex;

import com.onesignal.OneSignal;

import java.util.ArrayList;

public class mApp extends Application {
    /**
     * Opened once in onCreate. Every getter reads from it, and clearPrefs wipes the whole file.
     */
    private static SharedPreferences prefs;
    /**
     * One editor shared by all setters. Each setter puts a single key and commits right away, so
     * no edit waits for a later call.
     */
    private static SharedPreferences.Editor prefsEditor;

    public static ArrayList<String> taskNames;
    public static ArrayList<String> taskStatuses;

    @Override
    public void onCreate() {
        super.onCreate();

        // The application context ties the preferences to the process rather than to one
        // activity.
        prefs = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // The editor is created once here and reused, which is why the setters never call edit()
        // themselves.
        prefsEditor = prefs.edit();

        // Starts the OneSignal client. Notifications that arrive while the app is in front appear
        // as an in-app alert, and the device is unsubscribed when the user turns notifications
        // off.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.InAppAlert)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
    }

    public static void clearPrefs() {
        // Uses a fresh editor and commits synchronously, so every key in the file is removed
        // before the caller continues. The session-expired dialog relies on this before it opens
        // the login screen.
        prefs.edit().clear().commit();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so that classes kept in secondary dex
        // files can load on platforms without native multidex support.
        MultiDex.install(this);
    }

    public static void setSpinEnergy(String val) {
        prefsEditor.putString("spin_energy", val);
        // commit() writes to storage on the calling thread and returns only when it is done. Every
        // setter below follows this same put-then-commit pattern.
        prefsEditor.commit();
    }

    public static String getSpinEnergy() {
        // String getters return an empty string for a key that was never written, and also after
        // clearPrefs.
        return prefs.getString("spin_energy", "");
    }

    public static boolean getCheckLogin() {
        // Defaults to false, so a fresh install or a cleared file reads as not logged in.
        return prefs.getBoolean("checkLogin", false);
    }

    public static void setCheckLogin(boolean val) {
        prefsEditor.putBoolean("checkLogin", val);
        prefsEditor.commit();
    }

    public static void setUserId(String val) {
        prefsEditor.putString("UserId", val);
        prefsEditor.commit();
    }

    public static String getSavedUserId() {
        return prefs.getString("UserId", "");
    }

    public static void setUsername(String val) {
        prefsEditor.putString("username", val);
        prefsEditor.commit();
    }

    public static String getUsername() {
        return prefs.getString("username", "");
    }

    public static void setMyPin(String val) {
        prefsEditor.putString("my_pin", val);
        prefsEditor.commit();
    }

    public static String getMyPin() {
        return prefs.getString("my_pin", "");
    }

    public static void setMobileNo(String val) {
        prefsEditor.putString("mobile_no", val);
        prefsEditor.commit();
    }

    public static String getMobileNo() {
        return prefs.getString("mobile_no", "");
    }

    public static void setBalance(String val) {
        prefsEditor.putString("balance", val);
        prefsEditor.commit();
    }

    public static String getBalance() {
        return prefs.getString("balance", "");
    }

    public static void setInstallStatus(String val) {
        prefsEditor.putString("InstallStatus", val);
        prefsEditor.commit();
    }

    public static void setViewPagerCurrentItem(int val) {
        // Stored as an int, unlike most values here. Reading this key with getString would make
        // SharedPreferences throw a ClassCastException.
        prefsEditor.putInt("ViewPagerCurrentItem", val);
        prefsEditor.commit();
    }

    public static void setProfilePicBitmap(String val) {
        prefsEditor.putString("ProfilePicBitmap", val);
        prefsEditor.commit();
    }

    public static String getProfilePicBitmap() {
        return prefs.getString("ProfilePicBitmap", "");
    }

    public static void setPkgInstall(String msg) {
        prefsEditor.putString("PkgInstall", msg);
        prefsEditor.commit();
    }

    public static String getPkgInstall() {
        // Unlike most getters, this one defaults to "1". A key that was never written reads as "1"
        // rather than as an empty string.
        return prefs.getString("PkgInstall", "1");
    }

    public static void setPkgInstall100(String msg) {
        prefsEditor.putString("PkgInstall100", msg);
        prefsEditor.commit();
    }

    public static String getPkgInstall100() {
        // Also defaults to "1" when the key has never been written.
        return prefs.getString("PkgInstall100", "1");
    }


    public static void setCurrentPosition(Integer val){
        // The key is spelled "CurrentPositon", and the getter uses the same spelling. Both must
        // change together, or saved positions are no longer found.
        prefsEditor.putInt("CurrentPositon",val);
        prefsEditor.commit();
    }

    public static Integer getCurrentPosition(){
        // Returns 0 when nothing was saved. The int is boxed into the Integer return type.
        return prefs.getInt("CurrentPositon",0);
    }

    public static void setJoinDescription(String val){
        prefsEditor.putString("JoinDescription",val);
        prefsEditor.commit();
    }

    public static String getJoinDescription(){
        return prefs.getString("JoinDescription", "");
    }

    public static void setStaticMessage(String val){
        prefsEditor.putString("StaticMessage",val);
        prefsEditor.commit();
    }

    public static String getStaticMessage(){
        return prefs.getString("StaticMessage", "");
    }

    public static void setJoinLink(String val){
        prefsEditor.putString("JoinLink",val);
        prefsEditor.commit();
    }

    public static String getJoinLink(){
        return prefs.getString("JoinLink", "");
    }

    public static void setJoinLogo(String val){
        prefsEditor.putString("JoinLogo",val);
        prefsEditor.commit();
    }

    public static String getJoinLogo(){
        return prefs.getString("JoinLogo", "");
    }

    public static void setImpressionTime(String val){
        prefsEditor.putString("ImpressionTime",val);
        prefsEditor.commit();
    }

    public static String getImpressionTime(){
        return prefs.getString("ImpressionTime", "");
    }

    public static String getUserToken(){
        return prefs.getString("UserToken", "");
    }

    public static void setTotalImpression(String val){
        // The impression, install, video and click counters are all stored as strings, so callers
        // convert to and from numbers themselves.
        prefsEditor.putString("totalImpression",val);
        prefsEditor.commit();
    }

    public static String getTotalImpression(){
        return prefs.getString("totalImpression", "");
    }

    public static void setSuccessImpression(String val){
        prefsEditor.putString("successImpression",val);
        prefsEditor.commit();
    }

    public static String getSuccessImpression(){
        return prefs.getString("successImpression", "");
    }

    public static String getFailImpression(){
        return prefs.getString("failImpression", "");
    }

    public static void setFailImpression(String val){
        prefsEditor.putString("failImpression",val);
        prefsEditor.commit();
    }

    public static void setTotalInstall(String val){
        prefsEditor.putString("totalInstall",val);
        prefsEditor.commit();
    }

    public static String getTotalInstall(){
        return prefs.getString("totalInstall", "");
    }

    public static void setSuccessInstall(String val){
        prefsEditor.putString("successInstall",val);
        prefsEditor.commit();
    }

    public static String getSuccessInstall(){
        return prefs.getString("successInstall", "");
    }

    public static void setFailInstall(String val){
        prefsEditor.putString("failInstall",val);
        prefsEditor.commit();
    }

    public static String getFailInstall(){
        return prefs.getString("failInstall", "");
    }

    public static void setTotalVideo(String val){
        prefsEditor.putString("totalVideo",val);
        prefsEditor.commit();
    }

    public static String getTotalVideo(){
        return prefs.getString("totalVideo", "");
    }

    public static void setSuccessVideo(String val){
        prefsEditor.putString("successVideo",val);
        prefsEditor.commit();
    }

    public static String getSuccessVideo(){
        return prefs.getString("successVideo", "");
    }

    public static void setFailVideo(String val){
        prefsEditor.putString("failVideo",val);
        prefsEditor.commit();
    }

    public static String getFailVideo(){
        return prefs.getString("failVideo", "");
    }

    public static void setTotalClick(String val){
        prefsEditor.putString("totalClick",val);
        prefsEditor.commit();
    }

    public static String getTotalClick(){
        return prefs.getString("totalClick", "");
    }

    public static void setSuccessClick(String val){
        prefsEditor.putString("successClick",val);
        prefsEditor.commit();
    }

    public static String getSuccessClick(){
        return prefs.getString("successClick", "");
    }

    public static void setFailClick(String val){
        prefsEditor.putString("failClick",val);
        prefsEditor.commit();
    }

    public static String getFailClick(){
        return prefs.getString("failClick", "");
    }

    public static void setClickConfigAds(String val){
        prefsEditor.putString("ClickConfig_Ads",val);
        prefsEditor.commit();
    }

    public static String getClickConfigAds(){
        return prefs.getString("ClickConfig_Ads", "");
    }

    public static void setTaskBg(String val){
        prefsEditor.putString("TaskBg",val);
        prefsEditor.commit();
    }

    public static void setTaskName(String val){
        prefsEditor.putString("TaskName",val);
        prefsEditor.commit();
    }

    public static String getTaskBg(){
        return prefs.getString("TaskBg", "");
    }

    public static String getTaskName(){
        return prefs.getString("TaskName", "");
    }

    public static void setHomeFrag(String val){
        prefsEditor.putString("HomeFrag",val);
        prefsEditor.commit();
    }

    public static String getHomeFrag(){
        return prefs.getString("HomeFrag", "");
    }


    public static void setReadQue(String val){
        prefsEditor.putString("ReadQue",val);
        prefsEditor.commit();
    }

    public static String getReadQue(){
        return prefs.getString("ReadQue", "");
    }

    public static void setReadAns(String val){
        prefsEditor.putString("ReadAns",val);
        prefsEditor.commit();
    }

    public static String getReadAns(){
        return prefs.getString("ReadAns", "");
    }

    public static void setCallVideoTask(String val){
        prefsEditor.putString("CallVideoTask",val);
        prefsEditor.commit();
    }

    public static String getCallVideoTask(){
        return prefs.getString("CallVideoTask", "");
    }

    public static void setCurrentTask(String val){
        prefsEditor.putString("CurrentTask",val);
        prefsEditor.commit();
    }

    public static void setTaskStatus(int val){
        // TaskStatus is stored as an int, while CurrentTask is stored as a string. Any reader must
        // use the matching getter type, or SharedPreferences throws a ClassCastException.
        prefsEditor.putInt("TaskStatus",val);
        prefsEditor.commit();
    }
}
