/*
 * Tests the order list screen for user "1": the rows it shows, the status tabs that filter them,
 * loading more and refreshing by drag, cancelling an order, opening an order and the empty case.
 * Each test calls open() first, because open() is the only place that sets act and lv. reload()
 * clicks a control and waits until the list gets a new adapter. row(), in() and rows() read each
 * row through the adapter's getView, offset by one position, and rows() turns the list into a
 * short text that a test can compare.
 */
package com.evrorex.tp005;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evrorex.tp005.activity.OrderDetail;
import com.evrorex.tp005.activity.OrderListActivity4;
import com.evrorex.tp005.activity.UserCenterActivity1;
import com.evrorex.tp005.util.ToolUtils;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class OrderListTest extends ShopTestBase {
    /**
     * These are the ids of the status bars in a row. rows() appends the first child's text of each
     * bar that is visible, so a row that shows one bar gives "012:" followed by that bar's word.
     */
    private static final String[] BARS = {"weifunkuan_ll", "weishouhuo_ll", "yiwancheng_ll", "weiwancheng_ll"};
    private OrderListActivity4 act;
    private ListView lv;

    private void open() throws InterruptedException {
        act = launch(OrderListActivity4.class, new Intent());
        lv = (ListView) view(act, "lv");
        // The adapter is set only after the request's answer is handled on the main looper, so
        // waitFor() has to idle the looper until then.
        waitFor(() -> lv.getAdapter() != null);
    }

    /** Clicks v and waits for the list answer, which sets a new adapter. */
    private void reload(View v) throws InterruptedException {
        // The wait compares object identity, so it expects every answer to set a new adapter
        // object. If the same adapter were reused, waitFor() would time out and fail.
        ListAdapter old = lv.getAdapter();
        v.performClick();
        waitFor(() -> lv.getAdapter() != old);
    }

    /** Row i of the orders (the list's position i + 1). */
    private View row(int i) {
        // Adapter position 0 is not an order, hence the i + 1. A null convertView makes getView
        // build a fresh row view on every call.
        return lv.getAdapter().getView(i + 1, null, lv);
    }

    private static <T extends View> T in(View row, String id) {
        return row.findViewById(MCResource.getInstance(row.getContext()).getViewId(id));
    }

    /** The last three digits of each row's order number, and the word of the bar it shows. */
    private String rows() {
        StringBuilder sb = new StringBuilder();
        // Only getCount() - 1 positions are orders, and row(i) reads position i + 1, so the last
        // order is read at position getCount() - 1.
        for (int i = 0; i < lv.getAdapter().getCount() - 1; i++) {
            String name = ((TextView) in(row(i), "tv_name")).getText().toString();
            // This keeps the last three digits of a text that ends in the order number, e.g.
            // "…20240101012" gives "012".
            sb.append(name.substring(name.length() - 3));
            for (String id : BARS) {
                ViewGroup bar = in(row(i), id);
                if (bar.getVisibility() == View.VISIBLE) {
                    sb.append(':').append(((TextView) bar.getChildAt(0)).getText());
                }
            }
            sb.append(' ');
        }
        // trim() drops the space appended after the last row.
        return sb.toString().trim();
    }

    @Test
    public void userCenterOpensTheOrders() {
        UserCenterActivity1 center = launch(UserCenterActivity1.class, new Intent());
        ArrayList<View> found = new ArrayList<>();
        // This finds views by their shown text. found.get(0) throws if no view carries that text.
        center.getWindow().getDecorView().findViewsWithText(found, "我的订单", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        assertEquals(OrderListActivity4.class.getName(), nextStarted(center).getComponent().getClassName());
    }

    @Test
    public void listShowsAllOrdersWithTheirBarsAndTabsFilter() throws Exception {
        open();
        // The expected text is page one of user "1"'s orders, ten of them with the newest first,
        // 012 down to 003. Orders 002 and 001 come only with the next page.
        assertEquals("012:未完成 011:已完成 010:待收货 009:待付款 008:未完成 007:已完成 006:待收货 005:待付款 004:未完成 003:已完成",
                rows());
        assertEquals("合计: ￥58", ((TextView) in(row(0), "tv_price")).getText());
        assertEquals(ToolUtils.formatTime("1704110400", "yyyy-MM-dd HH:mm"), ((TextView) in(row(0), "tv_time")).getText());
        // Each tab gives a filtered list. This tab keeps only orders 009, 005 and 001, and they
        // all show the same bar.
        reload(view(act, "accomplish_nofukuan"));
        assertEquals("009:待付款 005:待付款 001:待付款", rows());
        // 0xffffffff is opaque white in ARGB: the chosen tab's text turns white.
        assertEquals(0xffffffff, ((TextView) view(act, "accomplish_nofukuan")).getCurrentTextColor());
        reload(view(act, "accomplish_noshouhuo"));
        assertEquals("010:待收货 006:待收货 002:待收货", rows());
        reload(view(act, "accomplish_yes"));
        assertEquals("011:已完成 007:已完成 003:已完成", rows());
        reload(view(act, "accomplish_all"));
        // The "all" tab brings back the ten orders of page one.
        assertEquals(10, lv.getAdapter().getCount() - 1);
    }

    @Test
    public void loadMoreAppendsPageTwoAndAFailedLoadOrRefreshCanBeRetried() throws Exception {
        open();
        // Selecting the last position and then idling lays the list out at its end, so the upward
        // drag from 300 to 100 counts as pulling past the end.
        lv.setSelection(lv.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The first drag happens while the server is down and must log a failed request. The
        // second drag, once a server is back, must still load the page.
        failing(() -> drag(lv, 300, 100));
        drag(lv, 300, 100);
        // 13 positions are the 12 orders plus the one position that is not an order. Rows 10 and
        // 11 are the new page.
        waitFor(() -> lv.getCount() == 13);
        assertEquals("订单号: 20240101002", ((TextView) in(row(10), "tv_name")).getText());
        assertEquals("订单号: 20240101001", ((TextView) in(row(11), "tv_name")).getText());
        lv.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // At the top, a downward drag from 10 to 400 refreshes the list. It fails once and is then
        // retried.
        failing(() -> drag(lv, 10, 400));
        ListAdapter old = lv.getAdapter();
        drag(lv, 10, 400);
        waitFor(() -> lv.getAdapter() != old);
        // The refresh replaces the list with page one only: 10 orders plus one position, so the
        // appended page is gone.
        assertEquals(11, lv.getCount());
    }

    @Test
    public void cancelReloadsWithoutTheOrderAndAGoneOrderFails() throws Exception {
        open();
        // row(3) is order 009. The view is kept so that its cancel button can be clicked again
        // after the list has been reloaded.
        View paid = row(3);
        reload(in(paid, "tv_delete"));
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());
        // ":..." removes each colon and the three characters after it, which is the bar's word.
        // Order 009 is gone, and 002 moves up from page two to fill the ten rows.
        assertEquals("012 011 010 008 007 006 005 004 003 002", rows().replaceAll(":...", ""));
        // The kept view still refers to 009, which no longer exists, so the second cancel must end
        // in the failure toast.
        in(paid, "tv_delete").performClick();
        waitFor(() -> "撤销失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rowTapAndPayOpenTheOrder() throws Exception {
        open();
        // List position 1 is the first order, 012. The clicked view may be null here.
        lv.performItemClick(null, 1, 0);
        assertEquals("20240101012", nextStarted(act).getStringExtra("order_id"));
        // The pay button of row 3 (order 009) must open OrderDetail. That intent is then launched
        // to check that the detail loads the same order.
        in(row(3), "tv_pay").performClick();
        Intent intent = nextStarted(act);
        assertEquals(OrderDetail.class.getName(), intent.getComponent().getClassName());
        OrderDetail detail = launch(OrderDetail.class, intent);
        waitFor(() -> text(detail, "tv_name").equals("订单号: 20240101009"));
        assertEquals("合计: ￥96", text(detail, "tv_line1"));
        assertEquals("状态: 待付款", text(detail, "tv_line2"));
        assertEquals(ToolUtils.formatTime("1704099600", "yyyy-MM-dd HH:mm"), text(detail, "tv_time"));
    }

    @Test
    public void noOrdersSaysSoAndHidesTheList() throws Exception {
        // User "9" replaces the "1" set in startServer(). This must happen before open(), and that
        // user's list must come back empty.
        prefs().edit().putString("userid", "9").commit();
        open();
        assertEquals("暂无订单", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, lv.getVisibility());
    }
}
