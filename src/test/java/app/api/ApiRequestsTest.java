/*
 * Sends registration and login requests through ApiRequests to the test server and blocks on each
 * Result until its answer arrives. Registration first asks for an SMS code and reads back the code
 * the server recorded for it. It then registers with that code and checks the returned user
 * against the server's record. A refused login must leave data null and carry the server's message
 * through unchanged.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.peltemex.ds.beans.UserBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Backend;
import testsupport.BackendTest;
import testsupport.Backend.Result;

/**
 * Requests through ApiRequests, as the screens send them, to the stand-in backend started in-process.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest extends BackendTest {

    Context context;

    @Before
    public void loadConfig() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Backend.loadConfig();
    }

    @Test
    public void registersWithTheSmsCode() throws Exception {
        Result<Object> sent = new Result<>(context);
        ApiRequests.requestSmsCode(context, "1", "13800000001", sent);
        assertNull(sent.await().error);
        // The server keys sent codes by the first request argument and the mobile number joined by
        // a colon, here "1:13800000001".
        String code = server.users.sentCodes.get("1:13800000001");

        Result<UserBean> user = new Result<>(context);
        ApiRequests.register(context, "13800000001", code, "secret1", user);
        assertNull(user.await().error);
        assertEquals("13800000001", user.data.getMobile());
        assertNotNull(user.data.getUid());
        // The auth code handed back must be the very one the server stored for the newly
        // registered mobile.
        assertEquals(server.users.byMobile.get("13800000001").auth_code, user.data.getAuth_code());
    }

    @Test
    public void refusedLoginReachesTheErrorWithTheServersMessage() throws Exception {
        Result<UserBean> user = new Result<>(context);
        ApiRequests.login(context, "13800000002", "wrong", user);
        assertNull(user.await().data);
        assertEquals("手机号或密码错误", user.message);
    }
}
