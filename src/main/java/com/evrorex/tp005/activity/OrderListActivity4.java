/*
 * Shows the signed-in user's orders in a pull-to-refresh list, filtered by one of four status
 * tabs, and lets each row open its detail screen or be revoked. Every server call goes through
 * HttpFactory with this activity as callback and a trailing tag ("list", "more" or "delete"), and
 * onFinish branches on that tag: "list" replaces the rows, "more" appends to them, "delete"
 * reports the outcome and reloads. The fields page and pay_status are the request parameters
 * shared by the refresh, load-more and tab handlers. The field list is the same object the adapter
 * reads, so appending to it and notifying the adapter shows new rows.
 */
package com.evrorex.tp005.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.IApplication;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.bean.OrderListBean;
import com.evrorex.tp005.network.HttpFactory;
import com.evrorex.tp005.util.ToolUtils;
import com.evrorex.tp005.view.LikeNeteasePull2RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单列表
 *
 */
public class OrderListActivity4 extends BaseActivity {
	
	private TextView accomplish_yes, accomplish_no, accomplish_nofukuan, accomplish_noshouhuo, accomplish_all;
	/**
	 * Resolves layout, view and drawable ids by name; it is created in setContentView and read by
	 * every later lookup, including those in the adapter.
	 */
	private MCResource res;
	private LikeNeteasePull2RefreshListView lv;
	/**
	 * pay_status is the filter sent with every list request. The tabs set it to "a", "1", "3" or
	 * "4". The first load from processLogic uses "a" (全部), the tab the layout shows selected.
	 */
	private	String status = "0";
	private	String pay_status = "a";
	/**
	 * Zero-based page number sent with each list request; refreshes reset it to 0 and load-more
	 * raises it by one.
	 */
	private int page = 0;
	private	int pagesize = 100;
	private OrderListAdapter adapter;
	private OrderListBean bean;
	/**
	 * Rows currently shown; replaced by each "list" response and grown by each "more" response.
	 */
	private List<OrderListBean> list;
	private int state = 0;

	
	/**
	 * 创建activity当前视图
	 */
	@Override
	protected void setContentView() {
		// initView and the adapter dereference res, so it has to exist before any view lookup
		// happens.
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_orderlist4"));
	}
	
	@Override
	protected void initView() {
		lv = (LikeNeteasePull2RefreshListView) findViewById(res.getViewId("lv"));
		accomplish_yes = (TextView) findViewById(res.getViewId("accomplish_yes"));
		accomplish_all = (TextView) findViewById(res.getViewId("accomplish_all"));
		accomplish_nofukuan = (TextView) findViewById(res.getViewId("accomplish_nofukuan"));
		accomplish_noshouhuo = (TextView) findViewById(res.getViewId("accomplish_noshouhuo"));
		// Pulling down restarts at page 0 and turns load-more off; the "list" response turns it
		// back on only when it holds ten or more rows.
		lv.setOnRefreshListener(new LikeNeteasePull2RefreshListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				page = 0;
				refreshList();
				lv.setCanLoadMore(false);
			}
			
		});
		lv.setOnLoadListener(new LikeNeteasePull2RefreshListView.OnLoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				// The page is raised before the request so the request asks for the next page;
				// onFinish lowers it again if the call fails.
				page++;
				loadMoreList();
			}
		});
	}
	
	
	@Override
	protected void setOnClickListener() {
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				// Positions from the list view run one ahead of indices in list, so tapping
				// position 1 opens list entry 0.
				bean = list.get(position - 1);
				Intent intent = new Intent();
				intent.setClass(OrderListActivity4.this, OrderDetail.class);
				// The detail screen receives group_id under the key "order_id", the same key the
				// row's pay button uses.
				intent.putExtra("order_id", bean.getGroup_id());

                startActivity(intent);
			}
		});
	}
	
	
	@Override
	protected void processLogic() {
		// 发起网络请求
		 refreshList();
	}

	/**
	 * 刷新列表
	 */
	private void refreshList() {
		// Resetting here covers tab switches and revoke reloads, which call this method without
		// touching page themselves.
		page = 0;
		// The trailing tag "list" is how onFinish recognises this response; pay_status carries the
		// current tab filter.
		request = HttpFactory.getOrderlist(this, this, "order_list",
				IApplication.getInstance().getStrValue("userid"), pay_status,"" + page,"list");
		request.setDebug(true);
	}
	
	/**
	 * 加载更多列表
	 */
	private void loadMoreList() {
		// Same request as refreshList but tagged "more" and sent with the page already incremented
		// by onLoadMore.
		request = HttpFactory.getOrderlist(this, this, "order_list",
				IApplication.getInstance().getStrValue("userid"), pay_status,"" + page,"more");
		request.setDebug(true);
	}
	
	/**
	 * 网络请求返回后
	 */
	@Override
	public void onFinish(boolean isSuccess, String result, String threadName) {
		super.onFinish(isSuccess, result, threadName);
		if (isSuccess) {
            if ("list".equals(threadName)) {
                // A fresh list is made so that a short response leaves the adapter with zero rows
                // rather than the previous filter's rows.
                list = new ArrayList<OrderListBean>();
                // A body of six characters or fewer is taken as having no orders: a toast is
                // shown, the list is hidden and load-more is turned off.
                if(result.length()>6){
                    list = JSON.parseArray(result, OrderListBean.class);
                    // Ten or more rows enable load-more: 10 rows sets it true, 9 rows sets it
                    // false.
                    if(list.size()>9){
                        lv.setCanLoadMore(true);
                    }else{
                        lv.setCanLoadMore(false);
                    }

                    // Only a non-empty parse makes the list visible again after an earlier empty
                    // result hid it.
                    if(list.size()>0){
                        lv.setVisibility(View.VISIBLE);
                    }
                }else{
                    alertToast("暂无订单");
                    lv.setVisibility(View.GONE);
                    lv.setCanLoadMore(false);
                }

                // A new adapter is built around the new list object, so later appends in the
                // "more" branch reach it through that shared reference.
                adapter = new OrderListAdapter(OrderListActivity4.this, list);
                lv.setAdapter(adapter);
                lv.onRefreshComplete();

            } else if ("more".equals(threadName)) {
                if (result.length() > 6) {
                    try {
                        // Parsed with org.json rather than fastjson; a missing key makes getString
                        // throw JSONException, which is handled like an empty page with a toast
                        // and load-more turned off.
                        JSONArray array = new JSONArray(result);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jo = (JSONObject) array.get(i);
                            // Appended rows are built field by field and carry itemid,
                            // group_id, status, amount and addtime.
                            OrderListBean bean = new OrderListBean();
                            bean.setItemid(jo.getString("itemid"));
                            bean.setGroup_id(jo.getString("group_id"));
                            bean.setStatus(jo.getString("status"));
                            bean.setAmount(jo.getString("amount"));
                            bean.setAddtime(jo.getString("addtime"));
                            list.add(bean);
                        }
                        lv.onLoadMoreComplete();
                        // The adapter holds the same list object, so notifying it is enough to
                        // show the appended rows.
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        alertToast("没有更多数据");
                        lv.setCanLoadMore(false);
                        lv.onLoadMoreComplete();
                    }
                } else {
                    alertToast("没有更多数据");
                    lv.setCanLoadMore(false);
                    lv.onLoadMoreComplete();
                }

                lv.onLoadMoreComplete();
            }else if("delete".equals(threadName)){
                if(!TextUtils.isEmpty(result)){
                    // The body is read as a number: 1 means revoked and the list reloads with the
                    // current filter, 4 shows a failure toast, and any other number does nothing;
                    // a non-numeric body makes parseInt throw NumberFormatException.
                    switch (Integer.parseInt(result)){
                        case 1:
                            alertToast("撤销成功");
                            refreshList();
                            break;
                        case 4:
                            alertToast("撤销失败");
                            break;
                    }
                }
            }
        } else if ("list".equals(threadName)) {
            // A failed refresh only stops the refresh indicator; the rows already shown stay in
            // place.
            lv.onRefreshComplete();
        } else if ("more".equals(threadName)) {
            // The failed page is asked for again on the next load-more.
            page--;
            lv.onLoadMoreComplete();
        }
	}
	
	/**
	 * 订单列表adapter
	 */
	public class OrderListAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private Context context;
		private List<OrderListBean> list;
		private OrderListBean bean;
		private String status;

        /**
         * The adapter keeps the caller's list reference rather than a copy, which the "more"
         * branch of onFinish relies on to show appended rows.
         */
        public OrderListAdapter(Context context, List<OrderListBean> list) {
            super();
            this.context = context;
            this.list = list;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
		
		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(final int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = inflater.inflate(res.getLayoutId("orderlistitem"), null);
			TextView name = (TextView) view.findViewById(res.getViewId("tv_name"));
			TextView price = (TextView) view.findViewById(res.getViewId("tv_price"));
			TextView time = (TextView) view.findViewById(res.getViewId("tv_time"));
            TextView delete = (TextView) view.findViewById(res.getViewId("tv_delete"));
            TextView pay = (TextView) view.findViewById(res.getViewId("tv_pay"));

            RelativeLayout weishouhuo_ll = (RelativeLayout) view.findViewById(res.getViewId("weishouhuo_ll"));
            RelativeLayout yiwancheng_ll = (RelativeLayout) view.findViewById(res.getViewId("yiwancheng_ll"));
            RelativeLayout weifunkuan_ll = (RelativeLayout) view.findViewById(res.getViewId("weifunkuan_ll"));
            RelativeLayout weiwancheng_ll = (RelativeLayout) view.findViewById(res.getViewId("weiwancheng_ll"));

			// The bean field is reassigned for every row drawn, which is why the click handlers
			// below read list.get(position) again instead of using it.
			bean = list.get(position);

            // The status code picks which of four action bars is shown: "1" weifunkuan_ll, "3"
            // weishouhuo_ll, "4" yiwancheng_ll, "7" weiwancheng_ll; any other code leaves all four
            // as the inflated layout sets them.
            if(bean.getStatus().equals("1")){
                weifunkuan_ll.setVisibility(View.VISIBLE);
                weishouhuo_ll.setVisibility(View.GONE);
                yiwancheng_ll.setVisibility(View.GONE);
                weiwancheng_ll.setVisibility(View.GONE);
            }else if(bean.getStatus().equals("3")){
                weifunkuan_ll.setVisibility(View.GONE);
                weishouhuo_ll.setVisibility(View.VISIBLE);
                yiwancheng_ll.setVisibility(View.GONE);
                weiwancheng_ll.setVisibility(View.GONE);
            }else if(bean.getStatus().equals("4")){
                weifunkuan_ll.setVisibility(View.GONE);
                weishouhuo_ll.setVisibility(View.GONE);
                yiwancheng_ll.setVisibility(View.VISIBLE);
                weiwancheng_ll.setVisibility(View.GONE);
            }else if(bean.getStatus().equals("7")){
                weifunkuan_ll.setVisibility(View.GONE);
                weishouhuo_ll.setVisibility(View.GONE);
                yiwancheng_ll.setVisibility(View.GONE);
                weiwancheng_ll.setVisibility(View.VISIBLE);
            }


			name.setText("订单号: " + bean.getGroup_id());
			price.setText("合计: ￥" + bean.getAmount());

            String times = ToolUtils.formatTime(bean.getAddtime(), "yyyy-MM-dd HH:mm");
            time.setText(times);

            delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Revoking sends the row's group_id; the reply arrives in onFinish under the
                    // "delete" tag.
                    OrderListBean olb = list.get(position);
                    delete(olb.getGroup_id());
                }

            });

            pay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    OrderListBean olb = list.get(position);
                    // Starts OrderDetail through the adapter's context, which is this activity as
                    // passed when the adapter was built in onFinish.
                    Intent intent = new Intent(context, OrderDetail.class);
                    intent.putExtra("order_id", olb.getGroup_id());
                    context.startActivity(intent);
                }
            });

			return view;
		}
	}
	

		/**
	 * 返回按钮回调
	 * 
	 * @param v
	 */
	public void goBack(View v) {
		finish();
	}
	
	/**
	 * 显示全部订单
	 * 
	 * @param v
	 */
	public void displayAllOrder(View v) {
		// Tab index and filter pairs are 0 with "a", 1 with "1", 2 with "3" and 3 with "4"; the
		// codes "1", "3" and "4" match row statuses the adapter maps to its action bars.
		changeSort(0);
		// The chosen tab gets #ffffff text and the other three #ff777777; each display method
		// repeats this pattern for its own tab.
		accomplish_all.setTextColor(Color.parseColor("#ffffff"));
		accomplish_yes.setTextColor(Color.parseColor("#ff777777"));
		accomplish_nofukuan.setTextColor(Color.parseColor("#ff777777"));
		accomplish_noshouhuo.setTextColor(Color.parseColor("#ff777777"));
		pay_status="a";
		// refreshList resets page to 0, so switching tabs starts again from the first page.
		refreshList();
	}

    /**
     * 显示未付订单
     *
     * @param v
     */
    public void displayTopayOrder(View v) {
        changeSort(1);
        accomplish_all.setTextColor(Color.parseColor("#ff777777"));
        accomplish_yes.setTextColor(Color.parseColor("#ff777777"));
        accomplish_nofukuan.setTextColor(Color.parseColor("#ffffff"));
        accomplish_noshouhuo.setTextColor(Color.parseColor("#ff777777"));
        pay_status="1";
        refreshList();
    }

    /**
     * 显示未收货
     *
     * @param v
     */
    public void displayToreceOrder(View v) {
        changeSort(2);
        accomplish_all.setTextColor(Color.parseColor("#ff777777"));
        accomplish_yes.setTextColor(Color.parseColor("#ff777777"));
        accomplish_nofukuan.setTextColor(Color.parseColor("#ff777777"));
        accomplish_noshouhuo.setTextColor(Color.parseColor("#ffffff"));
        pay_status="3";
        refreshList();
    }

    /**
     * 显示已完成订单
     *
     * @param v
     */
    public void displayPaidFOrder(View v) {
        changeSort(3);
        accomplish_all.setTextColor(Color.parseColor("#ff777777"));
        accomplish_yes.setTextColor(Color.parseColor("#ffffff"));
        accomplish_nofukuan.setTextColor(Color.parseColor("#ff777777"));
        accomplish_noshouhuo.setTextColor(Color.parseColor("#ff777777"));
        pay_status="4";
        refreshList();
    }

	
	private void changeSort(int state) {
		// All four backgrounds are cleared first so only the drawables set by the matching case
		// remain; a state outside 0 to 3 leaves every tab with no background.
		accomplish_yes.setBackgroundDrawable(null);
		accomplish_noshouhuo.setBackgroundDrawable(null);
		accomplish_nofukuan.setBackgroundDrawable(null);
        accomplish_all.setBackgroundDrawable(null);
		// The middle tabs use corners_bg19_3 when chosen and corners_bg19_4 otherwise; the outer
		// tabs switch between list_state_yes and list_state_no, with suffix 1 for accomplish_all
		// and suffix 2 for accomplish_yes.
		switch (state) {
		case 0:
            accomplish_all.setBackgroundResource(res.getDrawableId("list_state_yes1"));
			accomplish_nofukuan.setBackgroundResource(res.getDrawableId("corners_bg19_4"));
			accomplish_noshouhuo.setBackgroundResource(res.getDrawableId("corners_bg19_4"));
			accomplish_yes.setBackgroundResource(res.getDrawableId("list_state_no2"));
			break;
		case 1:
            accomplish_all.setBackgroundResource(res.getDrawableId("list_state_no1"));
			accomplish_nofukuan.setBackgroundResource(res.getDrawableId("corners_bg19_3"));
			accomplish_noshouhuo.setBackgroundResource(res.getDrawableId("corners_bg19_4"));
			accomplish_yes.setBackgroundResource(res.getDrawableId("list_state_no2"));
			break;
		case 2:
            accomplish_all.setBackgroundResource(res.getDrawableId("list_state_no1"));
			accomplish_nofukuan.setBackgroundResource(res.getDrawableId("corners_bg19_4"));
			accomplish_noshouhuo.setBackgroundResource(res.getDrawableId("corners_bg19_3"));
			accomplish_yes.setBackgroundResource(res.getDrawableId("list_state_no2"));
			break;
        case 3:
            accomplish_all.setBackgroundResource(res.getDrawableId("list_state_no1"));
            accomplish_nofukuan.setBackgroundResource(res.getDrawableId("corners_bg19_4"));
            accomplish_noshouhuo.setBackgroundResource(res.getDrawableId("corners_bg19_4"));
            accomplish_yes.setBackgroundResource(res.getDrawableId("list_state_yes2"));
            break;
		}
	}

    private void delete(String orderid) {
        // Sends the order's group_id and the userid tagged "delete"; onFinish reloads the list
        // when the reply is 1.
        request = HttpFactory.deleteOrder(this, this, "order_delete",
                orderid,IApplication.getInstance().getStrValue("userid"), "delete");
		request.setDebug(true);
	}
}
