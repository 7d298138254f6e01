/*
 * Rebuilds a new APK from the installed one plus a patch. mergePatch reads both whole files into
 * byte arrays and lets jbsdiff write the result to newApkPath. installApk then offers that file to
 * the package installer. The merge must finish before the same path is passed to installApk.
 */
package com.teltevex.xunzhitu_stu.utils.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.sigpipe.jbsdiff.Patch;

/**
 * Applies a downloaded bsdiff patch to the installed APK, and hands the result to the installer.
 */
public class UpgradeUtil {

    /**
     * Writes to newApkPath the installed APK with the patch at patchPath applied.
     */
    public static void mergePatch(Context context, String newApkPath, String patchPath) throws IOException {
        byte[] oldApk = readFile(context.getApplicationInfo().sourceDir);
        byte[] patch = readFile(patchPath);
        OutputStream out = new FileOutputStream(newApkPath);
        try {
            // IOExceptions pass through unchanged and any other exception from the patcher is
            // wrapped, so callers only need to handle IOException.
            Patch.patch(oldApk, patch, out);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        } finally {
            // The stream is closed on every path; a failed merge can still leave a partial file at
            // newApkPath.
            out.close();
        }
    }

    public static void installApk(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        // This flag lets a context that is not an activity, such as the application, start the
        // installer screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static byte[] readFile(String path) throws IOException {
        File file = new File(path);
        // The array is sized from the file length, so a 30000-byte APK gives a 30000-byte array.
        // The loop reads until the array is full; if the stream ends early, the remaining bytes
        // stay zero.
        byte[] data = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } finally {
            in.close();
        }
        return data;
    }
}
