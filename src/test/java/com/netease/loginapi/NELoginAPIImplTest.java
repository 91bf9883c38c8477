package com.netease.loginapi;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.netease.light.TestSteps;
import com.netease.light.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Login SDK session: after a login the token checks out; logout ends the session on the server. */
@RunWith(RobolectricTestRunner.class)
public class NELoginAPIImplTest {

    private final List<Integer> results = new ArrayList<Integer>();
    private final List<Integer> ids = new ArrayList<Integer>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            ids.add(msg.arg2);
            results.add(msg.what);
        }
    };

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // The api the app created at start.
        NELoginAPIFactory.getInstance().registerHandler(handler);
    }

    @After
    public void tearDown() {
        NELoginAPIFactory.getInstance().removeHandler(handler);
        StubServer.stop();
    }

    /** Waits for the next result the SDK reports to the app's handler. */
    private int next() throws Exception {
        final int seen = results.size();
        TestSteps.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return results.size() > seen;
            }
        });
        return results.get(seen);
    }

    @Test
    public void tokenChecksOutUntilLogout() throws Exception {
        NELoginAPIFactory.getInstance().requestURSLogin("reader@mail.example", "light2024");
        assertEquals(106, next());
        assertEquals("reader", NEConfig.getUserName());

        NELoginAPIFactory.getInstance().requestCheckToken();
        assertEquals(107, next());

        NELoginAPIFactory.getInstance().requestLogout();
        assertEquals(108, next());
        // Logout leaves the stored token; the server no longer accepts it.
        NELoginAPIFactory.getInstance().requestCheckToken();
        assertEquals(407, next());
    }

    /** The first login inits the SDK first; its reply still carries the id the login returned. */
    @Test
    public void loginAfterInitRepliesUnderItsOwnId() throws Exception {
        int id = NELoginAPIFactory.getInstance().requestURSLogin("reader@mail.example", "light2024");
        assertEquals(106, next());
        assertEquals(id, (int) ids.get(ids.size() - 1));
    }
}
