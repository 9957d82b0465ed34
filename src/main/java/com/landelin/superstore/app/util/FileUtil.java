/*
 * getInternalCacheDirectory builds a cache path and creates it through createDirs, while delete
 * clears the files in one directory by name suffix.
 */
package com.landelin.superstore.app.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 应用内部缓存目录，type 不为空时取其下的子目录；目录不存在时创建
     */
    public static File getInternalCacheDirectory(Context context, String type) {
        File dir = TextUtils.isEmpty(type) ? context.getCacheDir() : new File(context.getCacheDir(), type);
        createDirs(dir.getAbsolutePath());
        return dir;
    }

    public static boolean fileIsExit(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean createDirs(String path) {
        File dir = new File(path);
        // Returns true when the path is already a directory or mkdirs created it along with any
        // missing parents, and false when a plain file occupies the path.
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * 删除目录下以 suffix 结尾的文件；deleteDir 为 true 时连目录本身一起删除
     */
    public static void delete(String path, boolean deleteDir, String suffix) {
        // listFiles is null when the path is not a readable directory, and then nothing is
        // deleted; subdirectories are never descended into.
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(suffix)) {
                    file.delete();
                }
            }
        }
        if (deleteDir) {
            new File(path).delete();
        }
    }
}
