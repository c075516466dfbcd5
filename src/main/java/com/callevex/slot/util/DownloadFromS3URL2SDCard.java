/*
 * Downloads the resource behind a URL into a file on local storage and reports whether the whole
 * body was written. The target directory is created if missing, then the response stream is copied
 * in 8 KB chunks, and any error is printed and turned into false.
 */
package com.callevex.slot.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 从URL下载文件并保存到指定目录
 */
public class DownloadFromS3URL2SDCard {

	public static boolean download(URL url, String filepath, String filename) {
	    boolean success = false;
		try {
			if( !SDCardUtils.checkFileExits(filepath) ) {
				File file = new File(filepath);
				// mkdir creates only the last directory level, so the parent of filepath must
				// already exist.
				file.mkdir();
			}
		    HttpURLConnection  conn = null;  
		    InputStream in = null;   
		    OutputStream out = null; 
			try { 
                    conn = (HttpURLConnection) url.openConnection();  
                    // The name is appended without a separator, so filepath must end with one. The
                    // file is opened before the response is read, so a failed transfer can leave a
                    // partial file behind.
                    out = new FileOutputStream(filepath + filename);  
                    in = new BufferedInputStream(conn.getInputStream()); 
                    int  bytesRead = 0;  
                    byte[] buffer = new byte[8192];  
                     while ((bytesRead = in.read(buffer)) != -1) {  
                            out.write(buffer, 0, bytesRead);  
                        }  
                    out.flush();  
                    // This is set only after every chunk is written and flushed.
                    success=true;  
                    } catch (Exception e) {  
                        e.printStackTrace();  
                    } finally {  
                        conn.disconnect();  
                        if (out != null) {  
                            out.close();
                        }
                        if (in != null) {
                        	in.close();
                        }
                    }  
			return success;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
