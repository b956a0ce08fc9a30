package com.f.a.a;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Stand-in for the analytics SDK's store of unsent requests (the SDK is served by no registry): one
 * file per request under files/f_analytics, at most {@link #MAX_FILES}, oldest dropped first.
 */
public class ay {
    static final int MAX_FILES = 20;
    private final File dir;

    /** Walks the stored requests: a() before, b() per file (true: handled, the file is dropped), c() after. */
    public interface b {
        void a(File dir);

        boolean b(File file);

        void c(File dir);
    }

    private ay(Context context) {
        dir = new File(context.getFilesDir(), "f_analytics");
    }

    public static ay a(Context context) {
        return new ay(context);
    }

    private File[] files() {
        File[] files = dir.listFiles();
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    public void a(byte[] request) throws IOException {
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, System.currentTimeMillis() + "_" + System.nanoTime()));
        try {
            out.write(request);
        } finally {
            ar.c(out);
        }
    }

    /** Drops the oldest requests so that one more still fits. */
    public void e() {
        File[] files = files();
        for (int n = 0; n <= files.length - MAX_FILES; n++) {
            files[n].delete();
        }
    }

    public ay g() {
        return this;
    }

    public void a(b walker) {
        walker.a(dir);
        for (File file : files()) {
            if (walker.b(file)) {
                file.delete();
            }
        }
        walker.c(dir);
    }
}
