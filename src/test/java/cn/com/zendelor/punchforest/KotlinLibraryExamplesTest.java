/*
 * Draws images with real pixels, since the class runs with native graphics. A QR code is drawn and
 * decoded back to its exact text. A 64×64 two-tone picture is hashed, rescaled and hashed again,
 * then redrawn mirrored to get a different hash.
 */
package cn.com.zendelor.punchforest;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.qrcode.BarcodeDecoder;
import app.qrcode.QrCodeUtil;
import cn.zalretro.materialutil.imagehash.AverageHash;

/** The README's examples of the kept helpers that no screen calls: QR decoding and the image hash. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KotlinLibraryExamplesTest {

    @Test
    public void qrCodeDecodesBackToItsText() {
        // The decoder gets only the bitmap, so this passes only if drawing and reading agree down
        // to the query string.
        Bitmap qr = QrCodeUtil.createQrCodeOnWhite("https://example.org/invite?code=123456", 300, Color.BLACK, null);
        assertEquals("https://example.org/invite?code=123456", BarcodeDecoder.decode(qr));
    }

    @Test
    public void imageHashIsTheSameForTheSamePictureAtAnotherSize() {
        Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.WHITE);
        Paint black = new Paint();
        black.setColor(Color.BLACK);
        canvas.drawRect(32, 0, 64, 64, black);

        String hash = AverageHash.fullHash(picture);
        assertEquals("0f0f0f0f0f0f0f0f" + "1818181818181818", hash);
        // The scaled copy is 128×96, which differs from the 64×64 original in both size and
        // aspect, and must still give the identical hash string.
        assertEquals(hash, AverageHash.fullHash(Bitmap.createScaledBitmap(picture, 128, 96, true)));
        // Black on the left, white on the right: no pixel is darker than its left neighbour.
        canvas.drawColor(Color.WHITE);
        // The white fill just before this wipes the old rectangle, so only the left half is black,
        // the mirror of the first picture.
        canvas.drawRect(0, 0, 32, 64, black);
        assertEquals("f0f0f0f0f0f0f0f0" + "0000000000000000", AverageHash.fullHash(picture));
    }
}
