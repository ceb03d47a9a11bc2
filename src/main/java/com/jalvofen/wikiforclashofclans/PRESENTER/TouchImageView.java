/*
 * Combines two transforms: the fit-to-view matrix worked out from the drawable's size, and a zoom
 * matrix built up in view coordinates from pinch and drag gestures. Each gesture updates scale and
 * zoom and then calls applyZoom, which composes the two or, once scale is back to 1, drops the
 * zoom and returns to FIT_CENTER. Every touch event stores the finger's point in lastX and lastY,
 * so a drag moves by the distance since the previous event.
 */
package com.jalvofen.wikiforclashofclans.PRESENTER;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that zooms by touch: two fingers pinch it larger, up to MAX_SCALE, and back down to
 * its fitted size; one finger moves it while it is zoomed.
 */
public class TouchImageView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private final Matrix zoom = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Total zoom over the fitted size, kept between 1 and MAX_SCALE.
     */
    private float scale = 1f;
    private float lastX, lastY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The target scale is clamped first and then turned into a step from the current
                // one: at scale 3.5 a gesture factor of 1.5 asks for 5.25, which is clamped to 4,
                // so the step is 4 / 3.5 ≈ 1.14 and scale ends at exactly 4.
                float factor = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor())) / scale;
                scale *= factor;
                // Scaling about the focus point keeps the spot between the fingers still.
                zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyZoom();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // A drag needs exactly one finger down and the image zoomed; at scale 1, moves are
        // ignored.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && scale > 1f) {
            zoom.postTranslate(event.getX() - lastX, event.getY() - lastY);
            applyZoom();
        }
        // After a finger lifts, follow the one that stays.
        int kept = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        // When the lifted pointer is index 0, the stored point switches to index 1, so the next
        // one-finger move does not jump by the gap between the fingers.
        lastX = event.getX(kept);
        lastY = event.getY(kept);
        // While zoomed, the pager must not take the finger that moves the image.
        getParent().requestDisallowInterceptTouchEvent(scale > 1f);
        return true;
    }

    // The fitted image first, then the zoom; at scale 1 the plain fitCenter comes back.
    private void applyZoom() {
        Drawable drawable = getDrawable();
        if (scale <= 1f || drawable == null) {
            scale = 1f;
            zoom.reset();
            setScaleType(ScaleType.FIT_CENTER);
            return;
        }
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        matrix.postConcat(zoom);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }
}
