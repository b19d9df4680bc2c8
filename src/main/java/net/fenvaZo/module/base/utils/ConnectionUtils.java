/*
 * Reports whether the device has a connected Wi‑Fi or mobile network, checking Wi‑Fi first; other
 * network types count as not connected.
 */
package net.fenvaZo.module.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionUtils {

	public static boolean isConnected(Context context) {
		boolean isConnected = false;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobInfo = cm
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// getNetworkInfo gives null when the device lacks that network type, so each is checked
		// before use.
		if (wifiInfo != null) {
			if (wifiInfo.isConnected()) {
				isConnected = true;
				return isConnected;
			}
		}
		if (mobInfo != null) {
			if (mobInfo.isConnected())
				isConnected = true;
		}
		return isConnected;
	}
}
