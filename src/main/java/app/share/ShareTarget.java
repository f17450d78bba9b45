package app.share;

import android.graphics.drawable.Drawable;

/**
 * An app on the device that takes ACTION_SEND: its package, activity, label and icon.
 */
public class ShareTarget {
    /**
     * These fields are only written through setters and are read directly.
     */
    public String packageName;
    public String activityName;
    public String label;
    /**
     * A Drawable here, unlike ShareInfo's int icon.
     */
    public Drawable icon;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
