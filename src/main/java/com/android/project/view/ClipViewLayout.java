/*
 * Image cropper view built on one Matrix that maps the bitmap into the view. setImageSrc decodes
 * and orients the file, onSizeChanged lays out a centred square frame and the mask path, and
 * resetMatrix scales the image to just cover the frame. Drags in onTouchEvent and pinches in the
 * scale listener then change the matrix, each followed by applyMatrix, which pushes the image back
 * so the frame stays covered. clip maps the frame back through the inverse matrix to cut the
 * bitmap, and dispatchDraw draws the dimmed mask and the circle over the image.
 */
package com.android.project.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.IOException;

/**
 * Avatar clipper: shows an image under a round frame with the rest dimmed. The image can be
 * dragged and pinch-zoomed but always covers the frame; clip() returns the square of the image
 * under the frame.
 */
public class ClipViewLayout extends FrameLayout {

    /** Longest side the picked image is decoded to, and the largest clip returned. */
    private static final int MAX_DECODE = 2048;
    private static final int MAX_CLIP = 600;
    /**
     * Zoom ceiling as a multiple of minScale: the image can grow to five times its cover-the-frame
     * size.
     */
    private static final float MAX_ZOOM = 5f;

    private final ImageView imageView;
    /**
     * Bitmap-to-view transform shared by the gestures, applyMatrix and clip. Only scale and
     * translation are ever applied, so MSCALE_X holds the whole scale.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Square crop area in view pixels, empty until the first layout; the mask's circle is
     * inscribed in it.
     */
    private final RectF frame = new RectF();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    /**
     * Scale at which the image just covers the frame, set by resetMatrix; it is the floor for
     * pinch zoom.
     */
    private float minScale = 1f;
    /**
     * Last pointer position, the starting point of the next drag step.
     */
    private float lastX, lastY;

    public ClipViewLayout(Context context) {
        this(context, null);
    }

    public ClipViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Translucent black for the dimmed area outside the circle.
        maskPaint.setColor(0x99000000);
        // EVEN_ODD makes the circle, which lies inside the full rectangle, a hole, so only the
        // area outside it is dimmed.
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        // A 2 dp border.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // Clamps the step so the resulting scale stays between minScale and minScale *
                // MAX_ZOOM. For example, with minScale 0.5 and scale 2.4, a step of 1.2 is capped
                // at 2.5 / 2.4 ≈ 1.04, ending at 2.5.
                float factor = Math.max(minScale / scale, Math.min(detector.getScaleFactor(), minScale * MAX_ZOOM / scale));
                // Scales about the pinch centre, so the point under the fingers stays put until
                // applyMatrix corrects the edges.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    /**
     * Loads the image file at path (sampled down to at most MAX_DECODE, turned upright by its
     * EXIF orientation) and fits it to cover the frame. A path that does not decode shows nothing.
     */
    public void setImageSrc(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size until the longest side fits: a 5000 by 3000 image gives 5000,
        // 2500, then 1250, so inSampleSize is 4.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_DECODE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded != null) {
            int degrees = readDegrees(path);
            if (degrees != 0) {
                Matrix rotate = new Matrix();
                rotate.postRotate(degrees);
                // Rotating by 90 or 270 swaps width and height, so the bitmap kept is already
                // upright and no later code deals with orientation.
                decoded = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), rotate, true);
            }
        }
        // A failed decode leaves bitmap null, and resetMatrix, applyMatrix and clip all return
        // early in that case.
        bitmap = decoded;
        imageView.setImageBitmap(bitmap);
        // Before the first layout the frame is empty and this returns at once; onSizeChanged fits
        // the image again once the view has a size.
        resetMatrix();
    }

    /**
     * Any EXIF orientation other than the three plain rotations, and any file that cannot be read,
     * counts as 0.
     */
    private static int readDegrees(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * The part of the image under the frame, at most MAX_CLIP square, or null with no image.
     */
    public Bitmap clip() {
        if (bitmap == null || frame.isEmpty()) {
            return null;
        }
        Matrix inverse = new Matrix();
        // The inverse takes view coordinates back into bitmap pixels.
        matrix.invert(inverse);
        RectF src = new RectF(frame);
        inverse.mapRect(src);
        int left = Math.max(0, Math.round(src.left));
        int top = Math.max(0, Math.round(src.top));
        // The size is clamped to the bitmap's edges because rounding can reach past them. For
        // example, a 2000 by 1600 bitmap under an 800 px frame has minScale 0.5, so the frame maps
        // to 1600 source pixels starting at (200, 0); size is 1600 and is then scaled down to
        // MAX_CLIP.
        int size = Math.min(Math.round(src.width()), Math.min(bitmap.getWidth() - left, bitmap.getHeight() - top));
        if (size <= 0) {
            return null;
        }
        // A square cut from the kept bitmap, which is already upright.
        Bitmap clipped = Bitmap.createBitmap(bitmap, left, top, size, size);
        if (size > MAX_CLIP) {
            clipped = Bitmap.createScaledBitmap(clipped, MAX_CLIP, MAX_CLIP, true);
        }
        return clipped;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A 30 dp margin: 1080 by 1920 at density 3 gives a side of 900 and a frame of (90, 510,
        // 990, 1410).
        float margin = 30 * getResources().getDisplayMetrics().density;
        float side = Math.min(w, h) - 2 * margin;
        frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        maskPath.reset();
        maskPath.addRect(0, 0, w, h, Path.Direction.CW);
        maskPath.addCircle(frame.centerX(), frame.centerY(), side / 2, Path.Direction.CW);
        // A new frame needs the image fitted again, so any zoom or drag is lost on a resize.
        resetMatrix();
    }

    /** Scales the image so that it just covers the frame, centred on it. */
    private void resetMatrix() {
        if (bitmap == null || frame.isEmpty()) {
            return;
        }
        // The larger ratio is taken so that both sides cover the frame: a 2000 by 1600 bitmap and
        // an 800 frame give max(0.4, 0.5) = 0.5.
        minScale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        matrix.reset();
        matrix.postScale(minScale, minScale);
        // Centres the scaled image on the frame's centre.
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * minScale / 2, frame.centerY() - bitmap.getHeight() * minScale / 2);
        applyMatrix();
    }

    private float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Moves the image back where it would leave part of the frame uncovered, then shows it. */
    private void applyMatrix() {
        if (bitmap == null) {
            return;
        }
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(rect);
        float dx = 0, dy = 0;
        // Scale never drops below minScale, so the image is at least as large as the frame and at
        // most one edge per axis can lie inside it. That edge is moved to the frame edge; for
        // example, a left edge at 120 against a frame left of 90 gives dx -30.
        if (rect.left > frame.left) dx = frame.left - rect.left;
        else if (rect.right < frame.right) dx = frame.right - rect.right;
        if (rect.top > frame.top) dy = frame.top - rect.top;
        else if (rect.bottom < frame.bottom) dy = frame.bottom - rect.bottom;
        matrix.postTranslate(dx, dy);
        imageView.setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so the pinch state is current when the switch below
        // checks it.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // After a finger of a pinch lifts, dragging goes on from the finger left down.
                int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(index);
                lastY = event.getY(index);
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags only with one finger and no pinch running. The last position is still
                // updated below, so a drag that follows a pinch does not jump.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    applyMatrix();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
        // Consumes every event, including the first down, so the view keeps receiving the rest of
        // the gesture.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Draws the children first, then the mask and border, so both lie over the image.
        super.dispatchDraw(canvas);
        if (!frame.isEmpty()) {
            canvas.drawPath(maskPath, maskPaint);
            canvas.drawCircle(frame.centerX(), frame.centerY(), frame.width() / 2, borderPaint);
        }
    }
}
