/*
 * Reads facts about the running app package through its Context: the data directory, the version
 * code and a version label. It also hands an apk file to the system installer. Both version
 * methods go through get_package_info, which asks the PackageManager for this package's own info.
 * That helper turns a NameNotFoundException into null, so the version methods fall back to 0 or
 * null instead of throwing.
 */
package com.wellefen.android.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.wellefen.android.util.Log;

import java.io.File;

public class AppHelper {
	
	public static final String LOG_TAG		= "+++ AppHelper +++";
	
	
	/************************************************************************/
	
	public static String		get_app_data_root_path(Context context) {
		
		return context.getApplicationInfo().dataDir;
	}
	
	public static int			get_version_code(Context context) {
		
		PackageInfo pi		= get_package_info(context);
		
		return pi == null ? 0 : pi.versionCode;
	}
	
	public static String		get_version_infor(Context context) {
		
		PackageInfo pi		= get_package_info(context);
		
		// With versionName 1.0 and versionCode 1 the label is "[ app v1.0 (1) ]".
		return pi == null ? null : "[ app v" + pi.versionName + " (" + pi.versionCode + ") ]";
	}
	
	// hands the apk file to the package installer
	public static void			install_app(Context context, String strApkFile) {
		
		Log.e(LOG_TAG, "install_app >> " + strApkFile);
		
		Intent intent		= new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(strApkFile)), "application/vnd.android.package-archive");
		// Lets a non-Activity context, such as the Application, start the installer; Android
		// refuses such a start without this flag.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	private static PackageInfo	get_package_info(Context context) {
		
		try {
			
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		}
		catch (PackageManager.NameNotFoundException e) {
			
			Log.e(LOG_TAG, "EXCEPTION get package info");
			return null;
		}
	}
}
