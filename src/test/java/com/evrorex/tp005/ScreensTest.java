/*
 * Checks the product screens against the server from ShopTestBase: the category and product lists
 * with their titles and order, paging by drag, adding to the cart, search hits and misses, and the
 * web screen's address. rows() waits until a list has both an adapter and laid-out children, then
 * reads the titles of up to three visible rows. Tests that open an item check only the intent the
 * screen started, taken with nextStarted().
 */
package com.evrorex.tp005;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.evrorex.tp005.activity.CategoryListActivity;
import com.evrorex.tp005.activity.GongYingDetailsActivity1;
import com.evrorex.tp005.activity.ProductActivity4;
import com.evrorex.tp005.activity.ProductActivity6;
import com.evrorex.tp005.activity.SearchActivity1;
import com.evrorex.tp005.activity.ShopCar;
import com.evrorex.tp005.activity.UrlWebActivity4;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ScreensTest extends ShopTestBase {

    /** The titles ("title" or "title_tv") of the first three rows the list shows, once its answer came. */
    private static List<String> rows(Activity a, String list) throws InterruptedException {
        AbsListView lv = (AbsListView) view(a, list);
        // The wait needs at least one laid-out child, so an empty answer makes it time out. That
        // is why the search miss below waits for the toast instead of calling rows().
        waitFor(() -> lv.getAdapter() != null && lv.getChildCount() > 0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < lv.getChildCount(); i++) {
            // Lists with the id "lv" hold their title in "title"; others, such as the search grid
            // "mgv", hold it in "title_tv". Children without that view are skipped.
            View t = lv.getChildAt(i).findViewById(MCResource.getInstance(a).getViewId(list.equals("lv") ? "title" : "title_tv"));
            if (t != null) titles.add(((TextView) t).getText().toString());
        }
        // The result holds fewer than three titles if fewer rows are visible.
        return titles.subList(0, Math.min(3, titles.size()));
    }

    @Test
    public void eachListShowsItsProductsInItsOrderWithItsTitle() throws Exception {
        // The screen's title comes from the "title" extra, and catid "224" picks the category
        // whose products are listed.
        Activity pu = launch(CategoryListActivity.class, new Intent().putExtra("catid", "224").putExtra("title", "普洱茶"));
        assertEquals("普洱茶", text(pu, "title_tv"));
        assertEquals(List.of("普洱生茶砖", "普洱熟茶饼", "普洱沱茶"), rows(pu, "lv"));

        // With "first" set to "low", the list is expected in rising price order. On the server,
        // ties fall back to newest first and then to item id.
        Activity low = launch(ProductActivity6.class, new Intent().putExtra("first", "low").putExtra("catname", "最低价"));
        assertEquals("最低价", text(low, "title_tv"));
        assertEquals(List.of("玻璃公道杯", "菊花茶", "茉莉花茶"), rows(low, "lv"));

        Activity set = launch(ProductActivity4.class, new Intent().putExtra("mpid", "16").putExtra("catid", "221").putExtra("catname", "茶具"));
        assertEquals("茶具", text(set, "title_tv"));
        assertEquals(List.of("玻璃公道杯", "紫砂壶", "青瓷茶杯"), rows(set, "lv"));
        AbsListView lv = (AbsListView) view(set, "lv");
        // Position 2 is the third row. Its item must be opened in GongYingDetailsActivity1 with
        // the id "2007".
        lv.performItemClick(lv.getChildAt(2), 2, 2);
        Intent detail = nextStarted(set);
        assertEquals(GongYingDetailsActivity1.class.getName(), detail.getComponent().getClassName());
        assertEquals("2007", detail.getStringExtra("id"));
    }

    @Test
    public void aListLoadsMorePagesWhenDraggedUpAtItsEnd() throws Exception {
        Activity low = launch(ProductActivity6.class, new Intent().putExtra("first", "low"));
        AbsListView lv = (AbsListView) view(low, "lv");
        // 11 positions are a first page of ten products plus one more position. After the drag, 16
        // means the second page held five products.
        waitFor(() -> lv.getCount() == 11);
        // Selecting the last position and idling puts the list at its end, so the upward drag asks
        // for the next page.
        lv.setSelection(10);
        shadowOf(Looper.getMainLooper()).idle();
        drag(lv, 300, 100);
        waitFor(() -> lv.getCount() == 16);
        lv.setSelection(15);
        shadowOf(Looper.getMainLooper()).idle();
        drag(lv, 300, 100);
        // The third drag finds no more products. The toast is the only sign of that, and the count
        // stays 16.
        waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(16, lv.getCount());
    }

    @Test
    public void addToCartTwiceShowsNumberTwoInTheCart() throws Exception {
        // The cart must start empty: each test begins with fresh app state, so nothing is left
        // over from other tests.
        ShopCar empty = launch(ShopCar.class, new Intent());
        assertEquals(View.VISIBLE, view(empty, "empty_tv").getVisibility());
        assertEquals(View.GONE, view(empty, "lv").getVisibility());

        Activity set = launch(ProductActivity4.class, new Intent().putExtra("catid", "221").putExtra("catname", "茶具"));
        rows(set, "lv");
        // Child 1 is the second row. Its product must be the one that later appears in the cart
        // line.
        View row = ((AbsListView) view(set, "lv")).getChildAt(1);
        View add = row.findViewById(MCResource.getInstance(set).getViewId("add_shopcar"));
        add.performClick();
        assertEquals("成功加入购物车", ShadowToast.getTextOfLatestToast());
        // Adding the same product again must raise its quantity rather than add a line: one line
        // with the quantity 2 is expected.
        add.performClick();
        assertEquals("成功加入购物车", ShadowToast.getTextOfLatestToast());

        ShopCar car = launch(ShopCar.class, new Intent());
        assertEquals(View.GONE, view(car, "empty_tv").getVisibility());
        AbsListView lines = (AbsListView) view(car, "lv");
        assertEquals(1, lines.getCount());
        // The text is compared exactly, including the two spaces between its parts.
        assertEquals("玻璃公道杯  ￥25  数量：2", ((TextView) lines.getChildAt(0)).getText().toString());
    }

    @Test
    public void searchShowsMatchingProductsOrSaysThereAreNone() throws Exception {
        SearchActivity1 search = launch(SearchActivity1.class, new Intent());
        ((EditText) view(search, "keyword_et")).setText("普洱");
        view(search, "search_btn").performClick();
        assertEquals(List.of("普洱生茶砖", "普洱熟茶饼", "普洱沱茶"), rows(search, "mgv"));
        AbsListView grid = (AbsListView) view(search, "mgv");
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        // The third search hit must open the item with the id "2015".
        assertEquals("2015", nextStarted(search).getStringExtra("id"));

        ((EditText) view(search, "keyword_et")).setText("咖啡");
        view(search, "search_btn").performClick();
        // A keyword with no hits shows a toast and must also clear the earlier results, so the
        // grid count drops to 0.
        waitFor(() -> "没有找到相关商品".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, grid.getCount());
    }

    @Test
    public void webScreenLoadsTheAddressItWasGiven() {
        // The "id" extra carries the full address, and the WebView must be asked to load exactly
        // that address.
        UrlWebActivity4 web = launch(UrlWebActivity4.class, new Intent().putExtra("id", server.getUrl() + "ad.html"));
        assertEquals(server.getUrl() + "ad.html", shadowOf((WebView) view(web, "webview")).getLastLoadedUrl());
    }
}
