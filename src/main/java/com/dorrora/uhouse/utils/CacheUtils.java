/*
 * Walks the internal cache directory, and the external one only while external storage is mounted,
 * either summing file sizes into readable text or deleting what is inside. Both walks recurse
 * through subdirectories.
 */
package com.dorrora.uhouse.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存：统计内部缓存目录和外部缓存目录的大小，或清空这两个目录。
 */
public class CacheUtils {

    private CacheUtils() {
    }

    /**
     * 缓存大小，转成可读的文字，例如 "0B"、"12.5KB"、"3.2MB"。
     */
    public static String getCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (isExternalMounted()) {
            // getExternalCacheDir can return null; getFolderSize counts null as 0.
            size += getFolderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    /**
     * 删除缓存目录里的所有内容，目录本身保留。
     */
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        if (isExternalMounted()) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static boolean isExternalMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null when a directory can't be read, and that subtree then counts as
        // zero.
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because File.delete fails on a non-empty directory.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            // A failed delete is only logged; the loop goes on with the remaining entries.
            if (!child.delete()) {
                LogUtils.debug("删除失败: " + child.getAbsolutePath());
            }
        }
    }

    /**
     * 按 1024 进位换算成 B / KB / MB / GB，保留两位小数。
     */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        // Each division by 1024 moves one unit up, stopping at TB: 12800 bytes gives 12.5 after
        // one step, so "12.5KB", while 1000 bytes already returned "1000B" above.
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Rounds half up to two places, then stripTrailingZeros drops zeros, so 1024 bytes shows
        // "1KB" rather than "1.00KB".
        BigDecimal result = new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP);
        return result.stripTrailingZeros().toPlainString() + units[unit];
    }
}
