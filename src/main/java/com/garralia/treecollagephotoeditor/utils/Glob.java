package com.garralia.treecollagephotoeditor.utils;

import android.os.Environment;

import java.io.File;

public class Glob {

    /**
     * Makes the folder of that name under external storage when it is missing.
     */
    public static void createDirIfNotExists(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
