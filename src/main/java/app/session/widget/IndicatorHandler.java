package app.session.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.peltemex.ds.messageui.widget.IndicatorView;

/**
 * Redraws the indicator when it is told its selected dot changed (message 18).
 */
public class IndicatorHandler extends Handler {
    public static final int MSG_REDRAW = 18;
    public final IndicatorView view;

    public IndicatorHandler(IndicatorView view) {
        // Bound to the main looper, so invalidate runs on the UI thread whichever thread sends the
        // message.
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages with any other what are ignored.
        if (msg.what == MSG_REDRAW) {
            view.invalidate();
        }
    }
}
