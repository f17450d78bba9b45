package start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltemex.ds.home.MainActivity;
import com.peltemex.ds.home.SplashActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import testsupport.Backend;

/**
 * The README's start command (mvn -q test -Dtest=StartMain): starts the stand-in server, starts
 * the launcher under Robolectric as the system would, follows it to the main screen and prints
 * what that screen shows: its five tabs and the list on the goods tab it opens on. Not a test of
 * its own (its name keeps it out of mvn test); the host's part, nothing more.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMain {

    @Test
    public void start() throws Exception {
        BackendServer server = Backend.start();
        try {
            System.out.println("stand-in server on " + server.url());
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            System.out.println("launcher: " + splash.getClass().getName());
            // Waits at most 10 s for the launcher to start a screen; peek keeps the intent for the
            // next line.
            run(() -> shadowOf(splash).peekNextStartedActivity() != null, 10000);
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next == null) {
                System.out.println("the launcher opened nothing");
                return;
            }
            System.out.println("opens: " + next.getComponent().getClassName());
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // The condition is never true, so this always runs the full 2 s to let the main screen
            // load.
            run(() -> false, 2000);

            List<String> tabs = texts(main.magicIndicator);
            StringBuilder line = new StringBuilder("tabs:");
            for (int i = 0; i < tabs.size(); i++) {
                // The current tab is shown in brackets.
                line.append(i == main.viewPager.getCurrentItem() ? "  [" + tabs.get(i) + "]" : "  " + tabs.get(i));
            }
            System.out.println(line);

            // The goods page shown is the one at the goods pager's current item.
            View page = main.goodsFragment.pagerAdapter.getItem(main.goodsFragment.viewPager.getCurrentItem()).getView();
            RecyclerView list = find(page, RecyclerView.class);
            System.out.println("goods tab, page " + texts(main.goodsFragment.indicator).get(main.goodsFragment.viewPager.getCurrentItem()) + ":");
            // No list found, or nothing laid out in it yet.
            if (list == null || list.getChildCount() == 0) {
                System.out.println("  (empty)");
                return;
            }
            for (int i = 0; i < list.getChildCount(); i++) {
                List<String> item = texts(list.getChildAt(i));
                // Rows with no visible text are skipped.
                if (!item.isEmpty()) {
                    System.out.println("  - " + String.join(" | ", item));
                }
            }
        } finally {
            // Runs on the early returns too, so the server is always stopped.
            Backend.stop(server);
        }
    }

    /** Lets the main looper and its clock run, as they would on a device, until the condition holds. */
    static void run(BooleanSupplier condition, long maxMillis) throws InterruptedException {
        // Each pass advances the looper's clock by 10 ms and also sleeps 10 ms, so work on other
        // threads gets real time; 10000 ms allows at most 1000 passes. The condition is checked
        // before each pass.
        for (long t = 0; t < maxMillis && !condition.getAsBoolean(); t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not visible is skipped together with its children.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Depth first in child order, counting the view itself; returns the first match or null.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
