/*
 * Shows an image that a double tap switches between its normal placement and a 2x scale pivoted on
 * the tap point, and passes a confirmed single tap to an optional listener. Every touch first goes
 * to the GestureDetector built in the constructor. Its callbacks share the zoomed flag, and each
 * double tap replaces the image matrix outright.
 */
package com.zennetro.kay.youchat.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image viewer: a double tap zooms in twice as large around the tap, or back out; a single
 * tap tells its listener.
 */
public class ZoomImageView extends ImageView {

    public interface OnSingleClickListener {
        void onSingleClick();
    }

    private final GestureDetector detector;
    private OnSingleClickListener singleClickListener;
    private boolean zoomed;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // onSingleTapConfirmed fires only once the double-tap timeout passes with no second tap,
        // so a double tap never also reaches the single-click listener.
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (singleClickListener != null) {
                    singleClickListener.onSingleClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A new identity matrix on every double tap keeps scales from compounding, and
                // zooming out is just setting it unscaled. For example, a tap at (100, 50) keeps
                // that point fixed and moves image point (0, 0) to (-100, -50).
                Matrix matrix = new Matrix();
                zoomed = !zoomed;
                if (zoomed) {
                    matrix.postScale(2f, 2f, e.getX(), e.getY());
                }
                // setImageMatrix changes what is drawn only under ScaleType.MATRIX.
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setOnSingleClickListener(OnSingleClickListener listener) {
        singleClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, and ImageView's own handling runs only when the
        // detector returns false.
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
