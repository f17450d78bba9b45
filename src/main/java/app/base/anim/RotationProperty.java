/*
 * Lets property animators read and write a ShootRefreshView's spoke rotation, in degrees, as a
 * Float. It goes through the view's static getter and setter, so an ObjectAnimator can drive the
 * value without reflection.
 */
package app.base.anim;

import android.util.Property;

import com.peltemex.ds.baseview.shootrefreshview.ShootRefreshView;

/**
 * The spokes' rotation of a ShootRefreshView, in degrees, for property animation.
 */
public class RotationProperty extends Property<ShootRefreshView, Float> {

    public RotationProperty(Class<Float> type, String name) {
        super(type, name);
    }

    @Override
    public Float get(ShootRefreshView view) {
        return ShootRefreshView.getRotationDegrees(view);
    }

    @Override
    public void set(ShootRefreshView view, Float value) {
        ShootRefreshView.setRotationDegrees(view, value);
    }
}
