/*
 * Search screen: doSearch sends the typed keyword with module 16, and onFinish fills the grid with
 * the parsed products. Each cell opens GongYingDetailsActivity1 with that product's itemid.
 */
package com.evrorex.tp005.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.adapter.ClassfyAdapterSearch;
import com.evrorex.tp005.bean.CommonListBean;
import com.evrorex.tp005.network.HttpFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索: the mall's products (module 16) whose title holds the keyword.
 */
public class SearchActivity1 extends NearByActivity {
	private EditText keyword_et;
	private GridView mgv;
	/**
	 * Results of the latest search; a new search replaces them.
	 */
	private List<CommonListBean> list = new ArrayList<CommonListBean>();

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_search1"));
	}

	@Override
	protected void initView() {
		super.initView();
		keyword_et = (EditText) findViewById(res.getViewId("keyword_et"));
		mgv = (GridView) findViewById(res.getViewId("mgv"));
	}

	@Override
	protected void setOnClickListener() {
		mgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(SearchActivity1.this, GongYingDetailsActivity1.class);
				// The grid has no offset, so position indexes list directly.
				intent.putExtra("id", list.get(position).getItemid());
				startActivity(intent);
			}
		});
	}

	/**
	 * Takes a View so it can serve as a click handler; an empty keyword is still sent.
	 */
	public void doSearch(View v) {
		// The tag "list" is what onFinish checks for.
		request = HttpFactory.getSearch2(this, this, "search", keyword_et.getText().toString(), "16", "list");
		request.setDebug(true);
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		if (success && "list".equals(threadName)) {
			list = new ArrayList<CommonListBean>();
			// Six characters or fewer means no match: a toast shows and the grid gets an empty
			// list.
			if (respond.length() > 6) {
				list = JSON.parseArray(respond, CommonListBean.class);
			} else {
				alertToast("没有找到相关商品");
			}
			mgv.setAdapter(new ClassfyAdapterSearch(list, this));
		}
	}
}
