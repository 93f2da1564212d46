/*
 * Base class of the screen tests. Before each test it starts a server on a free port, writes its
 * address and user "1" into the app's preferences, and after the test it stops the server. The
 * helpers launch activities fully set up, find views by name through MCResource, idle the main
 * looper until a condition holds, simulate drags and read the activities a screen started.
 * failing() lets a test run one step while the server is down and then continues on a new server.
 */
package com.evrorex.tp005;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stub.ShopServer;

/** Starts the stand-in server, points the app at it and signs user "1" in. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {
    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 takes a free port, so the address differs on every start. That is why the
        // preferences are written again each time.
        server = ShopServer.start(0);
        // commit() writes synchronously, so the app already reads these values when the next
        // activity is launched.
        prefs().edit().putString("server_url", server.getUrl()).putString("userid", "1").commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the step with the server down, waits for a failed answer, then starts a new server. */
    protected void failing(Runnable step) throws Exception {
        server.stop();
        // The HttpRequest entries already logged are counted first, so only entries from this step
        // are searched for a failed request.
        int answers = ShadowLog.getLogsForTag("HttpRequest").size();
        step.run();
        waitFor(() -> ShadowLog.getLogsForTag("HttpRequest").stream().skip(answers)
                .anyMatch(l -> l.msg.contains("Exception")));
        // A new server on a new port replaces the stopped one, and server_url is written again to
        // point at it.
        startServer();
    }

    protected static SharedPreferences prefs() {
        // This is the same preferences file that the app reads, named by IApplication.PREFS.
        return RuntimeEnvironment.getApplication().getSharedPreferences(IApplication.PREFS, Context.MODE_PRIVATE);
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume until it is visible, so its
        // first requests are already sent when it returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until the condition holds: the answers of requests arrive on it. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The loop runs at most 500 passes of about 20 ms each, roughly ten seconds, and then the
        // test fails. Each pass idles the main looper, because answers are posted to it from other
        // threads.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The sleep gives the server's threads time to answer before the next pass.
            Thread.sleep(20);
        }
        fail("timed out");
    }

    protected static String text(Activity activity, String idName) {
        return ((TextView) view(activity, idName)).getText().toString();
    }

    protected static View view(Activity activity, String idName) {
        // The view is looked up by its resource name. A name that is not in the layout gives null,
        // and callers that cast or click it then fail.
        return activity.findViewById(MCResource.getInstance(activity).getViewId(idName));
    }

    /** A finger drag on the view from y to y. */
    protected static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // Three events at 0, 50 and 100 ms with x fixed at 10. The move to the midpoint lets the
        // view see motion before the finger is lifted.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, toY, 0));
        // Idling runs whatever the gesture posted, such as a load request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent nextStarted(Activity activity) {
        // Each call takes the next started intent off the queue, so a second call returns the next
        // one, or null if there is none.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The package's MAIN/LAUNCHER entries: each activity's name with the intent a launcher sends it. */
    protected static Map<String, Intent> launcherEntries() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.evrorex.tp005");
        Map<String, Intent> entries = new TreeMap<>();
        for (ResolveInfo entry : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
            entries.put(entry.activityInfo.name, new Intent(main).setClassName(entry.activityInfo.packageName,
                    entry.activityInfo.name));
        }
        return entries;
    }
}
