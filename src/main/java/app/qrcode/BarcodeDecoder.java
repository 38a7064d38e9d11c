/*
 * Decodes a barcode or QR code from an Android bitmap into its text using ZXing, and holds
 * prebuilt hint maps that each restrict decoding to a set of formats. Every hint map also asks for
 * the slower, more thorough search and reads text as UTF-8. decode always uses the full-format
 * map. It copies the pixels into a luminance source and tries local-threshold binarization first.
 * Only if that throws does it try a single global threshold on the same source, then gives up with
 * null.
 */
package app.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 文件名:BarcodeDecoder.java
 * 功能简述:zxing封装的条码解码类处理
 */
public class BarcodeDecoder {

    /**
     * Lists every format below, so a caller need not know the code type. It is assigned at its
     * declaration, while the other six maps are assigned in the static block, as final static
     * fields must be before class initialization ends.
     */
    public static final Map<DecodeHintType,Object>  hintsAll=new EnumMap<>(DecodeHintType.class);
    public static final Map<DecodeHintType,Object>  hintsOneD;
    public static final Map<DecodeHintType,Object>  hintsTwoD;
    public static final Map<DecodeHintType,Object>  hintsQrOnly;
    public static final Map<DecodeHintType,Object>  hintsCode128Only;
    public static final Map<DecodeHintType,Object>  hintsEan13Only;
    /**
     * Restricts decoding to QR, UPC-A, EAN-13 and Code 128 in one pass, a narrower set than
     * hintsAll.
     */
    public static final Map<DecodeHintType,Object> hintsQrUpcEan128;

    static {
        // Each block builds its format list, then adds the same two extra hints; the list goes in
        // as POSSIBLE_FORMATS because ZXing reads that hint as a collection of formats.
        List<BarcodeFormat> formatAll=new ArrayList<>();
        formatAll.add(BarcodeFormat.AZTEC);
        formatAll.add(BarcodeFormat.CODABAR);
        formatAll.add(BarcodeFormat.CODE_39);
        formatAll.add(BarcodeFormat.CODE_93);
        formatAll.add(BarcodeFormat.CODE_128);
        formatAll.add(BarcodeFormat.DATA_MATRIX);
        formatAll.add(BarcodeFormat.EAN_8);
        formatAll.add(BarcodeFormat.EAN_13);
        formatAll.add(BarcodeFormat.ITF);
        formatAll.add(BarcodeFormat.MAXICODE);
        formatAll.add(BarcodeFormat.PDF_417);
        formatAll.add(BarcodeFormat.QR_CODE);
        formatAll.add(BarcodeFormat.RSS_14);
        formatAll.add(BarcodeFormat.RSS_EXPANDED);
        formatAll.add(BarcodeFormat.UPC_A);
        formatAll.add(BarcodeFormat.UPC_E);
        formatAll.add(BarcodeFormat.UPC_EAN_EXTENSION);
        hintsAll.put(DecodeHintType.POSSIBLE_FORMATS,formatAll);
        hintsAll.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hintsAll.put(DecodeHintType.CHARACTER_SET,"utf-8");

        hintsOneD=new EnumMap<>(DecodeHintType.class);
        List<BarcodeFormat> formatOneD=new ArrayList<>();
        formatOneD.add(BarcodeFormat.CODABAR);
        formatOneD.add(BarcodeFormat.CODE_39);
        formatOneD.add(BarcodeFormat.CODE_93);
        formatOneD.add(BarcodeFormat.CODE_128);
        formatOneD.add(BarcodeFormat.EAN_8);
        formatOneD.add(BarcodeFormat.EAN_13);
        formatOneD.add(BarcodeFormat.ITF);
        formatOneD.add(BarcodeFormat.PDF_417);
        formatOneD.add(BarcodeFormat.RSS_14);
        formatOneD.add(BarcodeFormat.RSS_EXPANDED);
        formatOneD.add(BarcodeFormat.UPC_A);
        formatOneD.add(BarcodeFormat.UPC_E);
        formatOneD.add(BarcodeFormat.UPC_EAN_EXTENSION);
        hintsOneD.put(DecodeHintType.POSSIBLE_FORMATS,formatOneD);
        hintsOneD.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hintsOneD.put(DecodeHintType.CHARACTER_SET,"utf-8");

        hintsTwoD=new EnumMap<>(DecodeHintType.class);
        List<BarcodeFormat> formatTwoD=new ArrayList<>();
        formatTwoD.add(BarcodeFormat.AZTEC);
        formatTwoD.add(BarcodeFormat.DATA_MATRIX);
        formatTwoD.add(BarcodeFormat.MAXICODE);
        formatTwoD.add(BarcodeFormat.QR_CODE);
        hintsTwoD.put(DecodeHintType.POSSIBLE_FORMATS,formatTwoD);
        hintsTwoD.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hintsTwoD.put(DecodeHintType.CHARACTER_SET,"utf-8");

        hintsQrOnly=new EnumMap<>(DecodeHintType.class);
        // A one-element list is enough to limit the reader to a single format; the single-format
        // maps below follow the same pattern.
        hintsQrOnly.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hintsQrOnly.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hintsQrOnly.put(DecodeHintType.CHARACTER_SET,"utf-8");

        hintsCode128Only=new EnumMap<>(DecodeHintType.class);
        hintsCode128Only.put(DecodeHintType.POSSIBLE_FORMATS,Collections.singletonList(BarcodeFormat.CODE_128));
        hintsCode128Only.put(DecodeHintType.TRY_HARDER,Boolean.TRUE);
        hintsCode128Only.put(DecodeHintType.CHARACTER_SET,"utf-8");

        hintsEan13Only=new EnumMap<>(DecodeHintType.class);
        hintsEan13Only.put(DecodeHintType.POSSIBLE_FORMATS,Collections.singletonList(BarcodeFormat.EAN_13));
        hintsEan13Only.put(DecodeHintType.TRY_HARDER,Boolean.TRUE);
        hintsEan13Only.put(DecodeHintType.CHARACTER_SET,"utf-8");

        hintsQrUpcEan128=new EnumMap<>(DecodeHintType.class);
        List<BarcodeFormat> format=new ArrayList<>();
        format.add(BarcodeFormat.QR_CODE);
        format.add(BarcodeFormat.UPC_A);
        format.add(BarcodeFormat.EAN_13);
        format.add(BarcodeFormat.CODE_128);
        hintsQrUpcEan128.put(DecodeHintType.POSSIBLE_FORMATS,format);
        hintsQrUpcEan128.put(DecodeHintType.TRY_HARDER,Boolean.TRUE);
        hintsQrUpcEan128.put(DecodeHintType.CHARACTER_SET,"utf-8");
    }


    /**
     * Returns the decoded text, or null when no code is found or any step fails, so callers must
     * check for null; failures are only printed, never rethrown.
     */
    public static String decode(Bitmap bitmap){
        RGBLuminanceSource source=null;
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Holds one int per pixel in ARGB form; getPixels with a stride equal to width fills
            // it row by row, so a 640 by 480 bitmap needs 307200 entries.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels,0,width,0,0,width,height);
            source = new RGBLuminanceSource(width, height, pixels);
            // HybridBinarizer picks thresholds per local block, which copes with uneven lighting;
            // a NotFoundException or any other failure drops to the catch below.
            Result decode=new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)),hintsAll);
            return decode.getText();
        } catch (Exception e) {
            e.printStackTrace();
            // 混合二值化失败时改用全局直方图二值化重试
            if (source!=null){
                try {
                    // Uses one threshold for the whole image, which can succeed where the local
                    // method broke up the pattern; Throwable is caught so nothing from this retry
                    // propagates.
                    Result decode= new MultiFormatReader().decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)),hintsAll);
                    return decode.getText();
                }catch (Throwable throwable){
                    throwable.printStackTrace();
                }
            }
            return null;
        }
    }
}
