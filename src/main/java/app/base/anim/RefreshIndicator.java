package app.base.anim;

/**
 * What a pull-to-refresh header drives on its indicator view: the pull progress, the refreshing
 * animation, the finish animation and the reset to idle.
 */
public interface RefreshIndicator {
    void onShow();

    void start();

    void setProgress(float progressAbsolute, float progressNormalized);

    /**
     * finish plays the end animation; reset then returns the view to idle.
     */
    void finish();

    void onHide();

    void reset();
}
