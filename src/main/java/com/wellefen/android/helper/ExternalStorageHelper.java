/*
 * Forwards the external-storage availability check and the root path lookup to the sdcard checks
 * of AppInforUtil.
 */
package com.wellefen.android.helper;

import com.wellefen.android.util.AppInforUtil;

public class ExternalStorageHelper {
	
	public static boolean		is_available() {
		
		return AppInforUtil.check_sdcard_state();
	}
	
	public static String		get_root_path() {
		
		return AppInforUtil.get_sdcard_full_path();
	}
}
