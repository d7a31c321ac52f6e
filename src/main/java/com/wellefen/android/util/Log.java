/*
 * Wraps android.util.Log. Error messages are always written. Debug messages pass only after
 * set_debug(true). The flag starts false and is shared by the whole process.
 */
package com.wellefen.android.util;

public class Log {
	
	private static boolean		s_isDebug		= false;
	
	
	/************************************************************************/
	
	public static void			set_debug(boolean isDebug) {
		
		s_isDebug		= isDebug;
	}
	
	public static void			e(String strTag, String strMsg) {
		
		android.util.Log.e(strTag, strMsg);
	}
	
	public static void			d(String strTag, String strMsg) {
		
		if (s_isDebug) {
			
			android.util.Log.d(strTag, strMsg);
		}
	}
}
