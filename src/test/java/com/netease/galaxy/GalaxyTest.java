package com.netease.galaxy;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.netease.light.TestSteps;
import com.netease.light.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Galaxy: events set through the façade are cached by EventCache and uploaded by EventUploader in batches. */
@RunWith(RobolectricTestRunner.class)
public class GalaxyTest {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private static List<String> cached(Context context) {
        List<String> events = EventCache.readEvents(context, 1000);
        return events == null ? new ArrayList<String>() : events;
    }

    /** Waits until every cached event has been sent after the given time and trimmed. */
    private static void waitForUpload(final Context context, final long after) throws Exception {
        TestSteps.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return cached(context).isEmpty() && EventCache.getLastSendTime(context) > after;
            }
        });
    }

    @Test
    public void eventsAreUploadedInBatchesAndTrimmed() throws Exception {
        StubServer.start();
        // The context the app initialised galaxy with.
        Context context = GalaxyManager.getAppContext();
        long before = EventCache.getLastSendTime(context);
        for (int i = 0; i < 6; i++) {
            Galaxy.setStringParam("TAB", "tab" + i);
        }
        GalaxyAgent.onEvent("PV", "A101");
        // Seven events make two batches (5 + 2); the server answers 200 only to a JSON array of
        // events, and only then are the sent lines trimmed.
        waitForUpload(context, before);
    }

    @Test
    public void eventsWaitWhileServerIsDownThenGo() throws Exception {
        final Context context = GalaxyManager.getAppContext();
        long before = EventCache.getLastSendTime(context);
        Galaxy.setStringParam("TOPIC", "T1");
        GalaxyAgent.onEvent("PV", "A102");
        TestSteps.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return cached(context).toString().contains("A102");
            }
        });
        // Time for the three attempts on the unreachable server; the events stay, in order.
        Thread.sleep(1500);
        List<String> events = cached(context);
        JSONObject topic = new JSONObject(events.get(events.size() - 2));
        assertEquals("TOPIC", topic.getString("e"));
        assertEquals("T1", topic.getString("g"));
        assertEquals("A102", new JSONObject(events.get(events.size() - 1)).getString("g"));
        assertEquals(before, EventCache.getLastSendTime(context));

        StubServer.start();
        Galaxy.setStringParam("TAB", "daily");
        waitForUpload(context, before);
    }
}
