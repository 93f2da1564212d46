/*
 * Cart screen that shows each saved line as one text row, with an empty view when there are none.
 */
package com.evrorex.tp005.activity;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.bean.ShopcarBean;
import com.evrorex.tp005.util.AddToShopcar;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车: the lines that AddToShopcar keeps on the device.
 */
public class ShopCar extends NearByActivity {

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_shopcar"));
	}

	@Override
	protected void processLogic() {
		List<String> lines = new ArrayList<String>();
		for (ShopcarBean bean : AddToShopcar.getInstance().list(this)) {
			// A line named Tea at price 12 with count 2 reads "Tea  ￥12  数量：2".
			lines.add(bean.getName() + "  ￥" + bean.getPrice() + "  数量：" + bean.getNum());
		}
		ListView lv = (ListView) findViewById(res.getViewId("lv"));
		// With no lines, the list hides and empty_tv shows instead.
		lv.setEmptyView(findViewById(res.getViewId("empty_tv")));
		lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines));
	}
}
