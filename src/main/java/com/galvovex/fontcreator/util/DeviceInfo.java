/*
 * Collects device facts as strings. getDeviceId2 tries the telephony device id, falls back to the
 * Wi-Fi MAC address when that is null or empty, and returns the literal text "null" when both are;
 * the other methods read android.os.Build fields or the current locale.
 */
package com.galvovex.fontcreator.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.galvovex.fontcreator.Logger;

import java.util.Locale;

public class DeviceInfo {

	public static String getDeviceId2(Context context) {

		String ret = "";
		try {

			// The inner try keeps a failing device-id lookup from skipping the MAC fallback; ret
			// is still "" then, so the fallback runs.
			try {
				ret = getImei(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (ret == null || ret.equals("")) {
                ret = getMacAddress(context);

                if (ret == null || ret.equals("")) {
                    ret = "null";
                }
            }

		} catch (Exception e) {
			// On an exception, whatever ret held at that moment is returned. That is the empty
			// or null IMEI result if the Wi-Fi MAC lookup threw.
			e.printStackTrace();
		}

		return ret;
	}

	private static String getImei(Context context) {

        // No null check on the service; if it is missing the call throws and getDeviceId2's inner
        // catch handles it.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
	}

	public static String getOsVersionTag() {
		String ver = "ADR" + Build.VERSION.RELEASE;
		return ver;
	}

	/* get device model info */
	public static String getBuildInfo() {
		String ret = "Product: " + android.os.Build.PRODUCT;
		ret += ", CPU_ABI: " + android.os.Build.CPU_ABI;
		ret += ", MODEL: " + android.os.Build.MODEL;
		ret += ", SDK: " + android.os.Build.VERSION.SDK;
		ret += ", BRAND: " + android.os.Build.BRAND;
		ret += ", MANUFACTURER: " + android.os.Build.MANUFACTURER;
		ret += ", USER: " + android.os.Build.USER;
		return ret;
	}

	public static String getDeviceName() {
		String model = "" + android.os.Build.MODEL;
		// The "" prefix guards against a null brand or model; with brand "Abc", model "Abc 7"
		// returns "Abc 7" alone, while model "X7" returns "Abc X7". The match is case-sensitive.
		if (model.contains("" + android.os.Build.BRAND))
			return "" + android.os.Build.MODEL;
		else
			return android.os.Build.BRAND + " " + android.os.Build.MODEL;
	}

	private static String getMacAddress(Context mContext) {
		WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiManager.getConnectionInfo();
		Logger.logError("", "info.getMacAddress()=" + info.getMacAddress());
		return info.getMacAddress();
	}

	public static String getLocale(Context mContext) {
		Locale locale = mContext.getResources().getConfiguration().locale;
		// Yields language and country joined by a hyphen, e.g. "en-US"; an empty country gives
		// "en-".
		return locale.getLanguage() + "-" + locale.getCountry();
	}
}
