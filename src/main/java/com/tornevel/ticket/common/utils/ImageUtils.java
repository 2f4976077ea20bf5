package com.tornevel.ticket.common.utils;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.tornevel.ticket.common.config.ServerConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Picture addresses on the back end, and the shrinking of photos before they are uploaded.
 */
public class ImageUtils {
    /** Longest side of a picture after zipImage. */
    private static final int MAX_SIDE = 1280;
    /** Largest size of a zipped picture, in KB. */
    private static final int MAX_KB = 400;

    /**
     * The address of a file the back end keeps: a full address stays as it is, a path the back
     * end returned (e.g. upload/a.jpg) is taken under the service root. Empty stays empty.
     */
    public static String getImageUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        String root = ServerConfig.getServiceUrl();
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        return root + path;
    }

    /**
     * The icon of a work menu entry (its iconClass), kept by the back end like other files.
     */
    public static String getMenuImageUrl(String iconClass) {
        return getImageUrl(iconClass);
    }

    /**
     * Shrinks the picture in file to at most MAX_SIDE pixels a side and MAX_KB, and writes it as
     * a JPEG to picPath. False when it cannot be read or written.
     */
    public static boolean zipImage(File file, String picPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        options.inSampleSize = sampleSize(options);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return false;
        }
        return compressImage(scale(bitmap), new File(picPath), MAX_KB);
    }

    /**
     * Same as zipImage(File, String) for a picture given by its content address.
     */
    public static boolean zipImage(ContentResolver resolver, Uri uri, String picPath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = resolver.openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            if (in != null) {
                in.close();
            }
            options.inSampleSize = sampleSize(options);
            options.inJustDecodeBounds = false;
            in = resolver.openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (in != null) {
                in.close();
            }
            if (bitmap == null) {
                return false;
            }
            return compressImage(scale(bitmap), new File(picPath), MAX_KB);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes the bitmap to file as a JPEG, lowering the quality step by step until it is at most
     * maxKb kilobytes (or the quality is down to 10).
     */
    public static boolean compressImage(Bitmap bitmap, File file, int maxKb) {
        if (bitmap == null) {
            return false;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024 > maxKb && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(out.toByteArray());
            fos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static int sampleSize(BitmapFactory.Options options) {
        int size = 1;
        int longest = Math.max(options.outWidth, options.outHeight);
        while (longest / (size * 2) >= MAX_SIDE) {
            size *= 2;
        }
        return size;
    }

    private static Bitmap scale(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int longest = Math.max(w, h);
        if (longest <= MAX_SIDE) {
            return bitmap;
        }
        float ratio = (float) MAX_SIDE / longest;
        return Bitmap.createScaledBitmap(bitmap, (int) (w * ratio), (int) (h * ratio), true);
    }
}
