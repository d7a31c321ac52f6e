/*
 * Holds a Context and a buffer size in static fields set by callers. Each setter replaces the
 * previous value for the whole process.
 */
package com.wellefen.android.manager;

import android.content.Context;

public class AppManager {
	
	private static Context		s_context		= null;
	private static int			s_nBufferSize	= 0;
	
	
	/************************************************************************/
	
	public static void			set_context(Context context) {
		
		s_context		= context;
	}
	
	public static void			set_buffer_size(int nBufferSize) {
		
		s_nBufferSize	= nBufferSize;
	}
}
