/*
 * Formats byte counts as readable text and reads the free space under a path through StatFs.
 */
package com.wellefen.android.helper;

import android.os.StatFs;

public class FileSystemHelper {
	
	private static final String[]	SIZE_UNITS		= { "B", "KB", "MB", "GB" };
	
	
	/************************************************************************/
	
	// null where there is no size
	public static String		get_file_size_txt(long nSize) {
		
		if (nSize < 0) {
			
			return null;
		}
		
		double fSize			= nSize;
		int nUnit				= 0;
		
		// Divides by 1024 until the value drops below 1024 or reaches GB. E.g. 500 gives "500B",
		// 1536 gives "1.50KB", and very large sizes stay in GB.
		while (fSize >= 1024 && nUnit < SIZE_UNITS.length - 1) {
			
			fSize				/= 1024;
			nUnit++;
		}
		
		return nUnit == 0 ? nSize + SIZE_UNITS[0] : String.format("%.2f%s", fSize, SIZE_UNITS[nUnit]);
	}
	
	// -1 where the path can't be read
	public static long			get_available_size(String strPath) {
		
		try {
			
			StatFs stat			= new StatFs(strPath);
			// Casting before multiplying keeps block size times block count from overflowing int.
			return (long)stat.getBlockSize() * (long)stat.getAvailableBlocks();
		}
		catch (Exception e) {
			
			return -1;
		}
	}
}
