package com.selvobex.utils;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's cache folder (settings, 清除缓存).
 */
public class CacheUtil {

    /** Total size in bytes of the files under the folder. */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        File[] files = file.listFiles();
        if (files == null) {
            return file.isFile() ? file.length() : 0;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                size += getFolderSize(f);
            } else {
                size += f.length();
            }
        }
        return size;
    }

    /** Bytes as text with two decimals and a unit, e.g. "0.00B", "12.50K", "3.20M", "1.05G". */
    public static String FormetFileSize(long size) {
        double kb = size / 1024d;
        if (kb < 1) {
            return scale(size) + "B";
        }
        double mb = kb / 1024d;
        if (mb < 1) {
            return scale(kb) + "K";
        }
        double gb = mb / 1024d;
        if (gb < 1) {
            return scale(mb) + "M";
        }
        return scale(gb) + "G";
    }

    /**
     * Deletes everything under the path; with deleteThisPath the folder itself (or the file at
     * the path) is deleted too.
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (filePath == null || filePath.isEmpty()) {
            return;
        }
        File file = new File(filePath);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteFolderFile(f.getAbsolutePath(), true);
                }
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }

    private static String scale(double value) {
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
