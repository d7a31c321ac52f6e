/*
 * Computes a file's SHA-1 digest by streaming the file in 8 KB chunks, then renders the 20 digest
 * bytes as hex text.
 */
package com.wellefen.android.security;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class HashHelper {
	
	// 40 lowercase hex digits, null for a missing or unreadable file
	public static String		get_file_hash_sha1(File file) {
		
		// Directories also give null, since isFile is false for them.
		if (file == null || !file.isFile()) {
			
			return null;
		}
		
		try (InputStream in = new FileInputStream(file)) {
			
			MessageDigest md	= MessageDigest.getInstance("SHA-1");
			byte[] buffer		= new byte[8 * 1024];
			int nRead;
			
			while ((nRead = in.read(buffer)) != -1) {
				
				md.update(buffer, 0, nRead);
			}
			
			StringBuilder sb	= new StringBuilder();
			
			for (byte b : md.digest()) {
				
				// %02x keeps the leading zero, so 0x0a gives "0a". It also treats negative bytes
				// as unsigned, so every byte gives exactly two digits.
				sb.append(String.format("%02x", b));
			}
			
			return sb.toString();
		}
		catch (Exception e) {
			
			return null;
		}
	}
}
