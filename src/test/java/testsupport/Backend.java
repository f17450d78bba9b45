package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.peltemex.ds.beans.ConfigBean;
import com.peltemex.ds.beans.UserBean;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.api.ApiCallback;
import app.api.ApiRequests;
import app.api.ApiService2;
import app.base.GlobalData;
import backend.BackendServer;

/**
 * What the tests share: the stand-in server started in-process on a free port with the app's
 * config setting pointed at it, the config loaded as the splash screen loads it, users registered
 * and logged in through the app's own requests, and waiting on the main looper.
 */
public final class Backend {

    private Backend() {
    }

    /** Starts the server and points the app's config clients at it. */
    public static BackendServer start() throws Exception {
        // Port 0 lets the system pick a free port, so test classes never clash over a fixed one.
        BackendServer server = BackendServer.start(0);
        // The config clients are pointed at this server through this property; the URL ends in
        // "/".
        System.setProperty(ApiService2.CONFIG_URL_PROPERTY, server.url());
        return server;
    }

    public static void stop(BackendServer server) {
        server.stop();
        // Clearing the property stops a later class from reaching a server that has already
        // stopped.
        System.clearProperty(ApiService2.CONFIG_URL_PROPERTY);
    }

    /** Idles the main looper until the condition holds (at most about five seconds). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // There are at most 500 rounds of idling plus a 10 ms sleep, which is about five seconds
        // of waiting. The loop ends as soon as the condition holds.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle runs whatever the final answer posted to the main looper before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition reached", condition.getAsBoolean());
    }

    /** Runs the main looper and its frames until the condition holds (at most about ten seconds). */
    public static void awaitFrames(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            runFrames(1);
        }
        assertTrue("condition reached", condition.getAsBoolean());
    }

    /** Runs the main looper for the number of frames, letting what they start answer. */
    public static void runFrames(int frames) throws InterruptedException {
        for (int i = 0; i < frames; i++) {
            // idleFor advances the looper's clock by one 16 ms frame, so posts and frame callbacks
            // due in that time run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // This real sleep gives the server and network threads time to answer between frames.
            Thread.sleep(5);
        }
    }

    /** Opens the screen as setup() does and lets its own refresh of the kept user land, so it cannot undo what a test does next. */
    public static <T extends Activity> T openAfterUserRefresh(Class<T> screen) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        // The wait compares by reference, so it ends once any other user object is kept, even one
        // with equal contents.
        UserBean before = GlobalData.getUser(context);
        T opened = Robolectric.buildActivity(screen).setup().get();
        await(() -> GlobalData.getUser(context) != before);
        return opened;
    }

    /** What reached a callback: the bean, or the error method's message. */
    public static class Result<T> extends ApiCallback<T> {
        public T data;
        public Throwable error;
        public String message;
        /**
         * Either callback sets done, so await() returns on success and on error alike. Read error
         * before data.
         */
        public boolean done;

        public Result(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(T data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onError(Throwable e, String msg) {
            error = e;
            message = msg;
            done = true;
        }

        public Result<T> await() throws InterruptedException {
            Backend.await(() -> done);
            return this;
        }
    }

    /** Loads the config through the app's request and keeps it as the splash screen does. */
    public static ConfigBean loadConfig() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        GlobalData.application = RuntimeEnvironment.getApplication();
        Result<ConfigBean> config = new Result<>(context);
        ApiRequests.fetchAppConfigByType(context, config);
        // await() returns on an error too, and then a null config is kept.
        GlobalData.setConfig(context, config.await().data);
        return config.data;
    }

    /** Registers a user with the code the server "sent", logs in and keeps the user. */
    public static UserBean login(BackendServer server, String mobile, String password) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Result<Object> sent = new Result<>(context);
        // The code is looked up below under "1:" plus the mobile, matching the "1" passed here.
        ApiRequests.requestSmsCode(context, "1", mobile, sent);
        sent.await();
        Result<UserBean> user = new Result<>(context);
        ApiRequests.register(context, mobile, server.users.sentCodes.get("1:" + mobile), password, user);
        // The outcome of register is not checked, so a refusal here shows only through the login
        // that follows.
        user.await();
        Result<UserBean> login = new Result<>(context);
        ApiRequests.login(context, mobile, password, login);
        // On a login error the kept user becomes null.
        GlobalData.setUser(context, login.await().data);
        return login.data;
    }
}
