package com.base.common.util;

import com.base.common.app.AppContext;

import java.io.File;

public class StorageUtils {

    /**
     * The named directory in the app's files directory; it is not created here.
     */
    public static File getDirectory(String name) {
        return new File(AppContext.getApplication().getFilesDir(), name);
    }
}
