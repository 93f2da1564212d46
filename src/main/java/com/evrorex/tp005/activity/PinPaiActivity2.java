/*
 * Shows a module's items as a grid loaded page by page from the server, with a category dropdown,
 * sort toggles for time, price and sales, and a region list. processLogic asks for the categories
 * and the regions. When the categories arrive, onFinish picks the first one and asks for the first
 * page, or for search results when a keyword came in the intent. Each reply returns to onFinish,
 * which tells replies apart by threadName and fills mList, mList2, mDiqu or commonListBeans. The
 * pull-to-refresh list only fires refresh and load-more, while the shared fields page, catid,
 * sort, sx and time form the query that each browse request sends.
 */
package com.evrorex.tp005.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.adapter.DetailRightAdapter;
import com.evrorex.tp005.adapter.GoodsListViewAdapter1;
import com.evrorex.tp005.adapter.NewsAdapter;
import com.evrorex.tp005.adapter.SearchClassifyAdapter;
import com.evrorex.tp005.bean.ClassBean;
import com.evrorex.tp005.bean.CommonListBean;
import com.evrorex.tp005.bean.ProductClassfyBean;
import com.evrorex.tp005.network.HttpFactory;
import com.evrorex.tp005.util.Dp2pxUtil;
import com.evrorex.tp005.util.ImageLoadUtil;
import com.evrorex.tp005.view.LikeNeteasePull2RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PinPaiActivity2 extends BaseActivity {
	private static String TAG = "CategoryListActivity";
	private LikeNeteasePull2RefreshListView refresh_lv;
	/**
	 * Sent with every request. When the intent has extras, it is replaced by the mpid extra.
	 */
	private String moduleid = "13";// 模块ID
	private View view;
	private MCResource res;// 资源反射调用类
	private TextView renqi_tv;
	@Override
	protected void setContentView() {
		// res is created here because initView and every later lookup find layouts, views and
		// drawables by name through it, so setContentView must run first.
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_category_list13_2"));
	}

	@Override
	protected void initView() {
		// The filter bar is an included layout, so its label, dropdown anchor and time arrow are
		// looked up inside it rather than on the activity.
		View view = findViewById(res.getViewId("inc_shaixaun"));
		tv_shaixuan = (TextView)view.findViewById(res.getViewId("tv_shaixuan"));
		LL_shaixuan = (LinearLayout)view.findViewById(res.getViewId("shaixuan"));
		iv_time_paixu = (ImageView)view.findViewById(res.getViewId("iv_time_paixu"));
		mubu = (FrameLayout)findViewById(res.getViewId("mubu"));
		refresh_lv = (LikeNeteasePull2RefreshListView) findViewById(res
				.getViewId("refresh_lv"));
		// The header from lv_inc_top4 is added before setAdapter, which older ListView versions
		// require for header views.
		view = LayoutInflater.from(this).inflate(
				res.getLayoutId("lv_inc_top4"), null);
		refresh_lv.addHeaderView(view);

		// This adapter has no rows, so refresh_lv shows only its header and fires the refresh and
		// load-more callbacks. The items themselves appear in mgv.
		refresh_lv.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return 0;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return null;
			}
		});
		time_lin = (LinearLayout) findViewById(res.getViewId("time_lin"));
		shunxu_lin = (LinearLayout) findViewById(res.getViewId("shunxu_lin"));
		hangye_lin = (LinearLayout) findViewById(res.getViewId("hangye_lin"));
		diqu_lin = (LinearLayout) findViewById(res.getViewId("diqu_lin"));
		classfy_lv = (ListView) findViewById(res.getViewId("classfy_lv"));
		time_tv = (TextView) findViewById(res.getViewId("time_tv"));
		title_tv = (TextView) findViewById(res.getViewId("title_tv"));
		sales_tv = (TextView) findViewById(res.getViewId("sales_tv"));
		price_tv = (TextView) findViewById(res.getViewId("price_tv"));
		renqi_tv = (TextView) findViewById(res.getViewId("renqi_tv"));
		refresh_lv
				.setOnRefreshListener(new LikeNeteasePull2RefreshListView.OnRefreshListener() {
					public void onRefresh() {
						// A null or empty keyword means browse mode, which reloads page 0.
						// Otherwise the search is asked for again.
						if(TextUtils.isEmpty(keyword)){
							page = 0;
							refreshList();
						}else{
							refreshList1();
						}
						
					}
				});
		refresh_lv
				.setOnLoadListener(new LikeNeteasePull2RefreshListView.OnLoadMoreListener() {
					public void onLoadMore() {
						// Load-more clears is_alert_request_dialog, and onFinish sets it back to
						// true. page is raised before the request so loadMoreList asks for the
						// next page, e.g. 0 becomes 1 after the first page.
						is_alert_request_dialog = false;
						page++;
						loadMoreList();
					}
				});

		mgv = (GridView) findViewById(res.getViewId("mgv"));
		search_ibt = (ImageButton) findViewById(res.getViewId("search_ibt"));
		search_ibt1 = (ImageButton) findViewById(res.getViewId("search_ibt1"));
		fL = (FrameLayout) findViewById(res.getViewId("fl"));
		fL.setVisibility(View.GONE);

		// With extras present, each field takes its extra's value and a missing key gives null. A
		// null keyword counts as empty wherever TextUtils.isEmpty checks it.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			moduleid = bundle.getString("mpid");
			catid = bundle.getString("catid");
			keyword = bundle.getString("keyword");
			title_tv.setText(bundle.getString("catname"));
		}
	}

	/**
	 * 时间排序
	 * 
	 * @param view
	 */
	public void paixu(View view) {
		// Turns load-more back on after a short page or the end of data turned it off.
		if(!refresh_lv.isCanLoadMore()){
			refresh_lv.setCanLoadMore(true);
		}
		// time flips between desc and asc on each tap, and the arrow drawable follows it. The list
		// then restarts at page 0 in the new order.
		if (time.equals("desc")) {
			time = "asc";
			iv_time_paixu.setBackgroundResource(res
					.getDrawableId("sanjiao1"));
			refreshList();
		} else {
			time = "desc";
			iv_time_paixu.setBackgroundResource(res
					.getDrawableId("sanjiao"));
			refreshList();
		}
	}
	
	public void showWindows(View view){
		showPopupWindow(100, 200);
	}	
	
	private LinearLayout LL_shaixuan;
	private PopupWindow popupWindow;
	private FrameLayout mubu;
	private TextView tv_shaixuan;
	private ImageView iv_time_paixu;
    private int screenWidth;  
    private int screenHeigh;
	/**
	 * Builds a fresh dropdown on each call from commonListBeans, which the par_list reply fills,
	 * so it needs that reply to have arrived. The dropdown is as wide as LL_shaixuan and sits xoff
	 * pixels to the right of it; yoff does not move it.
	 */
	private void showPopupWindow(int xoff,int yoff) {
			DetailRightAdapter adapter = new DetailRightAdapter(commonListBeans, this);
	        ListView listview = new ListView(this);
	        listview.setBackgroundColor(Color.WHITE);
	        listview.setMinimumHeight(Dp2pxUtil.px2dip(this, 20.0F));
	        listview.setAdapter(adapter);
	        popupWindow = new PopupWindow(this);   
	       
	        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);   
	        popupWindow.setWidth(LL_shaixuan.getWidth());
	        // set background can clear
	        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
	        // A background drawable together with outside-touchable and focusable lets a touch
	        // outside or the back key dismiss the window. The drawable is transparent so only the
	        // list is seen.
	        popupWindow.setBackgroundDrawable(dw);
	        popupWindow.setOutsideTouchable(true);
	        popupWindow.setFocusable(true);
	        
	   
	        popupWindow.setContentView(listview);
	        // mubu stays visible while the dropdown is open, and the dismiss listener hides it
	        // again.
	        mubu.setVisibility(View.VISIBLE);
	        popupWindow.showAsDropDown(LL_shaixuan,xoff,0);
	        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				
				@Override
				public void onDismiss() {
					mubu.setVisibility(View.GONE);
				}
			});
	        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	            @Override
	            public void onItemClick(AdapterView<?> parent, View view,
	                    int position, long id) {
	            	popupWindow.dismiss();
	            	// position indexes commonListBeans because the dropdown's adapter was built
	            	// from that list. The chosen catid and label are stored, and the grid reloads
	            	// page 0 for that category.
	            	catid = commonListBeans.get(position).getCatid();
	            	tv_shaixuan.setText(commonListBeans.get(position).getCatname());
	            	if(!refresh_lv.isCanLoadMore()){
	        			refresh_lv.setCanLoadMore(true);
	        		}
	            	refreshList();
	            }
	            
	        });
	}

	@Override
	protected void setOnClickListener() {
		mgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Must match the list the grid adapter was built from. A search answer fills mList2
				// and a browse answer mList, so the same position indexes a different list.
				if(mTOPAdapter.list == mList2){
					CommonListBean bean = mList2.get(position);
					Intent intent = new Intent(PinPaiActivity2.this,
							PinPaiDetailsActivity.class);
					intent.putExtra("id", bean.getItemid());
					startActivity(intent);
				}else{
					CommonListBean bean = mList.get(position);
					Intent intent = new Intent(PinPaiActivity2.this,
							PinPaiDetailsActivity.class);
					intent.putExtra("id", bean.getItemid());
					startActivity(intent);
				}
				
			}
		});

	
		search_ibt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The two buttons swap places: the tapped one hides and the other shows,
				// refresh_lv is shown or hidden with them, and state records 0 for shown and 1 for
				// hidden.
				search_ibt1.setVisibility(View.VISIBLE);
				search_ibt.setVisibility(View.GONE);
				refresh_lv.setVisibility(View.VISIBLE);
				state = 0;
			}
		});
		search_ibt1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				search_ibt.setVisibility(View.VISIBLE);
				search_ibt1.setVisibility(View.GONE);
				refresh_lv.setVisibility(View.GONE);
				state = 1;
			}
		});
		

	}

	/**
	 * 返回
	 * 
	 * @param v
	 */
	public void goBack(View v) {
		this.finish();
	}

	/**
	 * 时间
	 * 
	 * @param v
	 */
	public void time(View v) {
		// n is shared with price() and sales(), so switching sort key starts at a fixed direction. With n=1
		// after a time tap, a price tap gives "xd" and n=2, the next gives "dx" and n=3, and the
		// next "xd" again.
		if (n == 0) {
			sx = "xd";
			n = 1;
		} else {
			sx = "dx";
			n = 0;
		}
		sort = "time";
		refreshList();
	}

	/**
	 * 价格
	 * 
	 * @param v
	 */
	public void price(View v) {
		if (n == 2) {
			sx = "dx";
			n = 3;
		} else {
			sx = "xd";
			n = 2;
		}
		sort = "price";
		refreshList();
	}

	/**
	 * 销量
	 * 
	 * @param v
	 */
	public void sales(View v) {
		// Same pattern with n at 4 and 5. From any other value the first sales tap gives "xd" and
		// n=4, the next gives "dx" and n=5, and the one after gives "xd" again.
		if (n == 4) {
			sx = "dx";
			n = 5;
		} else {
			sx = "xd";
			n = 4;
		}
		sort = "sales";
		refreshList();
	}

	/**
	 * 地区选项
	 * 
	 * @param v
	 */
	public void renqi(View v) {
		// mark is true while the region list is hidden. Each tap that shows the list builds a new
		// SearchClassifyAdapter over mDiqu. An empty mDiqu only shows a toast.
		if (mDiqu.size() > 0) {
			if (mark) {
				SearchClassifyAdapter adapter = new SearchClassifyAdapter(mDiqu,
						this);
				classfy_lv.setAdapter(adapter);
				classfy_lv.setVisibility(View.VISIBLE);
				mark = false;
			} else {
				classfy_lv.setVisibility(View.GONE);
				mark = true;
			}
		} else {
			alertToast("当前无地区选项");
		}
	}

	private Boolean mark = true;
	private LinearLayout time_lin, shunxu_lin, hangye_lin, diqu_lin;
	private GridView mgv;
	private ImageButton search_ibt, search_ibt1;
	private List<ClassBean> mDiqu = new ArrayList<ClassBean>();
	private FrameLayout fL;
	/**
	 * Zero-based page index, sent as text. refreshList sets it to 0, onLoadMore raises it, and a
	 * failed load-more lowers it again.
	 */
	private int page = 0;
	private ListView classfy_lv;
	private ClassfyAdapter mTOPAdapter;
	private GoodsListViewAdapter1 mListViewAdapter;
	private NewsAdapter mNewsAdapter;
	private TextView time_tv, title_tv, sales_tv, price_tv;
	private List<ProductClassfyBean> mList1;
	/**
	 * Tap state shared by time, price and sales: 0 and 1 belong to time, 2 and 3 to price, and 4
	 * and 5 to sales.
	 */
	private int n = 0;
	private String catid;
	private String area;
	private String num;
	private String areaid;
	private String pid;
	
	/**
	 * Length the first browse page is measured against. A shorter first page turns load-more off.
	 */
	private int pagesize = 10;
	/**
	 * Browse results from list replies, grown by more replies. mList2 holds search results from
	 * list1 replies. A refresh replaces the list object rather than clearing it.
	 */
	private List<CommonListBean> mList = new ArrayList<CommonListBean>();
	private List<CommonListBean> mList2 = new ArrayList<CommonListBean>();
	private String keyword = "";
	/**
	 * sort, sx and time go into every browse request. time, price and sales set sort, the n toggle
	 * sets sx, and paixu sets time.
	 */
	private String sort = "time";
	private String sx = "dx";
	private int state = 1;
	private List<CommonListBean> commonListBeans;
	private String time = "desc";
	/**
	 * 刷新列表
	 */
	private void refreshList() {
		// Resets paging and turns load-more back on before asking for page 0. The last argument,
		// list, is the threadName onFinish matches for the reply.
		is_alert_request_dialog = true;
		refresh_lv.setCanLoadMore(true);
		page = 0;
		request = HttpFactory.getPinPaiListByTime(this, this,
				"brand", page + "",sort,sx,moduleid,time,catid,"list");
		request.setDebug(true);
	}
	private void refreshList1() {
		// Search resets neither page nor load-more. Its reply comes back as list1, where load-more
		// is turned off.
		request = HttpFactory.getSearch2(this, this,
				"search", keyword,moduleid,"list1");
		request.setDebug(true);
	}

	private void loadMoreList() {
		
			// Same query as refreshList but with the current page and the tag more, so onFinish
			// appends to the list instead of replacing it.
			request = HttpFactory.getPinPaiListByTime(this, this,
					"brand", page + "",sort,sx,moduleid,time,catid,"more");
			request.setDebug(true);
		
		
	}
	
	private void erjifenlei() {
		request = HttpFactory.getClass2(this, this,
				"chilelist",moduleid,"erjiList");
		request.setDebug(true);
	}

	/**
	 * Caches a grid cell's views in the cell's tag so recycled cells skip the findViewById
	 * lookups.
	 */
	class Holder {
		private TextView title_tv, diqu_tv, shijian_tv;
		private ImageView img_tv;
	}

	@Override
	protected void processLogic() {
		// Loads the categories first and the regions. The item list request follows from onFinish
		// once the categories arrive.
		request = HttpFactory.getClass2(this, this, "chilelist", moduleid,"par_list");
		request.setDebug(true);
		// The next call overwrites request, so setDebug is applied to each request right after it
		// is made.
		request = HttpFactory.getClass1(this, this, "area", "diqu");
		request.setDebug(true);
	}

	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		if (success) {
			if ("par_list".equals(threadName)) {
				commonListBeans = JSON.parseArray(respond, CommonListBean.class);
				// The first category becomes catid and fills the filter label. With no categories,
				// catid keeps the value from the intent.
				if (commonListBeans.size() > 0) {
					catid = commonListBeans.get(0).getCatid();
					tv_shaixuan.setText(commonListBeans.get(0).getCatname());
				}
				if(TextUtils.isEmpty(keyword)){
					refreshList();	
				}else{
					refreshList1();	
				}
			} else if ("list".equals(threadName)) {
				mList = new ArrayList<CommonListBean>();
				// A reply of six characters or fewer counts as no data: mList stays the new empty
				// list, a toast shows, and the grid is rebound empty.
				if (respond.length() > 6) {
					mList = JSON.parseArray(respond,
							CommonListBean.class);
					// A first page with fewer than pagesize items is taken as the last one, so load-more
					// is turned off until the next full refresh turns it back on.
					if (mList.size() < pagesize) {
						refresh_lv.setCanLoadMore(false);
					}
				} else {
					alertToast("没有数据");
				}
				// A new adapter is bound each time over the list object just made. The grid's
				// click handler compares against that object by identity.
				mTOPAdapter = new ClassfyAdapter(mList, this);
				mgv.setAdapter(mTOPAdapter);
				refresh_lv.onRefreshComplete();
				mTOPAdapter.notifyDataSetChanged();
			} else if ("list1".equals(threadName)) {
				mList2 = new ArrayList<CommonListBean>();
				if (respond.length() > 6) {
					mList2 = JSON.parseArray(respond,
							CommonListBean.class);
					// Either count turns load-more off, so search results stay a single page.
					if (mList2.size() > 9) {
						refresh_lv.setCanLoadMore(false);
					} else {
						refresh_lv.setCanLoadMore(false);
					}
				} else {
					alertToast("没有数据");
				}
				mTOPAdapter = new ClassfyAdapter(mList2, this);
				mgv.setAdapter(mTOPAdapter);
				refresh_lv.onRefreshComplete();
				mTOPAdapter.notifyDataSetChanged();
			} else if ("more".equals(threadName)) {
				// Items are parsed one by one with org.json. A missing key throws JSONException,
				// which ends load-more, and beans added before the bad item stay in mList.
				if (respond.length() > 6) {
					try {
						JSONArray array = new JSONArray(respond);
						for (int i = 0; i < array.length(); i++) {
							JSONObject jo = (JSONObject) array.get(i);
							CommonListBean bean = new CommonListBean();
							bean.setItemid(jo.getString("itemid"));
							bean.setTitle(jo.getString("title"));
							bean.setThumb(jo.getString("thumb"));
							bean.setAreaname(jo.getString("areaname"));
							bean.setHits(jo.getString("hits"));
							// The added rows show in the grid because mTOPAdapter holds this same
							// mList object after a list reply.
							mList.add(bean);
						}
						refresh_lv.onLoadMoreComplete();
						mTOPAdapter.notifyDataSetChanged();
					} catch (JSONException e) {
						e.printStackTrace();
						alertToast("没有更多数据");
						refresh_lv.setCanLoadMore(false);
						refresh_lv.onLoadMoreComplete();
					}
				} else {
					alertToast("没有更多数据");
					refresh_lv.setCanLoadMore(false);
					refresh_lv.onLoadMoreComplete();
				}
				refresh_lv.onLoadMoreComplete();
			} else if ("diqu".equals(threadName)) {
				// A short reply leaves mDiqu empty, so renqi only shows a toast.
				mDiqu = new ArrayList<ClassBean>();
				if (respond.length() > 6) {
					mDiqu = JSON.parseArray(respond, ClassBean.class);
				}
			}
			// Restores the flag that onLoadMore cleared.
			is_alert_request_dialog = true;
		} else {
			// A failed request ends its refresh or load-more; the failed page is asked for again.
			if ("more".equals(threadName)) {
				page--;
			}
			refresh_lv.onRefreshComplete();
			refresh_lv.onLoadMoreComplete();
			is_alert_request_dialog = true;
		}
	}

	/**
	 * Grid adapter over the list object it is given, which it keeps by reference, so adding to
	 * that list and calling notifyDataSetChanged shows the new rows. getItem returns the position,
	 * so callers read beans from the list itself.
	 */
	public class ClassfyAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private CommonListBean bean;
		private ImageLoadUtil loadUtil;
		private List<CommonListBean> list;
		private Context context;
		private boolean isclick = false;

		public ClassfyAdapter(List<CommonListBean> mList, Context context) {
			this.list = mList;
			this.context = context;
			this.inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.loadUtil = new ImageLoadUtil();
		}

		@Override
		public int getCount() {
			return (list == null ? 0 : list.size());
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			if (convertView == null) {
				holder = new Holder();
				convertView = inflater.inflate(
						res.getLayoutId("item_main_grid121"), null);
				holder.title_tv = (TextView) convertView.findViewById(res
						.getViewId("title_tv"));
				holder.diqu_tv = (TextView) convertView.findViewById(res
						.getViewId("diqu_tv"));
				holder.shijian_tv = (TextView) convertView.findViewById(res
						.getViewId("shijian_tv"));
				holder.img_tv = (ImageView) convertView.findViewById(res
						.getViewId("tu_img"));
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			bean = list.get(position);
			holder.title_tv.setText(bean.getTitle());
			holder.diqu_tv.setText(bean.getAreaname());
			holder.shijian_tv.setText("浏览数："+ bean.getHits());
			
			// The placeholder is set before either branch so a recycled cell drops the previous
			// row's picture. With a thumb, loadUtil.display gets the thumb and the loading color.
			holder.img_tv.setImageResource(res.getDrawableId("dianpumeitupian"));
			if (!TextUtils.isEmpty(bean.getThumb())) {
				holder.img_tv.setVisibility(View.VISIBLE);
				holder.img_tv.setBackgroundDrawable(null);
				loadUtil.display(bean.getThumb(), holder.img_tv, res.getColorId("loading"));
			} else {
				holder.img_tv.setBackgroundDrawable(null);
				holder.img_tv.setImageResource(res.getDrawableId("dianpumeitupian"));
			}
			return convertView;
		}
	}
}
