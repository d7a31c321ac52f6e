/*
 * Builds HTTP URLs for update checks against a given server host. It has two roots, one for app
 * packages and one for the game library, and each root is followed by the current channel's folder
 * and then either version.txt or the file to download. Every builder returns null when the host is
 * null or empty, or when the channel has no folder. The channel is read from OperatingChannel's
 * static field on each call, so it must be set before URLs are built.
 */
package com.wellefen.android.game_common;

import com.wellefen.android.util.Log;

public class VerUPConfigHelper {
	public static final String LOG_TAG = "+++ VerUPConfigHelper +++";
	
	
	public static String get_app_root_url(String strIP){
		String strResultPath = null;
		
		if(strIP != null && strIP.length()>0){
			strResultPath = "http://" + strIP + "/app/android/";
		}
		
		return strResultPath;
	}
	/**
	 * With channel OCID_360 the result ends in /app/android/360/version.txt.
	 */
	public static String get_app_version_url(String strIP){
		String strResultPath = null;
		String strPathTmp = null;
		String strOCPath = null;
		
		strPathTmp = get_app_root_url(strIP);
		if(strPathTmp != null){
			strOCPath = OperatingChannel.get_url_path_of_cur_ocid();
			
			if(strOCPath != null){
				strPathTmp += strOCPath;
				strPathTmp += "/version.txt";
				
				Log.e(LOG_TAG, "get_app_version_url >> " + strPathTmp);
				
				strResultPath = strPathTmp;
				
			}
		}
		return strResultPath;
	}
	/**
	 * The name is passed without extension; the name game under channel self gives
	 * .../app/android/self/game.apk.
	 */
	public static String get_app_apk_url(String strIP, String strApkFileName){
		String strResultPath = null;
		String strPathTmp = null;
		String strOCPath = null;
		
		strPathTmp = get_app_root_url(strIP);
		if(strPathTmp != null){
			strOCPath = OperatingChannel.get_url_path_of_cur_ocid();
			
			if(strOCPath != null){
				strPathTmp += strOCPath;
				strPathTmp += "/";
				strPathTmp += strApkFileName;
				strPathTmp += ".apk";
				
				Log.e(LOG_TAG, "get_app_apk_url >> " + strPathTmp);
				
				strResultPath = strPathTmp;
				
			}
		}
		return strResultPath;
	}

	
	
	/**
	 * The library lives in a separate tree from app packages, under /app/libgame/android/.
	 */
	public static String get_lib_game_root_url(String strIP){
		String strResultPath = null;
		
		if(strIP != null && strIP.length()>0){
			strResultPath = "http://" + strIP + "/app/libgame/android/";
		}
		
		return strResultPath;
	}
	public static String get_lib_game_version_url(String strIP){
		String strResultPath = null;
		String strPathTmp = null;
		String strOCPath = null;
		
		strPathTmp = get_lib_game_root_url(strIP);
		if(strPathTmp != null){
			strOCPath = OperatingChannel.get_url_path_of_cur_ocid();
			
			if(strOCPath != null){
				strPathTmp += strOCPath;
				strPathTmp += "/version.txt";
				
				Log.e(LOG_TAG, "get_lib_game_version_url >> " + strPathTmp);
				
				strResultPath = strPathTmp;
				
			}
		}
		return strResultPath;
	}
	/**
	 * Reuses LIB_GAME_FILE so the downloaded file name matches the local name LibGameHelper builds
	 * its paths with.
	 */
	public static String get_lib_game_sofile_url(String strIP){
		String strResultPath = null;
		String strPathTmp = null;
		String strOCPath = null;
		
		strPathTmp = get_lib_game_root_url(strIP);
		if(strPathTmp != null){
			strOCPath = OperatingChannel.get_url_path_of_cur_ocid();
			
			if(strOCPath != null){
				strPathTmp += strOCPath;
				strPathTmp += "/";
				strPathTmp += LibGameHelper.LIB_GAME_FILE;
				
				Log.e(LOG_TAG, "get_lib_game_sofile_url >> " + strPathTmp);
				
				strResultPath = strPathTmp;
				
			}
		}
		return strResultPath;
	}
}
