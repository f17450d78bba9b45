package testsupport;

import com.blankj.rxbus.RxBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import backend.BackendServer;

/** A test class against the stand-in server: one server for the class, started before its tests. */
public abstract class BackendTest {

    /**
     * The server is static, so the whole class shares one server, and its in-memory state carries
     * over from test to test.
     */
    protected static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop(server);
    }

    /**
     * Drops what the test's screens subscribed to the app's bus. The bus outlives the test's
     * application and Robolectric leaves the screens open, so a mine tab of an earlier test would
     * still hear a later test's login and log its user back in after that test's logout.
     */
    @After
    public void dropBusSubscribers() throws Exception {
        // This reads a private field by name. If RxBus renames it, the lookup throws
        // NoSuchFieldException.
        Field field = RxBus.class.getDeclaredField("mSubscriptions");
        field.setAccessible(true);
        Map<?, ?> subscriptions = (Map<?, ?>) field.get(RxBus.getDefault());
        List<Object> subscribers;
        synchronized (subscriptions) {
            // The keys are copied first so unregister can change the map while the loop runs.
            subscribers = new ArrayList<>(subscriptions.keySet());
        }
        for (Object subscriber : subscribers) {
            RxBus.getDefault().unregister(subscriber);
        }
    }
}
