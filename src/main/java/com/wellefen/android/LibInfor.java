/*
 * Builds a bracketed version label from the fixed version name; with "1.0" the result is "[ libA
 * v1.0 ]".
 */
package com.wellefen.android;

public class LibInfor {
	
	public static final String	VERSION_NAME	= "1.0";
	
	
	/************************************************************************/
	
	public static String		get_version_infor() {
		
		return "[ libA v" + VERSION_NAME + " ]";
	}
}
