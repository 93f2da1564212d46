/*
 * Paged product list: processLogic and pull-to-refresh load page 1 under the tag "list", which
 * replaces the rows, while load-more asks for the next page under "more", which appends them. Both
 * answers arrive in one onFinish, and the page field and list carry the state between calls.
 */
package com.evrorex.tp005.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.adapter.GoodsListViewAdapter1;
import com.evrorex.tp005.bean.CommonListBean;
import com.evrorex.tp005.network.HttpFactory;
import com.evrorex.tp005.view.LikeNeteasePull2RefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城商品列表 of a category (catid) and/or an order (first), in pages of ten; it serves
 * ProductActivity4, CategoryListActivity and ProductActivity6.
 */
public class ProductActivity4 extends NearByActivity {
	private LikeNeteasePull2RefreshListView lv;
	private GoodsListViewAdapter1 adapter;
	/**
	 * Rows of every page loaded so far, in the order shown.
	 */
	private List<CommonListBean> list = new ArrayList<CommonListBean>();
	private String catid, first;
	/**
	 * Page number sent to the server, counted from 1.
	 */
	private int page = 1;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_productlist"));
	}

	@Override
	protected void initView() {
		super.initView();
		Intent intent = getIntent();
		catid = intent.getStringExtra("catid");
		first = intent.getStringExtra("first");
		String title = intent.getStringExtra("title");
		// A "title" extra wins over "catname" for the title bar.
		title_tv.setText(title != null ? title : intent.getStringExtra("catname"));
		lv = (LikeNeteasePull2RefreshListView) findViewById(res.getViewId("lv"));
		lv.setOnRefreshListener(new LikeNeteasePull2RefreshListView.OnRefreshListener() {
			public void onRefresh() {
				refreshList();
			}
		});
		lv.setOnLoadListener(new LikeNeteasePull2RefreshListView.OnLoadMoreListener() {
			public void onLoadMore() {
				// Advanced before the request, so the call that follows page 1 asks for page 2.
				page++;
				loadList("more");
			}
		});
	}

	@Override
	protected void setOnClickListener() {
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ProductActivity4.this, GongYingDetailsActivity1.class);
				// The click position is one more than the index into list, hence position - 1.
				intent.putExtra("id", list.get(position - 1).getItemid());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void processLogic() {
		refreshList();
	}

	private void refreshList() {
		page = 1;
		loadList("list");
	}

	private void loadList(String tag) {
		request = HttpFactory.getProductList(this, this, "productlist", first, catid, page + "", "10", tag);
		request.setDebug(true);
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		if (success && "list".equals(threadName)) {
			list = new ArrayList<CommonListBean>();
			if (respond.length() > 6) {
				list = JSON.parseArray(respond, CommonListBean.class);
			} else {
				alertToast("没有数据");
			}
			// Load-more stays on only after a full page: 10 rows allow it, 7 rows end it.
			lv.setCanLoadMore(list.size() == 10);
			adapter = new GoodsListViewAdapter1(list, this);
			lv.setAdapter(adapter);
		} else if (success && "more".equals(threadName)) {
			// A "more" answer of six characters or fewer turns load-more off.
			if (respond.length() > 6) {
				list.addAll(JSON.parseArray(respond, CommonListBean.class));
				adapter.notifyDataSetChanged();
			} else {
				alertToast("没有更多数据");
				lv.setCanLoadMore(false);
			}
		}
		// Both loading indicators are closed after every answer, whatever its tag or outcome.
		lv.onRefreshComplete();
		lv.onLoadMoreComplete();
	}
}
