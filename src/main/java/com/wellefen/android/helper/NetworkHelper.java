/*
 * Reports whether the active network is connected. It answers false when there is no connectivity
 * service or no active network.
 */
package com.wellefen.android.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkHelper {
	
	public static boolean		is_connected_of_active_network(Context context) {
		
		ConnectivityManager cm	= (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info		= cm == null ? null : cm.getActiveNetworkInfo();
		
		return info != null && info.isConnected();
	}
}
