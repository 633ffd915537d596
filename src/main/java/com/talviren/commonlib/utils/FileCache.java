/*
 * Stores string values as files in the app cache directory; each file holds an expiry timestamp on
 * its first line and the raw value after it. The file name is HashUtil.hash of the key joined with
 * the app versionCode, so entries written under one versionCode are not found after it changes.
 * readCache returns null for a missing file, an expired entry or any exception.
 */
package com.talviren.commonlib.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public class FileCache {

    public static void writeCache(Context cxt, String key, String value) {
        writeCacheWithExpiry(cxt, key, value, 0);
    }

	public static void writeCacheWithExpiry(Context cxt, String key, String value, long lastMillis) {
        FileWriter out = null;
        File cacheDir = cxt.getCacheDir();
        try {
            int version = cxt.getPackageManager().getPackageInfo(cxt.getPackageName(), 0).versionCode;
            File cacheFile = new File(cacheDir, HashUtil.hash(key + version));
            out = new FileWriter(cacheFile);

            // A non-zero duration becomes an absolute deadline, while 0 stays 0 and means no
            // expiry. Writing 60000 at time T stores T+60000, and the value is readable until
            // then.
            if (lastMillis != 0) {
                lastMillis = System.currentTimeMillis() + lastMillis;
            }
            out.write(lastMillis + "\n");

            out.write(value);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Closer.closeQuietly(out);
        }
	}

	public static String readCache(Context cxt, String key) {
    	BufferedReader in = null;
        try {
            File cacheDir = cxt.getCacheDir();
			int version = cxt.getPackageManager().getPackageInfo(cxt.getPackageName(), 0).versionCode;
            File cacheFile = new File(cacheDir, HashUtil.hash(key + version));

            if (cacheFile.exists()) {
                in = new BufferedReader(new FileReader(cacheFile));
                // An empty file makes readLine return null; the exception that follows is caught,
                // and the method returns null.
                long lastMillis = Long.valueOf(in.readLine());
                if (System.currentTimeMillis() < lastMillis || lastMillis == 0) {
                    StringBuilder sb = new StringBuilder();
                    char[] buf = new char[1024];
                    for (int count; (count = in.read(buf)) != -1;) {
                        sb.append(buf, 0, count);
                    }
                    return sb.toString();
                }
            }
        } catch (Exception e) {
			e.printStackTrace();
		} finally {
            Closer.closeQuietly(in);
        }
        return null;
    }
}
