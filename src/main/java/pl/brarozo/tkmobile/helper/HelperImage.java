/*
 * Converts printer dots to millimetres, scales bitmaps by width, and renders text as a black and
 * white QR code bitmap.
 */
package pl.brarozo.tkmobile.helper;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class HelperImage {

    public static int pixelToMm(int dots, int dpi){
        // Uses 25.4 mm per inch, e.g. 406 dots at 203 dpi gives 50.8, rounded to 51 mm.
        return (int) Math.round(dots * 25.4 / dpi);
    }

    public static int getScaledHeight(int orgWidth, int orgHeight, int  newWidth){
        // Integer division truncates before rounding, e.g. height 33 of width 100 scaled to width
        // 50 gives 1650 / 100 = 16. orgWidth must not be zero.
        return  Math.round((orgHeight*newWidth)/orgWidth);
    }

    public static Bitmap scaleBitmap(Bitmap src, int  newWidth, int  newHeight){
        return  Bitmap.createScaledBitmap(src, newWidth, newHeight, true);
    }

    public static Bitmap encodeAsBitmap(String str) throws WriterException {
        BitMatrix result = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, 400, 400);
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                // Pixel (x, y) sits at y * width + x, the row order setPixels reads with stride
                // width.
                pixels[offset + x] = result.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }


}
