/*
 * Checks QRBitmapUtils: the luma bytes rgb2YUV gives for red, blue and white pixels, and the
 * height getQABitmap returns for PNG files of a given height.
 */
package com.pelnelix.ventures.tm_qing_news;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.pelnelix.ventures.qrcode.utils.QRBitmapUtils;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

public class QRTest extends AppTest {

    @Test
    public void lumaOfRedBlueWhiteAndPicturesReadAbout200High() throws Exception {
        Bitmap rgb = Bitmap.createBitmap(3, 1, Bitmap.Config.ARGB_8888);
        rgb.setPixel(0, 0, Color.RED);
        rgb.setPixel(1, 0, Color.BLUE);
        rgb.setPixel(2, 0, Color.WHITE);
        byte[] y = QRBitmapUtils.rgb2YUV(rgb);
        // Java bytes are signed, so & 255 reads them as 0 to 255: red 82, blue 41, white 235.
        assertArrayEquals(new int[]{82, 41, 235}, new int[]{y[0] & 255, y[1] & 255, y[2] & 255});

        // A 400 px tall file comes back 200 px tall, while a 150 px file keeps its height.
        assertEquals(200, QRBitmapUtils.getQABitmap(png(400)).getHeight());
        assertEquals(150, QRBitmapUtils.getQABitmap(png(150)).getHeight());
    }

    /**
     * Writes a 40 px wide blank RGB PNG to a temp file that is deleted when the JVM exits.
     */
    private static String png(int height) throws Exception {
        File f = File.createTempFile("qrc", ".png");
        f.deleteOnExit();
        ImageIO.write(new BufferedImage(40, height, BufferedImage.TYPE_INT_RGB), "png", f);
        return f.getPath();
    }
}
