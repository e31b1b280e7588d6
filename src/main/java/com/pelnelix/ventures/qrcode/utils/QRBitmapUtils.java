/*
 * Helpers that prepare images for QR decoding: one loads a local image file downsampled by its
 * height, and one converts a bitmap into a luminance-only byte buffer for a decoder.
 */
package com.pelnelix.ventures.qrcode.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.DecodeHintType;

import java.util.Hashtable;

public class QRBitmapUtils {
    public static void decode() {

    }

    /**
     * RGB---->YUV的算法，只写入Y分量
     *
     * @param bitmap
     * @return
     */

    public static byte[] rgb2YUV(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int size = width * height;
        int pixels[] = new int[size];
        int r, g, b, y;
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Sized like a YUV 4:2:0 frame (width*height luma bytes plus half as many chroma bytes),
        // but only the luma plane is filled, so the chroma bytes keep their default zero.
        byte[] yuv = new byte[size * 3 / 2];
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int rgb = pixels[i * width + j] & 0x00FFFFFF;
                r = (rgb >> 16) & 0xFF;
                g = (rgb >> 8) & 0xFF;
                b = rgb & 0xFF;
                // Integer luma formula with a rounding term. For example, white (255,255,255)
                // gives (220*255+128)>>8 = 219, plus 16 = 235, and black gives 16.
                y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                // Clamps to 16..255, so no value can wrap when it is cast to a byte.
                y = y < 16 ? 16 : (y > 255 ? 255 : y);
                yuv[i * width + j] = (byte) y;
            }
        }
        return yuv;
    }


    /**
     * 按高度约200像素采样读取本地图片
     *
     * @param path 图片本地路径
     * @return 二维码bitmap
     */
    public static Bitmap getQABitmap(String path) {
        Hashtable<DecodeHintType, String> hints = new Hashtable<>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");//设置二维码内容的编码
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass only reads the image dimensions into options, so the full image is not
        // decoded to measure it.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        //整数倍
        int be = (int) (options.outHeight / (float) 200);
        if (be <= 0) {
            be = 1;
        }
        options.inSampleSize = be;
        return BitmapFactory.decodeFile(path, options);
    }
}
