/*
 * Static helpers for Android external storage. createDir uses dirName when storage is mounted and
 * the fallback path otherwise. It returns true if the directory already exists or mkdirs created
 * it, with parents.
 */
package dev.briralin.ykit;

import android.os.Environment;

import java.io.File;

/**
 * description: 实例化目录
 */
public class YuriDirectory {

    public final static String SD_CARD =
            Environment.getExternalStorageDirectory().getPath();

    /**
     * True only when the state is exactly MEDIA_MOUNTED; read-only mounts count as absent.
     */
    public static boolean isHasSdcard() {
        String status = Environment.getExternalStorageState();
        return status.equals(Environment.MEDIA_MOUNTED);
    }

    public static boolean createDir(String dirName, String noCardDir) {
        File destDir = new File(isHasSdcard() ? dirName : noCardDir);
        if (destDir.exists()) {
            return true;
        } else {
            return destDir.mkdirs();
        }
    }

    public static boolean createDir(String dirName) {
        return createDir(dirName, SD_CARD + "\\yurikit\\test.txt");
    }
}
