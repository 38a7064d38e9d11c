package com.android.project.util;

import java.io.File;

/**
 * Empties temp folders.
 */
public class CleanUtil {

    /**
     * Deletes everything inside the folder, keeping the folder.
     */
    public static void cleanTemp(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                cleanTemp(file);
            }
            file.delete();
        }
    }
}
