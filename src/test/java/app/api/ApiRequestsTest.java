package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.peltemex.ds.beans.ConfigBean;
import com.peltemex.ds.beans.UserBean;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.base.GlobalData;
import backend.BackendServer;

/**
 * Requests through ApiRequests, as the screens send them, to the stand-in backend started in-process.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest {

    static BackendServer server;
    Context context;

    /** What reached a callback: the bean, or the error method's throwable and message. */
    static class Result<T> extends ApiCallback<T> {
        T data;
        Throwable error;
        String message;
        boolean done;

        Result(Context context) {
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

        Result<T> await() throws InterruptedException {
            for (int i = 0; i < 500 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals("callback reached", true, done);
            return this;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start(0);
        System.setProperty(ApiService2.CONFIG_URL_PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(ApiService2.CONFIG_URL_PROPERTY);
    }

    @Before
    public void loadConfig() throws Exception {
        context = RuntimeEnvironment.getApplication();
        GlobalData.application = RuntimeEnvironment.getApplication();
        Result<ConfigBean> config = new Result<>(context);
        ApiRequests.fetchAppConfigByType(context, config);
        GlobalData.setConfig(context, config.await().data);
    }

    @Test
    public void registersWithTheSmsCode() throws Exception {
        Result<Object> sent = new Result<>(context);
        ApiRequests.requestSmsCode(context, "1", "13800000001", sent);
        assertNull(sent.await().error);
        String code = server.users.sentCodes.get("1:13800000001");

        Result<UserBean> user = new Result<>(context);
        ApiRequests.fetchUser(context, "13800000001", code, "secret1", user);
        assertNull(user.await().error);
        assertEquals("13800000001", user.data.getMobile());
        assertNotNull(user.data.getUid());
        assertEquals(server.users.byMobile.get("13800000001").auth_code, user.data.getAuth_code());
    }

    @Test
    public void refusedLoginReachesTheErrorWithTheServersMessage() throws Exception {
        Result<UserBean> user = new Result<>(context);
        ApiRequests.fetchUserByTwoIds(context, "13800000002", "wrong", user);
        assertNull(user.await().data);
        assertEquals("手机号或密码错误", user.message);
    }
}
