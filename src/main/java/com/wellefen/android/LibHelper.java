/*
 * Keeps the Context passed to set_context in one static field shared by the whole process; each
 * call replaces the one before.
 */
package com.wellefen.android;

import android.content.Context;

public class LibHelper {
	
	private static Context		s_context		= null;
	
	
	/************************************************************************/
	
	public static void			set_context(Context context) {
		
		s_context		= context;
	}
}
