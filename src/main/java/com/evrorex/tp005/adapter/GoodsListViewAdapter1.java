/*
 * Binds CommonListBean goods to list rows showing title, area, date added, a price with an
 * optional unit and a thumbnail, and lets each row add its item to the shopping cart. The
 * constructor initialises the shared ImageLoader singleton and builds display options that cache
 * in memory and on disk and fade images in over 300 ms. getView inflates a new row on each call,
 * fills a Holder from the item at that position, and attaches a click listener. The listener
 * copies the item into a ShopcarBean and hands it to AddToShopcar.
 */
package com.evrorex.tp005.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.bean.CommonListBean;
import com.evrorex.tp005.bean.ShopcarBean;
import com.evrorex.tp005.util.AddToShopcar;
import com.evrorex.tp005.util.ToolUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class GoodsListViewAdapter1 extends BaseAdapter{
	private CommonListBean bean;
	private MCResource res;
	private List<CommonListBean> list;
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	public GoodsListViewAdapter1(List<CommonListBean> mList, Context c) {
		this.list = mList;
		this.context = c;
		this.res = MCResource.getInstance(c);
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(c)
				.build();
		// ImageLoader is a process-wide singleton, so init here configures the instance that every
		// other caller of getInstance shares.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
		options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY)//设置显示图片大小类型，EXACTLY是以最精确的大小显示

				.cacheInMemory(true).cacheOnDisc(true) // 设置缓存到硬盘
				.displayer(new FadeInBitmapDisplayer(300)) // 淡入
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();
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
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = new Holder();
		View view = inflater.inflate(res.getLayoutId("lv_item3"), null);
		holder.title = (TextView) view.findViewById(res.getViewId("title"));
		holder.price = (TextView) view.findViewById(res.getViewId("price"));
		holder.imgv = (ImageView) view.findViewById(res.getViewId("imgv"));
		holder.didian = (TextView) view.findViewById(res.getViewId("didian"));
		holder.shijian = (TextView) view.findViewById(res
				.getViewId("shijian"));
		holder.add_shopcar = (ImageView) view.findViewById(res
				.getViewId("add_shopcar"));
		bean = list.get(position);
		String times = ToolUtils.formatTime(bean.getAddtime(),
				"yyyy-MM-dd");
		holder.title.setText(bean.getTitle());
		holder.didian.setText(bean.getAreaname());
		holder.shijian.setText(times);
		String danwei = bean.getUnit();
		// For price 12 and unit kg the text becomes ￥12/kg; with a null or empty unit it is just
		// ￥12.
		if(TextUtils.isEmpty(danwei)){
			holder.price.setText("￥"+bean.getPrice());
		}else{
			holder.price.setText("￥"+bean.getPrice()+"/"+danwei);
		}
		
		final String image = bean.getThumb();
		
		// Both branches leave the image visible; only a non-empty thumbnail URL starts a load, so
		// an item without one shows whatever the layout gives the ImageView.
		if (!TextUtils.isEmpty(image)) {
			holder.imgv.setBackgroundDrawable(null);		
	imageLoader.displayImage(image, holder.imgv, options);
			holder.imgv.setVisibility(View.VISIBLE);
		} else {			
			holder.imgv.setVisibility(View.VISIBLE);
		}
		holder.add_shopcar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The item is looked up again through the final position captured for this row, so
				// a click acts on this row's own item and not on the shared bean field, which
				// holds whichever row was bound last.
				CommonListBean bean = list.get(position);
				ShopcarBean shopcarBean =new  ShopcarBean ();
				// Id and price become strings through concatenation with an empty string, and each
				// click adds a quantity of one.
				shopcarBean.setId(bean.getItemid()+"");
				shopcarBean.setName(bean.getTitle());
				shopcarBean.setNum("1");
				shopcarBean.setPrice(bean.getPrice()+"");
				AddToShopcar ats = AddToShopcar.getInstance();
				// Result codes 1 and 4 both report success and 3 reports failure; any other code
				// shows no message.
				switch(ats.add(context, shopcarBean)){
				//加入购物车成功
				case 1:
					Toast.makeText(context, "成功加入购物车", Toast.LENGTH_LONG).show();
					break;
				case 3:
					Toast.makeText(context, "加入购物车失败", Toast.LENGTH_LONG).show();
					break;
				case 4:
					Toast.makeText(context, "成功加入购物车", Toast.LENGTH_LONG).show();
					break;
				}
				
			}
		});
		return view;
	}
	/**
	 * Holder only groups this row's views while getView fills them; it is not stored on the view,
	 * so nothing is reused between calls.
	 */
	class Holder {
		public TextView title;
		public TextView price;
		public ImageView imgv;
		public TextView didian;
		public TextView shijian;
		public ImageView add_shopcar;
		
	}
}
