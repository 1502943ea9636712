/*
 * Small helpers that read the display density, this app's version name, and whether another
 * package is installed, the last through the application singleton's package manager.
 */
package com.galvovex.fontcreator.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.galvovex.fontcreator.MainApplication;

/**
 * App相关的工具类
 */
public class AppUtil {

    public static final String TAG = AppUtil.class.getSimpleName();

    public static int count = 0;

    public static float getDensity(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The scale factor from dp to pixels, e.g. 2.0 on a screen where one dp is two pixels.
        return dm.density;
    }

    public static String getVersionName(Context context) {
        // Stays empty if the package manager cannot find this app.
        String name = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            name = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return name;
    }

    public static boolean isPackageInstalled(String packageName) {
        try {

            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // the catch turns that into false.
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
