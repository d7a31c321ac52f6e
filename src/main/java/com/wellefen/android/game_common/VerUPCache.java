/*
 * Picks the cache directory for downloaded update packages, preferring external storage when the
 * helper reports it available and otherwise using the app data root.
 */
package com.wellefen.android.game_common;

import android.content.Context;

import com.wellefen.android.helper.AppHelper;
import com.wellefen.android.helper.ExternalStorageHelper;
import com.wellefen.android.util.Log;

public class VerUPCache {
	public static final String LOG_TAG = "+++ VerUPCache +++";
	
	public static final String CACHE_PATH = "jyzy_cache";
	
	
	public static String get_apk_cache_root_path(Context context){
		String strRootPath = null;
		boolean bSDCard = false;
		
		bSDCard = ExternalStorageHelper.is_available();
		if(bSDCard){
			strRootPath = ExternalStorageHelper.get_root_path();
		}else if(context != null){
			strRootPath = AppHelper.get_app_data_root_path(context);
		}
		
		// Adds a slash only when missing, so "/sdcard" becomes "/sdcard/jyzy_cache/"; the result
		// always ends with "/", and it is null when there is no external storage and the context
		// is null.
		if(strRootPath != null){
			if(!strRootPath.endsWith("/")){
				strRootPath += "/";
			}
			strRootPath += CACHE_PATH;
			strRootPath += "/";
			Log.e(LOG_TAG, "get_apk_cache_root_path >> " + strRootPath);
		}
		
		return strRootPath;
	}
}
