/*
 * Assorted UI and package helpers: a system UI flag applied for one device maker, a process-wide
 * click debounce, hiding the soft keyboard, and version and install lookups.
 */
package com.galvovex.fontcreator.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;

import com.galvovex.fontcreator.MainApplication;

@SuppressLint("NewApi")
public class UiUtil {

    public static void setMeizuStatusBarDark(Activity activity) {
        try {
            // The manufacturer string must match exactly, case included; on other devices nothing
            // changes.
            if (Build.MANUFACTURER != null && Build.MANUFACTURER.equals("Meizu")) {
                //API 14 及以上才调整
                if(Build.VERSION.SDK_INT >= 14){
                    activity.getWindow().getDecorView().setSystemUiVisibility(0x00000002);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by every caller in the process, so a click on one screen can block a click on another
     * within the window.
     */
    public static long lastClickTime;
    //4秒内再次调用视为重复点击
    public static boolean isRepeatClick() {
        long time = System.currentTimeMillis();
        // A rejected call does not move lastClickTime, so the window runs from the last accepted
        // click: accepted at 0 ms, rejected at 3000, accepted again at 4500. The first call is
        // always accepted because lastClickTime starts at 0.
        if (time - lastClickTime < 4000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static void hideKeyboard(Activity a){
        try{
            InputMethodManager inputMethodManager =  (InputMethodManager)a.getSystemService(Context.INPUT_METHOD_SERVICE);
            // With no focused view, getCurrentFocus returns null; the resulting exception is
            // caught and the keyboard is left as it is.
            inputMethodManager.hideSoftInputFromWindow(a.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public static String getAppVersion(Context context) {
        // Stays empty if this app's own package cannot be found.
        String version = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static boolean isPackageInstalled(String packageName) {
        try {
            // A missing package makes getPackageInfo throw, and the catch turns that into false.
            if (MainApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0) != null) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }
}
