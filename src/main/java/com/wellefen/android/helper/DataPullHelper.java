/*
 * Fetches one HTTP URL in one of two modes. VERSION feeds the body as text to a listener line by
 * line. DOWNLOAD writes the bytes into a destination file and reports each chunk. The mode is
 * fixed at construction; the listener, the URL and, for DOWNLOAD, the destination file must be set
 * before Execute. Execute resets the counters, checks those parameters, requires status 200 and
 * passes the body stream to read_lines or read_into_file. Either loop stops early when the
 * listener returns BREAK. The size fields are volatile, so GetProgress and the getters can be read
 * on another thread while Execute runs.
 */
package com.wellefen.android.helper;

import com.wellefen.android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class DataPullHelper {
	
	public static final String LOG_TAG		= "+++ DataPullHelper +++";
	
	public static final int BUFFER_SIZE		= 8 * 1024;
	
	public enum PullMode {
		VERSION,	// the URL's text, one callback a line
		DOWNLOAD	// the URL's data into the des file, one callback a chunk
	}
	
	public enum ExeCBCRead {
		CONTINUE,
		BREAK
	}
	
	public enum ExeResult {
		OK,
		INTERRUPT_BY_CALLBACK,
		ERROR_PARAM,
		ERROR_HTTP_STATUS,
		ERROR_IO
	}
	
	private PullMode				m_eMode;
	private DataPullHelperListener	m_Listener			= null;
	private String					m_strUrl			= null;
	private String					m_strDesFile		= null;
	private volatile long			m_nDownloadedSize	= 0;
	/**
	 * Stays -1 until a 200 response arrives, and also when the server sends no Content-Length,
	 * because getContentLength returns -1 then.
	 */
	private volatile long			m_nDataSize			= -1;
	
	
	/************************************************************************/
	
	public DataPullHelper(PullMode eMode) {
		
		m_eMode		= eMode;
	}
	
	public void			SetListener(DataPullHelperListener listener) {
		
		m_Listener	= listener;
	}
	
	public void			SetUrl(String strUrl) {
		
		m_strUrl	= strUrl;
	}
	
	public void			SetDesFile(String strDesFile) {
		
		m_strDesFile	= strDesFile;
	}
	
	// 0..1; 0 while the size is unknown
	public float		GetProgress() {
		
		// The float cast avoids long division, which would give 0 until the end. E.g. 4096 of
		// 16384 bytes gives 0.25. In VERSION mode the downloaded count never grows, so the result
		// stays 0.
		return m_nDataSize > 0 ? (float)m_nDownloadedSize / m_nDataSize : 0f;
	}
	
	public long			GetDownloadedSize() {
		
		return m_nDownloadedSize;
	}
	
	// -1 while unknown
	public long			GetDataSize() {
		
		return m_nDataSize;
	}
	
	public ExeResult	Execute() {
		
		// Reset first, so a reused helper never reports the previous run's sizes, even when the
		// parameter check below fails.
		m_nDownloadedSize	= 0;
		m_nDataSize			= -1;
		
		// A destination file is demanded only in DOWNLOAD mode; VERSION never opens one.
		if (m_strUrl == null || m_Listener == null || (m_eMode == PullMode.DOWNLOAD && m_strDesFile == null)) {
			
			return ExeResult.ERROR_PARAM;
		}
		
		HttpURLConnection conn	= null;
		
		try {
			
			conn				= (HttpURLConnection)new URL(m_strUrl).openConnection();
			
			// getResponseCode sends the request and reads the status. Any status but 200,
			// including other 2xx codes, ends here without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				
				Log.e(LOG_TAG, "Execute > status " + conn.getResponseCode() + " > " + m_strUrl);
				return ExeResult.ERROR_HTTP_STATUS;
			}
			
			m_nDataSize			= conn.getContentLength();
			
			try (InputStream in = conn.getInputStream()) {
				
				// Returning from inside try-with-resources closes the stream before the finally
				// block disconnects.
				return m_eMode == PullMode.VERSION ? read_lines(in) : read_into_file(in);
			}
		}
		catch (Exception e) {
			
			// Malformed URLs, connection failures, read or write errors and exceptions thrown by
			// the listener all end here as ERROR_IO.
			Log.e(LOG_TAG, "Execute > " + e + " > " + m_strUrl);
			return ExeResult.ERROR_IO;
		}
		finally {
			
			if (conn != null) {
				
				conn.disconnect();
			}
		}
	}
	
	/************************************************************************/
	
	private ExeResult	read_lines(InputStream in) throws Exception {
		
		// readLine strips the line terminators, so the listener gets each line's text only.
		BufferedReader reader	= new BufferedReader(new InputStreamReader(in, "UTF-8"));
		String strLine;
		
		while ((strLine = reader.readLine()) != null) {
			
			if (m_Listener.DataPullHelper_Version_ReadLine(this, strLine) == ExeCBCRead.BREAK) {
				
				return ExeResult.INTERRUPT_BY_CALLBACK;
			}
		}
		
		return ExeResult.OK;
	}
	
	private ExeResult	read_into_file(InputStream in) throws Exception {
		
		File file				= new File(m_strDesFile);
		// Creates any missing parent folders before the file is opened.
		file.getParentFile().mkdirs();
		
		// FileOutputStream truncates an existing file, so each run writes the target from the
		// start.
		try (OutputStream out = new FileOutputStream(file)) {
			
			byte[] buffer		= new byte[BUFFER_SIZE];
			int nRead;
			
			while ((nRead = in.read(buffer)) != -1) {
				
				out.write(buffer, 0, nRead);
				m_nDownloadedSize	+= nRead;
				
				// The listener gets a copy trimmed to the bytes just read, so reusing the buffer
				// on the next read can't change it. On BREAK the file keeps everything written so
				// far.
				if (m_Listener.DataPullHelper_Download_Read(this, Arrays.copyOf(buffer, nRead)) == ExeCBCRead.BREAK) {
					
					return ExeResult.INTERRUPT_BY_CALLBACK;
				}
			}
		}
		
		return ExeResult.OK;
	}
}
