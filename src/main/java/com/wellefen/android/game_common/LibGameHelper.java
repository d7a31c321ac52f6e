/*
 * Locates and versions a native game library. It builds two candidate paths for the library file:
 * one under a "lib" folder of the app data root, and one in a private app directory. It keeps the
 * library's version code in the activity's preferences. A clamped default version code lives in a
 * static field shared by every caller, while the preference methods return -1 for a null activity.
 */
package com.wellefen.android.game_common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.wellefen.android.helper.AppHelper;

import java.io.File;

public class LibGameHelper {
	public static final String LOG_TAG = "+++ LibGameHelper +++";
    
    public static final String LIB_GAME_PATH = "jyzy_lib";
    public static final String LIB_GAME_FILE = "libgame.so";
    
    public static final String LIB_GAME_CONFIG_KEY = "lib_game_ver_code";
    
    private static int DEFAULT_VERSION_CODE = 0;
    /**
     * Negative input is clamped to 0, so -5 stores and returns 0; the field is static, so the last
     * call wins for the whole process.
     */
    public static int set_default_version_code(int nVersionCode){
    	DEFAULT_VERSION_CODE = nVersionCode;
    	if(DEFAULT_VERSION_CODE < 0){
    		DEFAULT_VERSION_CODE = 0;
    	}
    	return DEFAULT_VERSION_CODE;
    }
    public static int get_default_version_code(){
    	return DEFAULT_VERSION_CODE;
    }
    
    public static String get_full_path_of_default(Context context){
		String strRetPath = null;
		
		if(context != null){
			strRetPath = AppHelper.get_app_data_root_path(context) + File.separator
					+ "lib" + File.separator + LIB_GAME_FILE;
		}
		
		return strRetPath;
    }
    public static String get_full_path_of_local(Context context){
		String strRetPath = null;
		
		if(context != null){
			// getDir creates the private directory when it is absent; only the path string is
			// built, and the library file itself may not exist yet.
			File libRootPath = context.getDir(LIB_GAME_PATH, Context.MODE_PRIVATE);
			strRetPath = libRootPath.getAbsolutePath() + File.separator
					+ LIB_GAME_FILE;
		}
		
		return strRetPath;
    }
    
    
    /**
     * Returns 0 when nothing was ever saved. getPreferences is scoped to the calling activity, so
     * a value saved from one activity is not read back from another.
     */
    public static int load_version_code(Activity context){
		if(context == null){
			return -1;
		}

		SharedPreferences sharedPref = context.getPreferences(Context.MODE_PRIVATE);
		
		return sharedPref.getInt(LIB_GAME_CONFIG_KEY, 0);
		
    }
    public static int save_version_code(Activity context, int nVersionCode){
		if(context == null){
			return -1;
		}
		int nRetVal = 0;

		SharedPreferences sharedPref = context.getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		
		editor.putInt(LIB_GAME_CONFIG_KEY, nVersionCode);
		
		// commit writes synchronously and reports failure as false, which becomes -10; success
		// returns 0.
		if(!editor.commit()){
			nRetVal = -10;
		}
		
		return nRetVal;
    }
}
