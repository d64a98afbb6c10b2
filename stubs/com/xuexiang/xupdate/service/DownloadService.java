// Stand-in for XUpdate's DownloadService (com.xuexiang.xupdate 1.0.x, not served by any registry): only the members this app calls.
// Not an Android Service here: the download runs on the IUpdateHttpService's own threads.
package com.xuexiang.xupdate.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.xuexiang.xupdate._XUpdate;
import com.xuexiang.xupdate.entity.DownloadEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Downloads the new apk into the entity's cache dir, checks its MD5 when one is given, and opens
 * the installer (through the FileProvider {@code <package>.fileprovider} from Android 7 on).
 */
public class DownloadService {

    private static boolean sIsRunning = false;

    /** Whether an apk download is under way. */
    public static boolean isRunning() {
        return sIsRunning;
    }

    public static void start(final Context context, UpdateEntity updateEntity, IUpdateHttpService httpService,
                             final IUpdateHttpService.DownloadCallback callback) {
        DownloadEntity downloadEntity = updateEntity.getDownLoadEntity();
        String url = downloadEntity != null && !TextUtils.isEmpty(downloadEntity.getDownloadUrl())
                ? downloadEntity.getDownloadUrl() : updateEntity.getDownloadUrl();
        String dir = downloadEntity != null && !TextUtils.isEmpty(downloadEntity.getCacheDir())
                ? downloadEntity.getCacheDir() : updateEntity.getApkCacheDir();
        final String md5 = downloadEntity != null ? downloadEntity.getMd5() : null;
        String fileName = Uri.parse(url).getLastPathSegment();
        if (fileName == null || !fileName.endsWith(".apk")) {
            fileName = "update_" + updateEntity.getVersionName() + ".apk";
        }

        sIsRunning = true;
        httpService.download(url, dir, fileName, new IUpdateHttpService.DownloadCallback() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onProgress(float progress, long total) {
                callback.onProgress(progress, total);
            }

            @Override
            public void onSuccess(File file) {
                sIsRunning = false;
                if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(md5Of(file))) {
                    callback.onError(new IOException("安装包校验失败"));
                    return;
                }
                callback.onSuccess(file);
                installApk(context.getApplicationContext(), file);
            }

            @Override
            public void onError(Throwable error) {
                sIsRunning = false;
                callback.onError(error);
            }
        });
    }

    private static void installApk(Context context, File file) {
        try {
            // This stub asks for the FileProvider authority <package>.fileprovider, while XUpdate
            // itself declares and uses <package>.updateFileProvider. The app's manifest therefore
            // needs a provider under the name used here. Without one, getUriForFile throws an
            // IllegalArgumentException, which is caught below and reported as error 5000.
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file)
                    : Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (RuntimeException e) {
            _XUpdate.onUpdateError(5000, e.getMessage());
        }
    }

    private static String md5Of(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }
}
