/*
 * Static helpers that report the app's version, a UUID built from device identifiers, network
 * state, a local IP address, and free space on external storage and on the app data path. One
 * shared static Context, filled by set_context, drives the version, UUID, network and install-path
 * methods. Without it they return 0, "v1.00", an empty string or false instead of throwing. The
 * two size methods build a StatFs from the matching path getter and multiply block size by
 * available blocks.
 */
package com.wellefen.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.wellefen.android.helper.AppHelper;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.UUID;

public class AppInforUtil {
	
	public  static final String LOG_TAG				= "+++AppInforUtil+++";
	
	/**
	 * Read by every context-based method here; XinXiYou sets it in onCreate and clears it in
	 * onDestroy, so calls outside that window take the fallback paths.
	 */
	private static Context		s_context			= null;
	
	
	/************************************************************************/
	
	public static void			set_context(Context context) {
		
		s_context	= context;
	}
	
	public static int			get_version_code() {
		
		// Stays 0 when no context is set or the package lookup fails, so callers cannot tell those
		// cases apart from a real version code of 0.
		int nCodeValue			= 0;
		
		if (s_context == null) {}
		else {
			
			PackageManager	pkg	= s_context.getPackageManager();
			PackageInfo pi;
			
			try {
				
				pi			= pkg.getPackageInfo(s_context.getPackageName(), 0);
				nCodeValue	= pi.versionCode;
			}
			catch (PackageManager.NameNotFoundException e) {
				
				Log.e(LOG_TAG, "EXCEPTION get ver code");
			}
		}
		
		return nCodeValue;
	}
	
	public static String		get_version_name() {
		
		String strName			= "";
		
		if (s_context == null) {
			
			// The same "v1.00" fallback is used for a missing context and for a failed package
			// lookup.
			strName				= "v1.00";
		}
		else {
			
			PackageManager	pkg	= s_context.getPackageManager();
			PackageInfo pi;
			
			try {
				
				pi			= pkg.getPackageInfo(s_context.getPackageName(), 0);
				strName		= pi.versionName;
			}
			catch (PackageManager.NameNotFoundException e) {
				
				Log.e(LOG_TAG, "EXCEPTION get ver name");
				strName		= "v1.00";
			}
		}
		
		return strName;
	}
	
	public static String		get_uuid() {
		
		String strUUID				= "";
		
		// With no context the empty string is returned, not a UUID.
		if (s_context == null) {}
		else {
			
			try {
				
				TelephonyManager tm	= (TelephonyManager)s_context.getSystemService(Context.TELEPHONY_SERVICE);
				WifiManager wm		= (WifiManager)s_context.getSystemService(Context.WIFI_SERVICE);
				
				//IMEI
				final String strDeviceID	= tm != null ? tm.getDeviceId() : "";
				final String strSerialNum	= tm != null ? tm.getSimSerialNumber() : "";
				final String strAndroidID	= Settings.Secure.getString(s_context.getContentResolver(), Settings.Secure.ANDROID_ID);
				//MAC地址
				final String strMacAddress	= wm != null ? wm.getConnectionInfo().getMacAddress() : "";
				
				//拼装UUID数据
				final long lDeviceIDHash	= (strDeviceID		!= null ? strDeviceID.hashCode()	: 0);
				final long lSerialNumHash	= (strSerialNum		!= null ? strSerialNum.hashCode()	: 0);
				final long lAndroidIDHash	= (strAndroidID		!= null ? strAndroidID.hashCode()	: 0);
				final long lMacAddressHash	= (strMacAddress		!= null ? strMacAddress.hashCode()	: 0);
				
				// The int hashes are sign-extended to long, so the low halves are masked to 32
				// bits; otherwise a negative hash such as -1 would widen to 0xFFFFFFFFFFFFFFFF and
				// overwrite the shifted high half. The MAC hash fills the high 32 bits of the
				// first word and the Android ID hash the low 32; the device ID and SIM serial
				// hashes fill the second word the same way.
				final UUID uuid		= new UUID((lMacAddressHash << 32) | (lAndroidIDHash & 0xFFFFFFFFL), (lDeviceIDHash << 32) | (lSerialNumHash & 0xFFFFFFFFL));
				
				strUUID				= uuid.toString();
			}
			catch(Exception e) {
				
				Log.e(LOG_TAG, "Exception GET UUID");
			}
		}
		
		return strUUID;
	}
	
	public static boolean		check_network_connect() {
		
		boolean		bRet		= false;
		
		ConnectivityManager connectivityService	= null;
		NetworkInfo networkInfo		= null;
		
		try {

			// With s_context null this line throws a NullPointerException, which the catch below
			// turns into false.
			connectivityService		=
			(ConnectivityManager)s_context.getSystemService(Context.CONNECTIVITY_SERVICE);
			
			if (null == connectivityService) {
				
				Log.e(LOG_TAG, "CONNECTIVITY_SERVICE is null");
				bRet				= false;
			}
			else {
				
				networkInfo			= connectivityService.getActiveNetworkInfo();
				
				if (null == networkInfo) {
					
					Log.e(LOG_TAG, "NetworkInfo is null");
					bRet			= false;
				}
				else {
					
					if (!networkInfo.isConnected()) {
						
						Log.d(LOG_TAG, "Network not connected");
						bRet		= false;
					}
					else {
			
						// Requires both isConnected() and an exact CONNECTED state; any other
						// state yields false.
						if (networkInfo.getState() != NetworkInfo.State.CONNECTED) {
							
							bRet	= false;
						}
						else {
							
							bRet	= true;
							Log.d(LOG_TAG, "Network CONNECTED");
						}
					}
				}
			}
		}
		catch (Exception e) {
			
			Log.e(LOG_TAG, "Exception");
			bRet		= false;
		}
		
		return bRet;
	}
	
	public static String		get_ip_address() {
		
		String strAddress				= "";
		
		try {
			
			//获取本机网络接口  
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {  
				
                NetworkInterface intf = en.nextElement();  
                
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {  
					
                    InetAddress inetAddress = enumIpAddr.nextElement();  
                    // Returns the first non-loopback address in enumeration order, which may be
                    // IPv4 or IPv6; with no such address, or on SocketException, the result is "".
                    if (!inetAddress.isLoopbackAddress()) {
                    	
                    	strAddress			= inetAddress.getHostAddress();
                        return strAddress;
                    }
                }  
			}
		}
		catch (SocketException ignored) {}
		
		return strAddress;
	}
	
	/************************************************************************/
	
	public static boolean		check_sdcard_state() {
		
		boolean bResult					= false;
		String strState					= "";
		
		strState						= Environment.getExternalStorageState();
		
		// Only MEDIA_MOUNTED counts as available; read-only, removed or unmounted storage all give
		// false.
		if (strState.equals(Environment.MEDIA_MOUNTED)) {
			
			bResult						= true;
		}
		else {
			
			bResult						= false;
		}
		
		return bResult;
	}
	
	public static String		get_sdcard_full_path() {
		
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
	
	public static long			get_sdcard_available_size() {
		
		long lSize						= 0;
		
		StatFs stat						= new StatFs(get_sdcard_full_path());
		// The casts make the product a long: for example, 4096-byte blocks times 1,000,000 free
		// blocks is 4,096,000,000, which would overflow an int.
		lSize							= (long)stat.getBlockSize() * (long)stat.getAvailableBlocks();
		
		return lSize;
	}
	
	public static String		get_app_install_full_path() {
		
		String strPath			= "";
		
		// Returns "" when no context is set.
		if (s_context == null) {}
		else {
			
			strPath				= AppHelper.get_app_data_root_path(s_context);
		}
		
		return strPath;
	}
	
	public static long			get_app_install_full_path_available_size() {
		
		long lSize						= 0;
		
		StatFs stat						= new StatFs(get_app_install_full_path());
		lSize							= (long)stat.getBlockSize() * (long)stat.getAvailableBlocks();
		
		return lSize;
	}
}
