/*
 * Turns a text string into a black-and-white QR code image, using ZXing's QRCodeWriter with UTF-8
 * encoding. Each method encodes the string into a BitMatrix of the requested size and copies each
 * module into a row-major pixel array. It then loads that array into an ARGB_8888 Bitmap.
 * createQRBitmap returns that bitmap. The two createQRImage methods instead write it as a JPEG at
 * quality 100 to a file path and report success as a boolean. The logo variant asks for the
 * highest error correction and sets no margin hint. It lays a logo over the centre through addLogo
 * before writing the file. The methods share no state.
 */
package com.tornevel.ticket.work.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public class QRCodeUtil {
    /***
     * 生成并返回二维码图片
     *
     * @param url   二维码地址
     * @param w     宽度
     * @param h     高度
     * @return
     */
    public static Bitmap createQRBitmap(String url, final int w, final int h){
        // Declared outside the try so the catch block can recycle it; any exception makes the
        // method return null.
        Bitmap bitmap = null;
        try{
            // Null or empty text returns null before any encoding or allocation.
            if (url == null || "".equals(url)) {
                return null;
            }
            Map<EncodeHintType, Object> hst = new HashMap<>();
            //字符转码格式设置,该字符用于二进制内容
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //编码添加空白边宽
            hst.put(EncodeHintType.MARGIN, 0);

            // 图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new QRCodeWriter().encode(url,
                    BarcodeFormat.QR_CODE, w, h, hst);
            // Pixels are stored row by row at index y * w + x; with w = 200, the point x = 3, y =
            // 2 sits at index 403.
            int[] pixels = new int[w * h];
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    if (bitMatrix.get(x, y))
                        pixels[y * w + x] = Color.BLACK;
                    else
                        pixels[y * w + x] = Color.WHITE;
                }
            }

            // 生成二维码图片的格式，使用ARGB_8888
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // A stride of w matches the row-major layout of pixels, so each row of the array fills
            // one row of the bitmap.
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        }catch (Exception e){
            e.printStackTrace();
            if(bitmap != null){
                bitmap.recycle();
                bitmap = null;
            }
        }
        return bitmap;
    }

    /**
     * 生成二维码
     * @param strUrl    二维码url
     * @param w         宽
     * @param h         高
     * @param dticketPath    输出路径
     * @return
     */
    public static boolean createQRImage(String strUrl, int w, int h, String dticketPath) {
        // Kept outside the try so the finally block recycles it on every path, including the early
        // return true, so callers get only the file and never the bitmap.
        Bitmap bitmap = null;
        try {
            if (strUrl == null || "".equals(strUrl)) {
                return false;
            }
            Map<EncodeHintType, Object> hst = new HashMap<>();
            //字符转码格式设置,该字符用于二进制内容
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //编码添加空白边宽
            hst.put(EncodeHintType.MARGIN, 0);

            // 图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new QRCodeWriter().encode(strUrl,
                    BarcodeFormat.QR_CODE, w, h, hst);
            int[] pixels = new int[w * h];
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    if (bitMatrix.get(x, y))
                        pixels[y * w + x] = Color.BLACK;
                    else
                        pixels[y * w + x] = Color.WHITE;
                }
            }

            // 生成二维码图片的格式，使用ARGB_8888
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);

            if (bitmap != null) {
                // The stream is closed automatically; only a successful compress returns true, and
                // a failed one falls through to return false.
                try (FileOutputStream out = new FileOutputStream(dticketPath)) {
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(bitmap != null){
                bitmap.recycle();
            }
        }

        return false;
    }

    /***
     * 生成并保存二维码图片到SD
     *
     * @param strUrl    二维码链接
     * @param w         宽
     * @param h         高
     * @param logo      中间图片
     * @param dticketPath    保存路径
     */
    public static boolean createQRImage(String strUrl, int w, int h,
                                        final Bitmap logo, String dticketPath) {
        try {
            if (strUrl == null || "".equals(strUrl)) {
                return false;
            }

            Map<EncodeHintType, Object> hst = new HashMap<>();
            //字符转码格式设置,该字符用于二进制内容
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H keeps the most redundant data, so the modules hidden under the centred logo
            // can still be recovered. With no MARGIN hint, ZXing's default quiet zone is used
            // here.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);// 设置纠错级别

            // 图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new QRCodeWriter().encode(strUrl,
                    BarcodeFormat.QR_CODE, w, h, hst);
            int[] pixels = new int[w * h];
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    if (bitMatrix.get(x, y))
                        pixels[y * w + x] = Color.BLACK;
                    else
                        pixels[y * w + x] = Color.WHITE;
                }
            }

            // 生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            if (logo != null) {
                // Replaces the QR bitmap with a new composited copy, which is null if the QR
                // bitmap has a zero width or height; the check below then skips writing and
                // returns false.
                bitmap = addLogo(bitmap, logo);
            }
            if (bitmap != null) {
                try (FileOutputStream out = new FileOutputStream(dticketPath)) {
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 将一个小图片镜像至二维码中央
     *
     * @param bitmap
     *            二维码图片
     * @param blogo
     *            小图片
     * @return
     */
    private static Bitmap addLogo(Bitmap bitmap, Bitmap blogo) {
        // A missing QR bitmap yields null, while a missing or zero-sized logo returns the QR
        // bitmap unchanged.
        if (bitmap == null) {
            return null;
        }
        if (blogo == null) {
            return bitmap;
        }
        // 获取图片的宽高
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int logoWidth = blogo.getWidth();
        int logoHeight = blogo.getHeight();
        if (width == 0 || height == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return bitmap;
        }
        // logo大小为二维码整体大小的1/5
        float scaleFactor = width * 1.0f / 5 / logoWidth;
        Bitmap newbmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(newbmp);
            canvas.drawBitmap(bitmap, 0, 0, null);
            // Scaling about the centre keeps the centre fixed, so drawing the logo at its unscaled
            // centred offset leaves it centred after scaling.
            canvas.scale(scaleFactor, scaleFactor, width / 2, height / 2);
            canvas.drawBitmap(blogo, (width - logoWidth) / 2,
                    (height - logoHeight) / 2, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
            return newbmp;
        } catch (Exception e) {
            // Exceptions are swallowed, and the method then returns null.
            e.getStackTrace();
        }
        return null;
    }
}
