/*
 * Runs the home screen against the test server. It covers the grids, banner pager and featured
 * titles filled from its answers, the items and shortcuts it opens, cache clearing, the advert,
 * pull refresh and the banner timer. Opened screens are compared as short text built by describe,
 * and controls are found by their visible words. home() returns only after every part has arrived,
 * which keeps later checks from racing the answers.
 */
package com.evrorex.tp005;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evrorex.tp005.activity.PinPaiActivity2;
import com.evrorex.tp005.activity.ShangChengActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends ShopTestBase {

    private static ShangChengActivity home(Intent intent) throws InterruptedException {
        ShangChengActivity home = launch(ShangChengActivity.class, intent);
        // A null background on gg is taken as the sign that the advert has been applied, as the
        // shortcut test also relies on.
        waitFor(() -> !text(home, "zd_title4").isEmpty() && view(home, "gg").getBackground() == null
                && grid(home, "tools_sv").getAdapter() != null && grid(home, "mgv").getAdapter() != null
                && grid(home, "shop_gv").getAdapter() != null && pager(home).getAdapter() != null);
        return home;
    }

    private static AdapterView<?> grid(Activity a, String id) {
        return (AdapterView<?>) view(a, id);
    }

    private static ViewPager pager(Activity a) {
        return (ViewPager) view(a, "vp");
    }

    private static String cells(Activity a, String grid, String id) {
        String s = "";
        for (int i = 0; i < grid(a, grid).getAdapter().getCount(); i++) {
            // Fresh views are built from the adapter, so every cell is read, including ones off
            // screen.
            View cell = grid(a, grid).getAdapter().getView(i, null, null);
            s += (i > 0 ? " " : "") + ((TextView) cell.findViewById(MCResource.getInstance(a).getViewId(id))).getText();
        }
        return s;
    }

    /** The screen an intent opens (or its type) and its extras, sorted. */
    private static String describe(Intent i) {
        // The regex drops everything through the last dot, leaving a simple name such as AboutUs.
        // An intent without a component, like the SMS shortcut's, is named by its type.
        String s = i.getComponent() == null ? i.getType() : i.getComponent().getClassName().replaceAll(".*\\.", "");
        if (i.getExtras() != null) {
            // Sorting keeps the text independent of bundle order, e.g. ProductActivity4 catid=218
            // catname=品牌推荐 mpid=16.
            for (String k : new TreeSet<>(i.getExtras().keySet())) {
                s += " " + k + "=" + i.getExtras().get(k);
            }
        }
        return s;
    }

    /** Taps the one control showing the word and returns the intent it started, if any. */
    private static Intent tap(Activity a, String word) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches any view whose text contains the word, so this check makes
        // each word name exactly one control.
        assertEquals(word, 1, found.size());
        View v = found.get(0);
        // Climbs from the label to the nearest clickable ancestor, which is the control that
        // handles the tap.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        return nextStarted(a);
    }

    private static String dots(Activity a) {
        String s = "";
        for (int i = 0; i < 5; i++) {
            View dot = view(a, "dot_" + i);
            // x marks the dot drawn with ymhpass, o any other visible dot and - a hidden one.
            // Three pages give ooo-- with one o turned to x.
            s += dot.getVisibility() != View.VISIBLE ? "-" : shadowOf(dot.getBackground()).getCreatedFromResId()
                    == MCResource.getInstance(a).getDrawableId("ymhpass") ? "x" : "o";
        }
        return s;
    }

    @Test
    public void launcherHomeFillsFromItsAnswers() throws Exception {
        Map<String, Intent> entries = launcherEntries();
        assertEquals("[" + PinPaiActivity2.class.getName() + ", " + ShangChengActivity.class.getName() + "]",
                entries.keySet().toString());
        ShangChengActivity home = home(entries.get(ShangChengActivity.class.getName()));
        assertEquals(3, pager(home).getAdapter().getCount());
        // x is mapped back to o so the check holds whichever page is current.
        assertEquals("ooo--", dots(home).replace('x', 'o'));
        assertEquals("新品上架 品牌推荐 茶品推荐 人气商品", cells(home, "tools_sv", "title_tv"));
        assertEquals("老枞水仙 紫砂壶 春茶礼盒 普洱熟茶饼 武夷岩茶", cells(home, "mgv", "title_tv"));
        assertEquals("￥188 ￥460 ￥299 ￥158 ￥258", cells(home, "mgv", "jiage_tv"));
        assertEquals("会员：chayuan", cells(home, "mgv", "name_tv").split(" ")[0]);
        assertEquals("玻璃公道杯 菊花茶 茉莉花茶 普洱沱茶", text(home, "zd_title1") + " " + text(home, "zd_title2")
                + " " + text(home, "zd_title3") + " " + text(home, "zd_title4"));
        assertEquals("西湖茶庄 武夷岩茶坊 云南普洱号", cells(home, "shop_gv", "title_tv"));
        // Feeding answers straight to onFinish with the tags sc and logo replaces only the
        // matching grid, so answers are routed by tag.
        home.onFinish(true, "[{\"catid\":\"217\",\"catname\":\"新品上架\"}]", "sc");
        home.onFinish(true, "[{\"company\":\"西湖茶庄\"}]", "logo");
        assertEquals("新品上架", cells(home, "tools_sv", "title_tv"));
        assertEquals("西湖茶庄", cells(home, "shop_gv", "title_tv"));
    }

    @Test
    public void shownItemsOpenTheirProducts() throws Exception {
        ShangChengActivity home = home(new Intent());
        grid(home, "tools_sv").performItemClick(null, 1, 1);
        // Position 1 is the second tool, 品牌推荐.
        assertEquals("ProductActivity4 catid=218 catname=品牌推荐 mpid=16", describe(nextStarted(home)));
        grid(home, "mgv").performItemClick(null, 1, 1);
        assertEquals("GongYingDetailsActivity1 id=2007", describe(nextStarted(home)));
        // These ids follow the order of the featured titles zd_title1 to zd_title4, each tapped by
        // its own text.
        String[] ids = {"2009", "2010", "2004", "2015"};
        for (int i = 1; i <= 4; i++) {
            assertEquals("GongYingDetailsActivity1 id=" + ids[i - 1], describe(tap(home, text(home, "zd_title" + i))));
        }
    }

    @Test
    public void shortcutsOpenTheirScreensAndTheAdOnlyOnceItArrives() throws Exception {
        // Only created, so the advert has not arrived and a tap on gg starts nothing.
        ShangChengActivity home = Robolectric.buildActivity(ShangChengActivity.class).create().get();
        view(home, "gg").performClick();
        assertNull(nextStarted(home));
        tap(home, "查找");
        assertEquals(View.VISIBLE, view(home, "inc_serch_title").getVisibility());
        String expected = """
                我的 UserCenterActivity1
                附近 NearByActivity
                扫一扫 CaptureActivity
                AR ARActivity
                搜索 SearchActivity1
                新品 CategoryListActivity catid=217 title=新品上架
                品牌 CategoryListActivity catid=218 title=品牌推荐
                茶品 CategoryListActivity catid=219 title=茶品推荐
                人气 CategoryListActivity catid=220 title=人气商品
                普洱 CategoryListActivity catid=224 title=普洱茶
                茶具 CategoryListActivity catid=221 title=茶具
                热销 CategoryListActivity catid=222 title=热销品
                优惠 CategoryListActivity catid=223 title=优惠购
                最新 ProductActivity6 catname=最新上架 first=time
                最热 ProductActivity6 catname=最具人气 first=hits
                推荐 ProductActivity6 catname=最新推荐 first=new
                最低价 ProductActivity6 catname=最低价 first=low
                摇一摇 YaoYiYaoActivity
                短信 vnd.android-dir/mms-sms
                购物车 ShopCar
                地区 AreaListActivity
                意见 AdviceFedback
                分公司 FilialeManageActivity
                店铺 DianPuActivity1
                网页 UrlWebActivity
                周边 NearByActivity
                历史 HistoryActivity
                关于 AboutUs
                个人 UserCenterActivity2
                """;
        String got = "";
        // Each line's first word is tapped and the line rebuilt from what it opened. split drops
        // the text block's trailing empty line, so expected and got end alike.
        for (String line : expected.split("\n")) {
            String word = line.split(" ")[0];
            got += word + " " + describe(tap(home, word)) + "\n";
        }
        assertEquals(expected, got);

        ImageLoader loader = IApplication.getInstance().imageLoader;
        // One entry in each cache, so 清缓存 has something to clear.
        loader.getMemoryCache().put("m", Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565));
        loader.getDiskCache().save("d", new ByteArrayInputStream(new byte[1]), null);
        tap(home, "清缓存");
        assertEquals("缓存已清空", ShadowToast.getTextOfLatestToast());
        assertTrue(loader.getMemoryCache().keys().isEmpty());
        assertFalse(loader.getDiskCache().get("d").exists());

        // Waits for the advert before tapping it, since a tap before it arrives does nothing.
        waitFor(() -> view(home, "gg").getBackground() == null);
        view(home, "gg").performClick();
        assertEquals("UrlWebActivity4 id=" + server.getUrl() + "ad.html", describe(nextStarted(home)));
        tap(home, "退出");
        assertTrue(home.isFinishing());
    }

    @Test
    public void pullRefreshReloadsOnceASwipeMovesTheDotAndLeavingStopsTheBanner() throws Exception {
        // setup runs the full start sequence, unlike create alone.
        ActivityController<ShangChengActivity> started = Robolectric.buildActivity(ShangChengActivity.class).setup();
        ShangChengActivity home = started.get();
        waitFor(() -> pager(home).getAdapter() != null);
        Object before = pager(home).getAdapter();
        // The drag from 10 to 400 on refresh_view is the pull that starts a refresh.
        drag(view(home, "refresh_view"), 10, 400);
        // The wait also needs 12 HttpRequest log lines. Of these, the next check expects two for
        // sclbt: one from the first load and one from the refresh.
        waitFor(() -> pager(home).getAdapter() != before && ShadowLog.getLogsForTag("HttpRequest").size() == 12);
        assertEquals(2, ShadowLog.getLogsForTag("HttpRequest").stream().filter(l -> l.msg.contains("sclbt")).count());
        assertEquals(3, pager(home).getAdapter().getCount());
        // The next page, wrapping after 3: from page 2 it goes to 0, giving xoo--.
        int to = (pager(home).getCurrentItem() + 1) % 3;
        pager(home).setCurrentItem(to);
        assertEquals("ooo--".substring(0, to) + "x" + "ooo--".substring(to + 1), dots(home));
        started.destroy();
        // The banner timer is a private field, read by reflection to check that destroy shut it
        // down.
        Field banner = ShangChengActivity.class.getDeclaredField("scheduledExecutor");
        banner.setAccessible(true);
        assertTrue(((ExecutorService) banner.get(home)).isShutdown());
    }
}
