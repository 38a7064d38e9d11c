/*
 * Renders text into a QR code bitmap in chosen colors and can stamp a logo over its center.
 * createQrCodeBitmap encodes with the shared hints, paints each module pixel by pixel, then hands
 * the result to overlayLogo. createQrCodeOnWhite is that same path with a white background.
 */
package app.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 文件名:QrCodeUtil.java
 * 功能简述:二维码创建方法
 */
public class QrCodeUtil {
    public static final Map<EncodeHintType, Object> encodeHints;

    static {
        encodeHints=new EnumMap<>(EncodeHintType.class);
        encodeHints.put(EncodeHintType.CHARACTER_SET,"utf-8");
        // Level H is the highest ZXing offers and tolerates the most damaged modules, which gives
        // room for a logo drawn over the center.
        encodeHints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // A zero margin leaves no quiet zone, so the code reaches the bitmap edges.
        encodeHints.put(EncodeHintType.MARGIN,0);
    }

    public static Bitmap overlayLogo(Bitmap srcBitmap, Bitmap logoBitmap) {
        // With either bitmap null the source comes back unchanged, so a null logo yields the plain
        // code.
        if(srcBitmap == null || logoBitmap == null)
            return srcBitmap;
        int width = srcBitmap.getWidth();
        int height = srcBitmap.getHeight();
        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();
        // logo缩放为二维码宽度的五分之一
        float newRatio=width*1.0f/5.0f/logoWidth;
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas;
        try {
            canvas = new Canvas(result);
            canvas.drawBitmap(srcBitmap, 0, 0, null);
            // Scaling about the center keeps the logo centered: with the numbers above it is
            // placed at x = 150, which maps to 250 + (150 - 250) * 0.5 = 200, spanning 200 to 300
            // of 500.
            canvas.scale(newRatio,newRatio,width/2,height/2);
            canvas.drawBitmap(logoBitmap, (width - logoWidth)/2, (height - logoHeight)/2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    public static Bitmap createQrCodeBitmap(String content, int bitmapSize, int codeColor, int backgroundColor, Bitmap logo){
        try {
            BitMatrix bitMatrix=new MultiFormatWriter().encode(content,BarcodeFormat.QR_CODE,bitmapSize,bitmapSize,encodeHints);
            int[] pixels=new int[bitmapSize*bitmapSize];
            for (int y=0;y<bitmapSize;y++){
                for (int x=0;x<bitmapSize;x++){
                    if (bitMatrix.get(x,y)){
                        // Uses a row-major index: at size 100, module x = 3, y = 2 lands at 203.
                        pixels[y*bitmapSize+x]=codeColor;
                    }else {
                        pixels[y*bitmapSize+x]=backgroundColor;
                    }
                }
            }
            Bitmap bitmap=Bitmap.createBitmap(bitmapSize,bitmapSize,Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels,0,bitmapSize,0,0,bitmapSize,bitmapSize);
            return overlayLogo(bitmap,logo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after any encoding or bitmap failure, for example content too long to fit a QR
        // code at level H.
        return null;
    }

    public static Bitmap createQrCodeOnWhite(String content, int bitmapSize,
                                             int codeColor, Bitmap logo){
        return createQrCodeBitmap(content,bitmapSize,
                codeColor, Color.WHITE,logo);
    }
}
