/*
 * Computes two 64-bit perceptual hashes of a bitmap for quick similarity checks. averageBits
 * shrinks the image to 8x8 gray values and sets one bit per pixel that lies above the mean.
 * gradientBits shrinks it to 9x8 and records, per row, whether each pixel is darker than its left
 * neighbour. Both hashes are printed as 16 hex digits, and fullHash joins them with the average
 * hash first. If an image is not larger than the target size in both dimensions, the average hash
 * is zero and the gradient hash is empty.
 */
package cn.zalretro.materialutil.imagehash;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import cn.zalretro.materialutil.model.ScaledBitmap;

import java.math.BigInteger;

public class AverageHash {

    private static final int IMAGE_AVER_WIDTH = 8;
    private static final int IMAGE_AVER_HEIGHT = 8;
    private static final int IMAGE_GRAD_WIDTH = 9;
    private static final int IMAGE_GRAD_HEIGHT = 8;

    /**
     * 获取全hash值 包括平均hash和渐变hash
     * 用于快速判断两个图片是否接近，并不是实际效果的判断
     */
    public static String fullHash(Bitmap mSrc){
        // Any exception, including a failed scale or hex conversion, collapses the result to an
        // empty string.
        try {
            String avgRet = averageHex(mSrc);
            String gradientRet = gradientHex(mSrc);
            return avgRet+gradientRet;
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Compute Average Hash as 64 bits
     */
    public static long averageBits(Bitmap mSrc) {
        long hashCode = 0L;
        int _width = mSrc.getWidth();
        int _height = mSrc.getHeight();
        // Both sides must exceed 8, so an 8x100 image returns 0, which averageHex prints as
        // sixteen zeros.
        if (_width > IMAGE_AVER_WIDTH && _height > IMAGE_AVER_HEIGHT) {
            ScaledBitmap scaled = scaleBitmap(mSrc, IMAGE_AVER_WIDTH, IMAGE_AVER_HEIGHT);
            Bitmap bitmap = scaled.getBitmap();

            _width = bitmap.getWidth();
            _height = bitmap.getHeight();

            int[] pixels = new int[IMAGE_AVER_WIDTH * IMAGE_AVER_HEIGHT];
            int color = 0;
            int gray = 0;
            int pixels_total = IMAGE_AVER_WIDTH * IMAGE_AVER_HEIGHT;
            int gray_total = 0;
            int gray_average = 0;
            int index = 0;

            for (int y = 0; y < _height; y++) {
                for (int x = 0; x < _width; x++) {
                    color = bitmap.getPixel(x, y);
                    // The weights 30, 59 and 11 sum to 100, so gray stays within 0 to 255; pure
                    // red gives 7650 / 100 = 76.
                    gray = 30 * Color.red(color)
                            + 59 * Color.green(color) + 11 * Color.blue(color);
                    gray /= 100;

                    pixels[index] = gray;

                    gray_total += gray;
                    index++;
                }
            }

            gray_average = gray_total / pixels_total;

            for (int i = pixels_total - 1; i >= 0; i--) {
                // Pixel i in row-major order (i = y*8 + x) sets bit i only when it is strictly
                // above the mean. A uniform image therefore hashes to 0, and the bottom-right
                // pixel sets the sign bit.
                hashCode += (pixels[i] > gray_average) ? (1L << i) : 0L;
            }
            scaled.release();
        }
        return hashCode;
    }

    /**
     * Compute Difference Hash
     *
     * @param mSrc source bitmap
     * @return hash as a string of bits
     */
    public static String gradientBits(Bitmap mSrc) {
        int _width = mSrc.getWidth();
        int _height = mSrc.getHeight();
        if(_width>IMAGE_GRAD_WIDTH&&_height>IMAGE_GRAD_HEIGHT) {
            ScaledBitmap scaled = scaleBitmap(mSrc, IMAGE_GRAD_WIDTH, IMAGE_GRAD_HEIGHT);
            Bitmap bitmap = scaled.getBitmap();

            _width = bitmap.getWidth();
            _height = bitmap.getHeight();
            int color = 0;
            int gray = 0;
            int[][] pixels = new int[_width][_height];
            StringBuffer hashCode = new StringBuffer();
            for (int y = 0; y < _height; y++) {
                for (int x = 0; x < _width; x++) {
                    color = bitmap.getPixel(x, y);
                    gray = 30 * Color.red(color)
                            + 59 * Color.green(color) + 11 * Color.blue(color);
                    gray /= 100;

                    pixels[x][y] = gray;
                    // Each row gives 8 comparisons from its 9 columns, so 8 rows make 64
                    // characters. The first row supplies the most significant bits.
                    if (x != 0)
                        hashCode.append((pixels[x - 1][y] > pixels[x][y]) ? (1L) : 0L);
                }
            }
            scaled.release();

            return hashCode.toString();
        }
        return "";
    }
    public static String gradientHex(Bitmap mSrc){
        String hex = gradientBits(mSrc);
        if(TextUtils.isEmpty(hex)){
            return "";
        }else{
            // BigInteger reads the bits as an unsigned number, so "000...01" becomes
            // "0000000000000001" after zero padding.
            return String.format("%016x",new BigInteger(hex,2));
        }
    }

    public static String averageHex(Bitmap mSrc){

        long longVal = averageBits(mSrc);
        // A negative long, which occurs when bit 63 is set, prints as its two's-complement hex;
        // for example -1 gives "ffffffffffffffff".
        return String.format("%016x",longVal);
    }

    /**
     * 缩放图像到指定尺寸，不大于指定尺寸时使用原图
     */
    public static ScaledBitmap scaleBitmap(Bitmap oldBitmap, int dst_w, int dst_h){
        ScaledBitmap mRet = null;
        int _width = oldBitmap.getWidth();
        int _height = oldBitmap.getHeight();
        // When either side is larger, the bitmap is scaled to exactly dst_w by dst_h, ignoring
        // aspect ratio. The ScaledBitmap flag records whether a new bitmap was created.
        if(_width>dst_w||_height>dst_h){
            Bitmap mBitmap = Bitmap.createScaledBitmap(oldBitmap,dst_w,dst_h,true);
            mRet = new ScaledBitmap(mBitmap,true);
        }else {
            mRet = new ScaledBitmap(oldBitmap,false);
        }
        return mRet;
    }
}
