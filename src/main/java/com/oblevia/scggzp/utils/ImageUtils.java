package com.oblevia.scggzp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 描述: 图片工具
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * 将图片文件缩放后转为 Base64 字符串
     * <p>
     * The picture is scaled down by halves while both sides stay at least width x height (so its
     * proportions are kept and it is never scaled up), and encoded as PNG, to go after the upload
     * prefix "data:image/png;base64,".
     *
     * @return the Base64 text, or "" when the file can't be decoded
     */
    public static String bitmap2String(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return "";
        }
        // 按 2 的幂降采样
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        bitmap.recycle();
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
