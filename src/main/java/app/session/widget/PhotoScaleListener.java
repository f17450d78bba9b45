/*
 * onScaleBegin declines the gesture while the view has no drawable. onScale clamps the new scale
 * and applies it to the view's matrix, which it reaches through PhotoView's static accessors.
 */
package app.session.widget;

import android.view.ScaleGestureDetector;

import com.peltemex.ds.messageui.widget.PhotoView;

/**
 * Pinch zoom of a PhotoView around the fingers' focus, kept between its initial and its maximum
 * scale.
 */
public class PhotoScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    public final PhotoView view;

    public PhotoScaleListener(PhotoView view) {
        this.view = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = PhotoView.scaleOf(view);
        float factor = detector.getScaleFactor();
        // Clamps the wanted scale, then recomputes the factor from it. Example: with scale 2.5,
        // factor 1.5 and a maximum of 3, the wanted 3.75 becomes 3 and the factor becomes 1.2;
        // already at the maximum, any growing factor becomes 1.
        float target = Math.max(PhotoView.getInitialScale(), Math.min(PhotoView.getMaxScale(), scale * factor));
        factor = target / scale;
        // Scaling about the focus keeps the point between the fingers still; setImageMatrix then
        // puts the changed matrix on the view.
        PhotoView.matrixOf(view).postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        view.setImageMatrix(PhotoView.matrixOf(view));
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return view.getDrawable() != null;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
