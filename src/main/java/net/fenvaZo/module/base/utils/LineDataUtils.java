/*
 * Tells whether a line id is in the school-line list by linear scan.
 */
package net.fenvaZo.module.base.utils;

import net.fenvaZo.apps.MiteTo.base.AppConfig;

public class LineDataUtils {
	public static boolean isSchoolLine(int idLine) {
		for (int i : AppConfig.list_lines_school) {
			if (i == idLine) {
				return true;
			}
		}
		return false;
	}

}
