/*
 * Stores one process-wide buffer size; each call to set_buffer_size replaces the previous value.
 */
package com.wellefen.android.manager;

public class DataManager {
	
	private static int			s_nBufferSize	= 0;
	
	
	/************************************************************************/
	
	public static void			set_buffer_size(int nBufferSize) {
		
		s_nBufferSize	= nBufferSize;
	}
}
