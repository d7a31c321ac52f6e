/*
 * Downloads a URL over HTTP into a local file and can query a URL's reported content length.
 * download takes its URL, target path and buffer size from a DownloadDefine and writes the running
 * byte count back into that same object while copying. Both methods report problems as negative
 * return codes instead of throwing.
 */
package com.wellefen.android.download;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class Download {
    // Returns -1 for a null url, -2 for an empty url and -10 on error.
    public long getUrlContentLength(String strUrl) {
        long nSize;
        if (strUrl == null) {
            nSize = -1;
        } else if (strUrl.length() <= 0) {
            nSize = -2;
        } else {
            boolean bConnected = false;
            HttpURLConnection httpConnection = null;
            try {
                URL url = new URL(strUrl);
                httpConnection = (HttpURLConnection) url.openConnection();
                bConnected = true;
                // getContentLength yields -1 when the server reports no length, so a reachable URL
                // can also produce -1.
                nSize = httpConnection.getContentLength();
            } catch (Exception ex) {
                nSize = -10;
            } finally {
                // httpConnection stays null if URL parsing or openConnection throws, so disconnect
                // runs only after a connection object exists.
                if (bConnected) {
                    httpConnection.disconnect();
                }
            }
        }
        return nSize;
    }

    /**
     * Returns 0 on success, -1 for a null define, -2 if the define is not available, and -10 if
     * any step of the transfer throws.
     */
    public int download(DownloadDefine define) {
        if (define == null) {
            return -1;
        }
        if (!define.isAvailable()) {
            return -2;
        }
        // The buffer size is adjusted before the buffer is allocated from it, and the counter is
        // reset so it counts only this run.
        define.fixBufferSize();
        define.m_nDownloadedSize = 0L;
        int ret = 0;
        File destFile = new File(define.m_strFile);
        destFile.getParentFile().mkdir();
        boolean bConnected = false;
        HttpURLConnection httpConnection = null;
        BufferedInputStream inStream = null;
        FileOutputStream fileOut = null;
        byte[] buffer = new byte[define.m_nBufferSize];
        try {
            URL url = new URL(define.m_strUrl);
            httpConnection = (HttpURLConnection) url.openConnection();
            bConnected = true;
            httpConnection.connect();
            inStream = new BufferedInputStream(httpConnection.getInputStream());
            fileOut = new FileOutputStream(define.m_strFile);
            while (true) {
                // read returns up to buffer.length bytes, or -1 at end of stream, which ends the
                // loop.
                int nDownloadedSize = inStream.read(buffer);
                if (nDownloadedSize == -1) {
                    break;
                }
                fileOut.write(buffer, 0, nDownloadedSize);
                // Running total of bytes written; for example, reads of 4096 and then 1000 bytes
                // leave it at 5096.
                define.m_nDownloadedSize += nDownloadedSize;
            }
        } catch (Exception ex) {
            ret = -10;
        } finally {
            if (bConnected) {
                httpConnection.disconnect();
            }
            // Close failures are ignored, so the return code stays whatever the transfer set.
            try {
                if (fileOut != null) {
                    fileOut.close();
                }
                if (inStream != null) {
                    inStream.close();
                }
            } catch (IOException e) {
            }
        }
        return ret;
    }
}
