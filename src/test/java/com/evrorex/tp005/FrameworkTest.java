/*
 * Checks the request layer, the time helper, the cart and the about screen. The listener records
 * each answer as one line holding the success flag, the tag, whether it ran on the main looper,
 * and the body, so one string comparison covers all four.
 */
package com.evrorex.tp005;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evrorex.tp005.activity.AboutUs;
import com.evrorex.tp005.bean.ShopcarBean;
import com.evrorex.tp005.network.HttpFactory;
import com.evrorex.tp005.network.HttpRequest;
import com.evrorex.tp005.util.AddToShopcar;
import com.evrorex.tp005.util.ToolUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class FrameworkTest extends ShopTestBase {
    private final List<String> answers = new ArrayList<>();
    private final HttpRequest.OnRequestListener listener = new HttpRequest.OnRequestListener() {
        public void onFinish(boolean success, String respond, String threadName) {
            // The threadName argument carries the tag given as the request's last argument, gg or
            // list1.
            answers.add(success + " " + threadName + " " + (Looper.myLooper() == Looper.getMainLooper()) + " " + respond);
        }

        public void onSocketTimeOut(boolean result) {
            answers.add("timeout");
        }
    };

    @Test
    public void requestAnswersWithItsTagOnTheMainThreadFromTheSavedAddress() throws Exception {
        HttpFactory.getClass(RuntimeEnvironment.getApplication(), listener, "scgg", "gg");
        waitFor(() -> answers.size() == 1);
        String url = server.getUrl();
        // The body's addresses point at the test server, so the expected text is built from its
        // URL.
        assertEquals("true gg true {\"thumb\":\"" + url + "pic/ad.png\",\"url\":\"" + url + "ad.html\"}", answers.get(0));
    }

    @Test
    public void failedRequestReachesOnFinishWithItsTag() throws Exception {
        // With the server stopped the request fails, yet onFinish still runs, with false.
        server.stop();
        HttpFactory.getSearch2(RuntimeEnvironment.getApplication(), listener, "search", "红", "13", "list1");
        waitFor(() -> answers.size() == 1);
        // Only the first 16 characters, "false list1 true", are compared, so the failure body can
        // be anything.
        assertEquals("false list1 true", answers.get(0).substring(0, 16));
    }

    @Test
    public void formatTimeShowsUnixSecondsInThePattern() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            // 1700000000 s is 2023-11-14 22:13:20 UTC, which is 06:13 the next day in Shanghai.
            assertEquals("2023-11-15 06:13", ToolUtils.formatTime("1700000000", "yyyy-MM-dd HH:mm"));
            assertEquals("", ToolUtils.formatTime(null, "yyyy-MM-dd"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void cartAddsALineThenGrowsItsNumber() {
        Application app = RuntimeEnvironment.getApplication();
        AddToShopcar cart = AddToShopcar.getInstance();
        assertEquals(1, cart.add(app, line("2009")));
        // The same id again grows the existing line rather than adding one, returning 4.
        assertEquals(4, cart.add(app, line("2009")));
        assertEquals(1, cart.add(app, line("2010")));
        List<ShopcarBean> lines = cart.list(app);
        assertEquals(2, lines.size());
        // Lines stay in insertion order: 2009, added twice at 1 each, now holds 2.
        assertEquals("2", lines.get(0).getNum());
        assertEquals("1", lines.get(1).getNum());
    }

    @Test
    public void aboutUsShowsTheVersionName() {
        assertEquals("关于我们 v1.0", text(launch(AboutUs.class, new Intent()), "title_tv"));
    }

    private static ShopcarBean line(String id) {
        ShopcarBean bean = new ShopcarBean();
        bean.setId(id);
        bean.setName("茶" + id);
        bean.setNum("1");
        bean.setPrice("25");
        return bean;
    }
}
