package net.fenvaZo.module.service;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ActivityStateUtils {

	/**
	 * True when the process of packageName is in the foreground.
	 */
	public static boolean isForeground(Context context, String packageName) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
					&& process.processName.equals(packageName)) {
				return true;
			}
		}
		return false;
	}
}
