/*
 * Defines a fixed set of directory paths under the external storage root and creates them on
 * demand. The paths are computed once when the class loads, from getStorageRoot, which depends on
 * isStorageMounted. createDirectories makes each folder one level at a time, parents before
 * children.
 */
package com.solmefen.easybrowser.Utils;

import android.os.Environment;

import java.io.File;

public class StorageDirs {

    /**
     * Built at class load; if storage is not mounted then, the root is null and Java string
     * concatenation yields paths starting with the text null, e.g. null/zniu.
     */
    public static final String rootDir = getStorageRoot() + "/zniu";
    public static final String browserDir = getStorageRoot() + "/zniu/browser";

    /**
     * imageDir, imageCacheDir and imageSaveDir are the same path, so creating one creates all
     * three.
     */
    public static final String imageDir = getStorageRoot() + "/zniu/browser/image";
    public static final String imageCacheDir = getStorageRoot() + "/zniu/browser/image";
    public static final String imageSaveDir = getStorageRoot() + "/zniu/browser/image";
    public static final String imageDownDir = getStorageRoot() + "/zniu/browser/.image_down";
    public static final String videoDownDir = getStorageRoot() + "/zniu/browser/video_down";
    public static final String videoThumbDir = getStorageRoot() + "/zniu/browser/video_thumb";
    public static final String apkDir = getStorageRoot() + "/zniu/browser/apk";

    public static final String fileDownDir = getStorageRoot() + "/zniu/browser/file_down";

    public static final String crashDir = getStorageRoot() + "/zniu/browser/crash";


    public static String getStorageRoot() {
        if (isStorageMounted()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            return null;
        }

    }

    /**
     * mkdir creates a single level and fails when the parent is missing, so rootDir and browserDir
     * must be made before the folders inside them; the return values are ignored.
     */
    public static void createDirectories() {
        // 创建所有文件夹
        File f = new File(rootDir);
        if (!f.exists()) {
            f.mkdir();
        }

        f = new File(browserDir);
        if (!f.exists()) {
            f.mkdir();
        }
        f = new File(imageCacheDir);
        if (!f.exists()) {
            f.mkdir();
        }

        // Already created as imageCacheDir, so the exists check passes and nothing happens.
        f = new File(imageSaveDir);
        if (!f.exists()) {
            f.mkdir();
        }

        f = new File(imageDownDir);
        if (!f.exists()) {
            f.mkdir();
        }

        f = new File(videoDownDir);
        if (!f.exists()) {
            f.mkdir();
        }

        f = new File(videoThumbDir);
        if (!f.exists()) {
            f.mkdir();
        }



        f = new File(apkDir);
        if (!f.exists()) {
            f.mkdir();
        }
        f = new File(fileDownDir);
        if (!f.exists()) {
            f.mkdir();
        }

        f = new File(crashDir);
        if (!f.exists()) {
            f.mkdir();
        }
    }

    /**
     * Only MEDIA_MOUNTED counts; read-only media and every other state return false.
     */
    public static boolean isStorageMounted() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }
}
