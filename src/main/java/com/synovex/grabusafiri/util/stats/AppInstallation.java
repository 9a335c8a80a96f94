/*
 * The first call reads the file, creating it with a random UUID if it is absent, and caches the
 * text in sID; later calls return the cache. The method is synchronized so two concurrent first
 * calls cannot both create the file.
 */
package com.synovex.grabusafiri.util.stats;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * One id per installation of the app, made on the first call and kept in the app's files.
 */
public class AppInstallation {
    private static final String INSTALLATION = "INSTALLATION";
    private static String sID = null;

    public synchronized static String id(Context context) {
        if (sID == null) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            try {
                // The id is always read back from the file, so the content of an existing file
                // wins over a fresh UUID.
                if (!installation.exists()) {
                    FileOutputStream out = new FileOutputStream(installation);
                    out.write(UUID.randomUUID().toString().getBytes("UTF-8"));
                    out.close();
                }
                RandomAccessFile in = new RandomAccessFile(installation, "r");
                byte[] bytes = new byte[(int) in.length()];
                in.readFully(bytes);
                in.close();
                sID = new String(bytes, "UTF-8");
            } catch (IOException e) {
                // sID stays null on failure, so the next call tries again.
                throw new RuntimeException(e);
            }
        }
        return sID;
    }
}
