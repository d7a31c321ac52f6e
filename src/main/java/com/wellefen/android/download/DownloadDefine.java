/*
 * Carries one download's inputs and result in public fields: the source URL, the target file path,
 * a read buffer size and a downloaded byte count.
 */
package com.wellefen.android.download;

public class DownloadDefine {
	
	public static final int DEFAULT_BUFFER_SIZE	= 8 * 1024;
	
	public String	m_strUrl			= null;
	public String	m_strFile			= null;
	public int		m_nBufferSize		= DEFAULT_BUFFER_SIZE;
	public long		m_nDownloadedSize	= 0L;
	
	
	/************************************************************************/
	
	// a URL and a file to write to
	public boolean	isAvailable() {
		
		return m_strUrl != null && m_strUrl.length() > 0 && m_strFile != null && m_strFile.length() > 0;
	}
	
	/**
	 * Puts the 8192-byte default back in place of a zero or negative size, e.g. 0 or -5; any
	 * positive value stays as set.
	 */
	public void		fixBufferSize() {
		
		if (m_nBufferSize <= 0) {
			
			m_nBufferSize				= DEFAULT_BUFFER_SIZE;
		}
	}
}
