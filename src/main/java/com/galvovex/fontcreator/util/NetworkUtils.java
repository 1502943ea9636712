package com.galvovex.fontcreator.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 判断网络是否可用
 *
 */
public class NetworkUtils {

	/**
	 * Whether the mobile network is connected while Wi-Fi is not
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isOnlyMobileConnected(Context context) {
		// True only when Wi-Fi is not in the CONNECTED state and mobile is. Connecting or
		// suspended states count as not connected, and so does a network the device lacks.
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		return (wifi == null || wifi.getState() != NetworkInfo.State.CONNECTED)
				&& mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED;
	}
	/**
	 * 是否有网络连接
	 * 
	 * @param context
	 * @return <code>true</code> if any network is connected
	 *         <code>false</code> if no network is connected
	 */
	public static boolean isAnyNetworkConnected(Context context) {
		// Stays false when the service is unavailable, the list is null, or nothing is connected.
		boolean isAnyConnected = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivityManager != null) {
			NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {

					// The first connected network of any type is enough, so the loop stops there.
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						isAnyConnected = true;
						break;
					}
				}
			}

		}
		return isAnyConnected;
	}

}
