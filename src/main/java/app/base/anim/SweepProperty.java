package app.base.anim;

import android.util.Property;

import com.peltemex.ds.baseview.shootrefreshview.ShootRefreshView;

/**
 * The spokes' sweep angle of a ShootRefreshView, in radians, for property animation.
 */
public class SweepProperty extends Property<ShootRefreshView, Float> {

    /**
     * type is Float.class; the name is only a label, because get and set use the view's accessors.
     */
    public SweepProperty(Class<Float> type, String name) {
        super(type, name);
    }

    @Override
    public Float get(ShootRefreshView view) {
        return ShootRefreshView.getSweepRadians(view);
    }

    @Override
    public void set(ShootRefreshView view, Float value) {
        ShootRefreshView.setSweepRadians(view, value);
    }
}
