package com.common.io.storage;

import com.base.common.app.AppContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads and writes files under the app's own storage.
 */
public enum FileStorage {

    INSTANCE;

    /**
     * Reads the stream to its end and closes it.
     */
    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        try {
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    /**
     * Writes the stream to the file at path, creating its parent directories.
     */
    public void write(String path, InputStream in) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(readBytes(in));
        } finally {
            out.close();
        }
    }

    /**
     * The app's files directory, ending with a separator.
     */
    public String getRootDir() {
        return AppContext.getApplication().getFilesDir().getAbsolutePath() + File.separator;
    }
}
