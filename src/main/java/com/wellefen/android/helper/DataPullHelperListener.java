package com.wellefen.android.helper;

public interface DataPullHelperListener {
	
	// VERSION: one call a line of the URL's text
	public DataPullHelper.ExeCBCRead DataPullHelper_Version_ReadLine(DataPullHelper helper, String strData);
	
	// DOWNLOAD: one call a chunk written into the file
	public DataPullHelper.ExeCBCRead DataPullHelper_Download_Read(DataPullHelper helper, byte[] datas);
}
