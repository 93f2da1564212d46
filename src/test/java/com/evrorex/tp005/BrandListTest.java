/*
 * Drives the brand list screen against the test server: category loading and the popup picker, the
 * sort controls, paged load-more through the pull list, the region list and opening a detail. The
 * grid's adapter is replaced on every answer, so tests detect a finished request by comparing
 * adapter identity. Cells are read by building fresh views from the adapter, which also reaches
 * cells that are not on screen.
 */
package com.evrorex.tp005;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrorex.tp005.activity.PinPaiActivity2;
import com.evrorex.tp005.activity.PinPaiDetailsActivity;
import com.evrorex.tp005.view.LikeNeteasePull2RefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class BrandListTest extends ShopTestBase {
    private PinPaiActivity2 act;
    private GridView mgv;

    /**
     * Sets act and mgv for the helpers below. A second call replaces both with a new screen.
     */
    private void open(Intent intent) throws InterruptedException {
        act = launch(PinPaiActivity2.class, intent);
        mgv = (GridView) view(act, "mgv");
        waitFor(() -> mgv.getAdapter() != null);
    }

    /** Clicks v and waits for the list answer, which sets a new adapter. */
    private void reload(View v) throws InterruptedException {
        // Taken before the click, so a reply that arrives quickly still differs from it.
        ListAdapter old = mgv.getAdapter();
        v.performClick();
        waitFor(() -> mgv.getAdapter() != old);
    }

    private String cell(int i, String id) {
        View cell = mgv.getAdapter().getView(i, null, mgv);
        return ((TextView) cell.findViewById(MCResource.getInstance(act).getViewId(id))).getText().toString();
    }

    private String titles(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(cell(i, "title_tv")).append(' ');
        }
        return sb.toString().trim();
    }

    private static void dragUpAtTheEnd(ListView lv) {
        // Scrolls until the list cannot move further down, so the swipe that follows starts at the
        // end, as loadMoreAtEnd requires.
        while (lv.canScrollList(1)) {
            lv.scrollListBy(100);
        }
        drag(lv, 300, 100);
    }

    @Test
    public void firstCategoryLoadsAndThePopupPickReloads() throws Exception {
        Intent entry = launcherEntries().get(PinPaiActivity2.class.getName());
        assertNotNull(entry);
        open(entry);
        assertEquals("品牌", text(act, "title_tv"));
        assertEquals("绿茶", text(act, "tv_shaixuan"));
        // The first page holds 10 cells.
        assertEquals(10, mgv.getCount());
        assertEquals("洞庭碧螺春 太平猴魁 信阳毛尖", titles(3));
        view(act, "shaixuan").performClick();
        // The picker is a popup whose content view is the category list tapped below.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(View.VISIBLE, view(act, "mubu").getVisibility());
        ListAdapter old = mgv.getAdapter();
        ((ListView) popup.getContentView()).performItemClick(null, 1, 1);
        waitFor(() -> mgv.getAdapter() != old);
        assertEquals("红茶", text(act, "tv_shaixuan"));
        assertEquals(View.GONE, view(act, "mubu").getVisibility());
        assertEquals("滇红金芽 英德红茶 祁门红茶", titles(3));
        // An unknown mpid returns no rows: a 没有数据 toast and an empty grid.
        open(new Intent().putExtra("mpid", "99"));
        assertEquals("没有数据", ShadowToast.getTextOfLatestToast());
        assertEquals(0, mgv.getCount());
    }

    @Test
    public void eachSortReloadsInItsOrder() throws Exception {
        open(new Intent());
        // Each tap must reload. Pressing price_tv or sales_tv a second time gives a different
        // order from the first press.
        reload(view(act, "time_tv"));
        assertEquals("都匀毛尖 蒙顶甘露 六安瓜片", titles(3));
        reload(view(act, "price_tv"));
        assertEquals("径山茶 都匀毛尖 信阳毛尖 黄山毛峰", titles(4));
        // iv_time_paixu also reloads, swapping the last two of the four titles checked.
        reload(view(act, "iv_time_paixu"));
        assertEquals("径山茶 都匀毛尖 黄山毛峰 信阳毛尖", titles(4));
        reload(view(act, "price_tv"));
        assertEquals("太平猴魁 西湖龙井 恩施玉露", titles(3));
        reload(view(act, "sales_tv"));
        assertEquals("径山茶 蒙顶甘露 都匀毛尖", titles(3));
        reload(view(act, "sales_tv"));
        assertEquals("西湖龙井 太平猴魁 竹叶青", titles(3));
    }

    @Test
    public void loadMoreAppendsPageTwoAfterAFailedTryAndStopsAtTheLast() throws Exception {
        open(new Intent());
        ListView lv = (ListView) view(act, "refresh_lv");
        // The first swipe runs while requests fail and must set the activity's alert flag.
        failing(() -> dragUpAtTheEnd(lv));
        assertTrue(act.is_alert_request_dialog);
        dragUpAtTheEnd(lv);
        // Page two adds 3 cells to the first 10.
        waitFor(() -> mgv.getCount() == 13);
        assertEquals("六安瓜片", cell(10, "title_tv"));
        assertEquals("六安", cell(10, "diqu_tv"));
        assertEquals("浏览数：260", cell(10, "shijian_tv"));
        // A further swipe finds no more pages: a toast appears, and load-more is switched off.
        dragUpAtTheEnd(lv);
        waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((LikeNeteasePull2RefreshListView) lv).isCanLoadMore());
    }

    @Test
    public void regionsShowAndWithNoneSaySo() throws Exception {
        View list;
        // The stand-in answers nothing while its lock is held: the regions have not come yet.
        synchronized (server) {
            act = launch(PinPaiActivity2.class, new Intent());
            view(act, "renqi_tv").performClick();
            assertEquals("当前无地区选项", ShadowToast.getTextOfLatestToast());
            list = view(act, "classfy_lv");
            assertEquals(View.GONE, list.getVisibility());
        }
        // Each poll clicks again, because a click before the regions arrive only shows the toast.
        // Once they are in, the click opens the list.
        waitFor(() -> {
            view(act, "renqi_tv").performClick();
            return list.getVisibility() == View.VISIBLE;
        });
        ListAdapter regions = ((ListView) list).getAdapter();
        assertEquals(4, regions.getCount());
        assertEquals("北京", ((TextView) regions.getView(0, null, null)).getText());
        // A second click hides the list again.
        view(act, "renqi_tv").performClick();
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void aCellOpensItsDetailInBrowseAndKeywordMode() throws Exception {
        open(new Intent());
        // Position 2 is 信阳毛尖, the third title of the first page.
        mgv.performItemClick(null, 2, 2);
        Intent intent = nextStarted(act);
        assertEquals(PinPaiDetailsActivity.class.getName(), intent.getComponent().getClassName());
        PinPaiDetailsActivity detail = launch(PinPaiDetailsActivity.class, intent);
        waitFor(() -> text(detail, "tv_name").equals("信阳毛尖"));
        assertEquals("地区：信阳", text(detail, "tv_line1"));
        assertEquals("浏览数：280", text(detail, "tv_line2"));
        // Opens keyword mode, where the given catname becomes the title and the results match 毛.
        open(new Intent().putExtra("mpid", "13").putExtra("keyword", "毛").putExtra("catname", "搜索"));
        assertEquals("搜索", text(act, "title_tv"));
        assertEquals("信阳毛尖 黄山毛峰 都匀毛尖", titles(3));
        mgv.performItemClick(null, 1, 1);
        assertEquals("1003", nextStarted(act).getStringExtra("id"));
        reload(view(act, "time_tv"));
        mgv.performItemClick(null, 1, 1);
        // After the time sort, the same position holds a different item.
        assertEquals("1010", nextStarted(act).getStringExtra("id"));
    }
}
