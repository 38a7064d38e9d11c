package cn.zalretro.materialutil.model;

import android.graphics.Bitmap;

/**
 * A bitmap scaled for hashing (AverageHash.scaleBitmap), and whether the scaling made it: only such a copy
 * is recycled on release, never the caller's own bitmap.
 */
public class ScaledBitmap {
    private final Bitmap bitmap;
    private final boolean scaled;

    public ScaledBitmap(Bitmap bitmap, boolean scaled) {
        this.bitmap = bitmap;
        this.scaled = scaled;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void release() {
        if (scaled && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
