// A stand-in for the PinchToZoom library (com.bogdwellers.pinchtozoom), written for this app:
// a touch listener that zooms the touched ImageView with a pinch. On the first touch the view
// switches to ScaleType.MATRIX, keeping the matrix it was showing; pinches then scale that
// matrix around the fingers' focus point, between 1x and 5x of the starting size.
package com.bogdwellers.pinchtozoom;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class ImageMatrixTouchHandler implements View.OnTouchListener {
    private static final float MAX_ZOOM = 5f;

    private final ScaleGestureDetector scaleDetector;
    private ImageView imageView;
    private final Matrix matrix = new Matrix();
    private float zoom = 1f;

    public ImageMatrixTouchHandler(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (imageView == null) {
                    return false;
                }
                float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
                float factor = newZoom / zoom;
                zoom = newZoom;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                imageView.setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!(view instanceof ImageView)) {
            return false;
        }
        ImageView touched = (ImageView) view;
        if (touched != imageView) {
            imageView = touched;
            matrix.set(touched.getImageMatrix());
            zoom = 1f;
            touched.setScaleType(ImageView.ScaleType.MATRIX);
            touched.setImageMatrix(matrix);
        }
        scaleDetector.onTouchEvent(event);
        return true;
    }
}
