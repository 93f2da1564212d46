/*
 * Builds rows from each list adapter with getView and checks their texts, dates and picture
 * visibility, resolving view ids by name through MCResource. Dates come from Unix-second strings,
 * so each test runs with the default zone set to Asia/Shanghai and restored afterwards, which
 * fixes the expected calendar days. Sample beans mix rows that have a picture address on the test
 * server with rows whose address is empty.
 */
package com.evrorex.tp005;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrorex.tp005.adapter.GoodsListViewAdapter2;
import com.evrorex.tp005.adapter.GoodsListViewAdapter3;
import com.evrorex.tp005.adapter.TeaCultureAdapter1;
import com.evrorex.tp005.adapter.TeaCultureAdapter4;
import com.evrorex.tp005.adapter.TeaCultureAdapter6;
import com.evrorex.tp005.bean.CommonListBean;
import com.evrorex.tp005.bean.ZixunBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AdaptersTest extends ShopTestBase {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Saved before any test changes it, so restoreZone can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void shanghai() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private static String text(View row, String id) {
        return ((TextView) view(row, id)).getText().toString();
    }

    private static View view(View row, String id) {
        // Ids are looked up by name at run time, through MCResource.
        return row.findViewById(MCResource.getInstance(row.getContext()).getViewId(id));
    }

    /** Two beans: the first with a picture, the second without. */
    private List<CommonListBean> goods() {
        CommonListBean a = new CommonListBean(), b = new CommonListBean();
        a.setTitle("秋茶品鉴会");
        a.setAddtime("1700000900");
        a.setFromtime("1700100000");
        a.setAddress("杭州龙井村");
        a.setKeyword("龙井 品鉴");
        a.setThumb(server.getUrl() + "pic/a.png");
        b.setTitle("春茶展");
        b.setAddtime("1700100000");
        b.setThumb("");
        return Arrays.asList(a, b);
    }

    private List<ZixunBean> news(int rows) {
        List<ZixunBean> list = new ArrayList<>();
        for (int i = 0; i < rows; i++) {
            ZixunBean z = new ZixunBean();
            z.setTitle("茶话" + i);
            z.setIntroduce("简介" + i);
            z.setAddtime("1700000900");
            // Only row 0 gets a picture address; every other row has an empty thumb.
            z.setThumb(i == 0 ? server.getUrl() + "pic/z.png" : "");
            list.add(z);
        }
        return list;
    }

    @Test
    public void goodsAdapter2ShowsUpdateDateStartTimeAndAHalfWidthPicture() {
        // The width 1081 is expected to give a picture height of 540, half of it rounded down.
        GoodsListViewAdapter2 adapter = new GoodsListViewAdapter2(goods(), app, 1081);
        View row = adapter.getView(0, null, null);
        assertEquals("秋茶品鉴会", text(row, "title_tv"));
        // 1700000900 is 2023-11-15 06:28 in Shanghai, and only the day follows the prefix.
        assertEquals("更新于2023-11-15", text(row, "addtime_tv"));
        // 1700100000 is exactly 10:00 on 2023-11-16 in Shanghai.
        assertEquals("2023-11-16 10:00", text(row, "fromtime_tv"));
        assertEquals("杭州龙井村", text(row, "didian_tv"));
        assertEquals("龙井 品鉴", text(row, "content_tv"));
        assertEquals(540, view(row, "imgv").getLayoutParams().height);
        assertEquals(View.VISIBLE, view(row, "imgv").getVisibility());
        // Row 1 has an empty thumb, so its picture view is gone.
        assertEquals(View.GONE, view(adapter.getView(1, null, null), "imgv").getVisibility());
    }

    @Test
    public void goodsAdapter3ShowsTitleAndPublishDate() {
        BaseAdapter adapter = new GoodsListViewAdapter3(goods(), app);
        View row = adapter.getView(1, null, null);
        assertEquals("春茶展", text(row, "title_tv"));
        // Row 1's addtime 1700100000 falls on 2023-11-16.
        assertEquals("发布时间：2023-11-16", text(row, "addtime_tv"));
    }

    @Test
    public void teaAdapter1HidesAnEmptyPictureAndTheTenthDivider() {
        TeaCultureAdapter1 adapter = new TeaCultureAdapter1(news(10), app);
        View first = adapter.getView(0, null, null), tenth = adapter.getView(9, null, null);
        assertEquals("茶话0", text(first, "title_tv"));
        assertEquals("简介0", text(first, "jianjie_tv"));
        assertEquals("2023-11-15", text(first, "time_tv"));
        assertEquals(View.VISIBLE, view(first, "img_ll").getVisibility());
        assertEquals(View.VISIBLE, view(first, "line").getVisibility());
        assertEquals(View.GONE, view(tenth, "img_ll").getVisibility());
        assertEquals(View.GONE, view(tenth, "line").getVisibility());
    }

    @Test
    public void teaAdapter4ShowsTextsAndKeepsThePicturePlace() {
        TeaCultureAdapter4 adapter = new TeaCultureAdapter4(news(2), app);
        View row = adapter.getView(1, null, null);
        assertEquals("茶话1", text(row, "title_tv"));
        assertEquals("简介1", text(row, "jianjie_tv"));
        assertEquals("2023-11-15", text(row, "time_tv"));
        // Unlike adapter 1, the picture view stays visible even though row 1 has no thumb.
        assertEquals(View.VISIBLE, view(row, "tu_img").getVisibility());
    }

    @Test
    public void teaAdapter6ShowsTitleAndDate() {
        View row = new TeaCultureAdapter6(news(2), app).getView(1, null, null);
        assertEquals("茶话1", text(row, "title_tv"));
        assertEquals("2023-11-15", text(row, "time_tv"));
    }
}
