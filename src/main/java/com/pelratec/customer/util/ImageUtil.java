/*
 * Prepares an image for upload. When its longer side is too large, the image is decoded at a
 * reduced size and written to a new JPEG temp file.
 */
package com.pelratec.customer.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理工具类
 */
public class ImageUtil {
    private static final int MAX_SIDE = 1280;

    private ImageUtil() {
    }

    /**
     * 上传用的图片路径：长边超过 1280 像素的图片按 2 的倍数缩小，另存为 JPEG 临时文件并返回它的路径；
     * 不需要缩小或无法读取时返回原路径
     */
    public static String getSuitablePath(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first decode reads only the size. If the file cannot be decoded, outWidth and
        // outHeight are -1, so the original path comes back.
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        if (longSide <= MAX_SIDE) {
            return path;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // The sample size doubles until the long side fits, e.g. for 4000 it gives 2000 at 2 and
        // 1000 at 4, so the image decodes at a quarter size.
        while (longSide / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        try {
            // The file is created in the default temp directory and is not deleted here.
            File file = File.createTempFile("upload", ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            out.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            return path;
        } finally {
            // Runs on every path past the null check, so the decoded pixels are freed whether
            // writing succeeded or not.
            bitmap.recycle();
        }
    }
}
