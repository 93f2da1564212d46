/*
 * Builds the mall home screen as a pull-to-refresh page. The page holds an auto-advancing banner,
 * an advert image, a mall category row, a shop logo row, a recommended product grid and four fixed
 * product slots. processLogic sends six requests, each tagged with a thread name. onFinish
 * switches on that tag, parses the JSON with fastjson and fills the matching view or adapter. The
 * inner adapters read the activity's res, screenWidth and imgs fields, so res must be set before
 * any cell is built. The banner's single-thread scheduler advances currentItem and posts to a
 * main-thread Handler, and a pull to refresh stops it and sends all six requests again.
 */
package com.evrorex.tp005.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.IApplication;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.adapter.MainGridAdapter1;
import com.evrorex.tp005.adapter.MainGridViewAdapter;
import com.evrorex.tp005.adapter.MyPagerAdapter2;
import com.evrorex.tp005.bean.ClassBean;
import com.evrorex.tp005.bean.CommonListBean;
import com.evrorex.tp005.bean.IndexSiteidBean;
import com.evrorex.tp005.bean.ProductClassfyBean;
import com.evrorex.tp005.network.HttpFactory;
import com.evrorex.tp005.util.ImageLoadUtil;
import com.evrorex.tp005.util.ToolUtils;
import com.evrorex.tp005.view.MyGridView;
import com.evrorex.tp005.view.PullToRefreshLayout;
import com.dxk.arsample.ARActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zxing.zxingdemoforlm.CaptureActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.tsz.afinal.FinalBitmap;

/**
 * 
 * 移动商城的类
 *
 */
public class ShangChengActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener{
	/**
	 * Scratch slot written by each adapter's getView with the image address it is about to load.
	 * It is read only inside that same call, and adapters are driven on the UI thread, so two
	 * calls never interleave on it.
	 */
	protected String imgs;
	protected String img;
	protected String moid;
	private View inc_serch_title;
	private EditText et_keyword;
	private ImageView ivTitleBtnRigh;
	private ImageView ivTitleBtnRigh1;
	private MyGridView tools_sv;
	private DisplayImageOptions options;
	private Animation leftIn,leftOut,rightIn,rightOut;
	private TextView ivTitleName;
	private View inc_main_title;
	private MyGridView mgv;
	private MyGridView shop_gv;
	private MainGridViewAdapter mGridViewAdapter;
	private MainGridAdapter1 gridAdapter1;
	private List<ClassBean> beans;
	private List<ProductClassfyBean> mList;
	private List<ProductClassfyBean> mList1;
	private List<ProductClassfyBean> mList2;
	private List<ProductClassfyBean> mList3;
	private ClassfyAdapter1 mTOPAdapter;
	private ClassfyAdapter2 mTOPAdapter2;
	private ClassfyAdapter3 mTOPAdapter3;
	private ClassfyAdapter4 mTOPAdapter4;
	private ClassfyAdapter5 mTOPAdapter5;
	private MCResource res;
	private int screenWidth;
	private int screenHeigh;
	private int screenHalf;
	private List<String> str1=new ArrayList<String>();
	/**
	 * Banner pages, rebuilt from mSiteiList by bannerDisplay. Their count is the modulus
	 * ViewPagerTask uses to wrap currentItem.
	 */
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	public static int arg=0;
	private int cur_index = 0;
	private String mpid="567";
	private String mpids="";
	private String catname;
	private ViewPager viewPager;// android-support-v4中的滑动组件  
	/**
	 * Filled in slide order by appendDot. onPageSelected indexes it by page position, so it must
	 * hold one dot per banner page.
	 */
	private List<Button> dots = new ArrayList<Button>();//小圆点View的集合
	private List<IndexSiteidBean> mSiteiList;
	private MyPagerAdapter2 adapter;// 滑动适配器 
	/**
	 * Written on the scheduler thread by ViewPagerTask and on the UI thread by onPageSelected. The
	 * Handler reads it when it applies the page.
	 */
	private int currentItem = 0;// 当前图片的索引号 
	/**
	 * Starts at 0 to match the first page. onRefresh copies it into currentItem so the rebuilt
	 * banner continues from the last selected page.
	 */
	private int oldPosition = 0;// 记录上一次的位置
	/**
	 * A new one is created by every bannerDisplay call. onRefresh and onDestroy shut down the
	 * current one.
	 */
	private ScheduledExecutorService scheduledExecutor;
    /**
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * it is tied to the main looper. ViewPagerTask runs off that thread and sends an empty message
     * here, so setCurrentItem runs where views may be touched.
     */
    private Handler handler = new Handler() {   
        public void handleMessage(Message msg) {   
        	 viewPager.setCurrentItem(currentItem); 
        };   
    };
	private List<ProductClassfyBean> toolsBeans2=new ArrayList<ProductClassfyBean>();
	private List<ClassBean> toolsBeans1=new ArrayList<ClassBean>();
	private List<CommonListBean> hotSellList=new ArrayList<CommonListBean>();
	/**
	 * Items for the four fixed slots. Each 'low' response with data replaces it, and setDJ and
	 * toZd1 to toZd4 read it by position.
	 */
	private List<ProductClassfyBean> dpList=new ArrayList<ProductClassfyBean>();
	private List<ProductClassfyBean> dpList1=new ArrayList<ProductClassfyBean>();
	private List<CommonListBean> privilegeList=new ArrayList<CommonListBean>();
	private ImageView gg;
	private ClassBean ggbean;
	/**
	 * Link taken from the advert response. goGG opens nothing while it is still empty.
	 */
	private String url = "";
	private TextView zd_title1,zd_title2,zd_title3,zd_title4;
	private ImageView zd_img1,zd_img2,zd_img3,zd_img4;
	private TextView zuixin_tv,renqi_tv,tuijian_tv;
	private ImageView zuixin_img,renqi_img,tuijian_img;
	private PullToRefreshLayout refreshLayout;
	/**
	 * Page number and size sent with the 'low' product request. A size of 4 matches the four slots
	 * setDJ can fill.
	 */
	private int page=1;
	private int pagesize=4;
	private String sort="";
	
	/**
	 * Assigns res first because initView, the adapters and every lookup by resource name go
	 * through it. The refresh listener is this activity, which receives onRefresh, onLoadMore and
	 * onSocketTimeOut.
	 */
	protected void setContentView() {
		res=MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_shangcheng"));
		refreshLayout = ((PullToRefreshLayout) findViewById(res.getViewId("refresh_view")));
        refreshLayout.setOnRefreshListener(this);
	}

	protected void initView() {
		inc_serch_title=findViewById(res.getViewId("inc_serch_title"));
		inc_main_title=findViewById(res.getViewId("inc_main_title"));
		et_keyword=(EditText)findViewById(res.getViewId("et_keyword"));
		tools_sv=(MyGridView)findViewById(res.getViewId("tools_sv"));
		viewPager = (ViewPager) findViewById(res.getViewId("vp")); 
		mgv=(MyGridView)findViewById(res.getViewId("mgv"));
		shop_gv=(MyGridView)findViewById(res.getViewId("shop_gv"));
		gg=(ImageView) findViewById(res.getViewId("gg"));
		zd_title1=(TextView) findViewById(res.getViewId("zd_title1"));
		zd_title2=(TextView) findViewById(res.getViewId("zd_title2"));
		zd_title3=(TextView) findViewById(res.getViewId("zd_title3"));
		zd_title4=(TextView) findViewById(res.getViewId("zd_title4"));
		zuixin_tv=(TextView) findViewById(res.getViewId("zuixin_tv"));
		renqi_tv=(TextView) findViewById(res.getViewId("renqi_tv"));
		tuijian_tv=(TextView) findViewById(res.getViewId("tuijian_tv"));
		zd_img1=(ImageView) findViewById(res.getViewId("zd_img1"));
		zd_img2=(ImageView) findViewById(res.getViewId("zd_img2"));
		zd_img3=(ImageView) findViewById(res.getViewId("zd_img3"));
		zd_img4=(ImageView) findViewById(res.getViewId("zd_img4"));
		zuixin_img=(ImageView) findViewById(res.getViewId("zuixin_img"));
		renqi_img=(ImageView) findViewById(res.getViewId("renqi_img"));
		tuijian_img=(ImageView) findViewById(res.getViewId("tuijian_img"));
		// Shared by the advert and the four slot images. They are cached in memory and on disk,
		// faded in over 300 ms, decoded as RGB_565 at two bytes per pixel and scaled exactly to
		// the view.
		options=new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .displayer(new FadeInBitmapDisplayer(300))
        .bitmapConfig(Bitmap.Config.RGB_565)
        .imageScaleType(ImageScaleType.EXACTLY)
        .build();
		DisplayMetrics dm = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(dm);   
		screenWidth = dm.widthPixels; // 屏幕宽（像素，如：480px）  
		Log.d("屏幕宽",""+screenWidth);
		screenHeigh=dm.heightPixels;
		Log.d("屏幕高",""+screenHeigh);
		// Heights come from the screen width, giving the banner a 2:1 shape and the advert 3:1. On
		// a 720px-wide screen the banner is 360px high and the advert 240px.
		LayoutParams lp20 = viewPager.getLayoutParams();
		lp20.height=screenWidth/2;
		viewPager.setLayoutParams(lp20);
		LayoutParams lp21 = gg.getLayoutParams();
		lp21.height=screenWidth/3;
		gg.setLayoutParams(lp21);
		// Each slot image is half of the width left after 30dp is taken off. If dip2px returns 60
		// for 30 on a 720px screen, each slot is (720 - 60) / 2 = 330px high.
		LayoutParams lp=zd_img1.getLayoutParams();
		lp.height=(screenWidth-ToolUtils.dip2px(this, 30))/2;
		zd_img1.setLayoutParams(lp);
		LayoutParams lp1=zd_img2.getLayoutParams();
		lp1.height=(screenWidth-ToolUtils.dip2px(this, 30))/2;
		zd_img2.setLayoutParams(lp1);
		LayoutParams lp2=zd_img3.getLayoutParams();
		lp2.height=(screenWidth-ToolUtils.dip2px(this, 30))/2;
		zd_img3.setLayoutParams(lp2);
		LayoutParams lp3=zd_img4.getLayoutParams();
		lp3.height=(screenWidth-ToolUtils.dip2px(this, 30))/2;
		zd_img4.setLayoutParams(lp3);
		screenHalf=screenWidth/2;
		mgv.setFocusable(false);
	}

	protected void setOnClickListener() {
		tools_sv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
					public void onItemClick(AdapterView<?> parent, View view, int position, long id){
						Intent mIntent=new Intent(ShangChengActivity.this,ProductActivity4.class);
						 
						 // position runs from 0 to 3 because ClassfyAdapter4 reports at most four cells. It
						 // indexes mList2, the same list the adapter draws from.
						 mpids=mList2.get(position).getCatid();
						 catname=mList2.get(position).getCatname();
						 // The mpid extra is a fixed value. Only catid and catname change with the
						 // tapped cell.
						 mIntent.putExtra("mpid", "16");
						 
						 mIntent.putExtra("catid", mpids);
						 mIntent.putExtra("catname", catname);
						 startActivity(mIntent);
					}
		});
		mgv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
					public void onItemClick(AdapterView<?> parent, View view, int position, long id){
						// ClassfyAdapter5 shows every element of mList3, so the clicked position
						// maps one-to-one onto that list. The item id is the only extra the detail
						// screen receives.
						ProductClassfyBean bean =mList3.get(position);
						Intent intent = new Intent(ShangChengActivity.this, GongYingDetailsActivity1.class);
				    	intent.putExtra("id", bean.getItemid());
						startActivity(intent);
					}
		});
	}
	protected void onDestroy() {
		super.onDestroy();
		// Drops the bitmaps held in memory by the shared image loader when the screen goes away.
		// The disk cache is left in place.
		IApplication.getInstance().imageLoader.clearMemoryCache();
		// Stops the banner's auto-advance, which would otherwise outlive the screen.
		if (scheduledExecutor != null) {
			scheduledExecutor.shutdown();
		}
	}

	protected void processLogic() {
		// Each call returns a new request stored in the inherited request field, and the next call
		// overwrites it. setDebug is applied to each request right after it is created. The tag
		// strings gg, logo, slide, sc, tj and low are what onFinish later matches.
		request = HttpFactory.getClass(this, this,"scgg","gg");//广告
		request.setDebug(true);
		request = HttpFactory.getClass1(this, this,"shoplogo","logo");
		request.setDebug(true);
		request = HttpFactory.getSlide(this, this,"sclbt","slide");//轮播图
		request.setDebug(true);
				
		request = HttpFactory.getClass2(this, this,"mallcolumn","sc");//商城
		request.setDebug(true);
		request = HttpFactory.getClass3(this, this,"tuijianyou","tj");//推荐商品
		request.setDebug(true);
		// Asks for page 1 with size 4 under the 'low' tag, and that response feeds the four fixed
		// slots.
		request = HttpFactory.getProductList(this, this, "productlist", "low", "", page + "", pagesize + "", "low");
		request.setDebug(true);
	}

	/**
	 * Runs once per finished request, after the base class has handled the response. On success
	 * the tag picks one branch, and a response of six characters or fewer is treated as holding no
	 * data. refreshFinish(0) runs after every response, successful or not, so the refresh
	 * indicator closes as soon as any request ends.
	 */
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		if (success) {
			if ("slide".equals(threadName)){
				if(respond.length()>6){
					mSiteiList=JSON.parseArray(respond,IndexSiteidBean.class);
					// A banner is built only for a non-empty list, because appendDot loops over it
					// and ViewPagerTask uses the page count as a modulus.
					if(mSiteiList.size()>0){
						bannerDisplay();
					}
					
				}

			}else if("gg".equals(threadName)) {
				if(respond.length()>6){
					ggbean=JSON.parseObject(respond, ClassBean.class);
					if(!TextUtils.isEmpty(ggbean.getThumb())){
						// Removes the background set on the view before the loaded advert image is
						// drawn.
						gg.setBackgroundDrawable(null);
						IApplication.getInstance().imageLoader.displayImage(ggbean.getThumb(),gg,options);
					}
					// The link is stored even when there is no thumbnail, so goGG can still open
					// it.
					url=ggbean.getUrl();
				}

			}else if("logo".equals(threadName)) {
				// The list is reset before parsing. A short response leaves mList1 empty and
				// shop_gv keeps whatever adapter it already had.
				mList1=new ArrayList<ProductClassfyBean>();
				if(respond.length()>6){
					mList1=JSON.parseArray(respond,ProductClassfyBean.class);
					if(mList1.size()>0){
						mTOPAdapter3 = new ClassfyAdapter3(mList1, this);
						shop_gv.setAdapter(mTOPAdapter3);
					}
				}

			}else if("sc".equals(threadName)) {
				mList2=new ArrayList<ProductClassfyBean>();
				if(respond.length()>6){
					mList2=JSON.parseArray(respond,ProductClassfyBean.class);
					if(mList2.size()>0){
						// ClassfyAdapter4 shows at most four cells. Taps read mList2 at the same
						// position.
						mTOPAdapter4=new ClassfyAdapter4(mList2,this);
						tools_sv.setAdapter(mTOPAdapter4);
					}
				}

			}else if("tj".equals(threadName)){
					mList3=new ArrayList<ProductClassfyBean>();
					if(respond.length()>6){
						mList3=JSON.parseArray(respond,ProductClassfyBean.class);
						if(mList3.size()>0){
							// ClassfyAdapter5 shows every element of this list. The mgv click
							// listener reads mList3 at the same position.
							mTOPAdapter5=new ClassfyAdapter5(mList3,this);
							mgv.setAdapter(mTOPAdapter5);
						}
					}

			}else if("low".equals(threadName)){
				if(respond.length()>6){
					// dpList is replaced only when the response carries data. Otherwise toZd1 to
					// toZd4 keep pointing at the items last shown.
					dpList=JSON.parseArray(respond,ProductClassfyBean.class);
					if(dpList.size()>0){
						setDJ(dpList);
					}
				}
			}
		}
		refreshLayout.refreshFinish(0);
	}
	/**
	 * Fills the slots in order from the dpList field, which is the same list the only caller
	 * passes in. A list of n items fills slots 1 to n for n from 1 to 4, and any other size
	 * matches no branch and leaves every slot unchanged. Within a branch every title is set, and
	 * an image is loaded only for a non-empty thumbnail, after that slot's background is cleared.
	 */
	private void setDJ(List<ProductClassfyBean> lists){
		if(dpList.size()==1){
			zd_title1.setText(dpList.get(0).getTitle());
			if(!TextUtils.isEmpty(dpList.get(0).getThumb())){
				zd_img1.setBackgroundDrawable(null);
				IApplication.getInstance().imageLoader.displayImage(dpList.get(0).getThumb(),zd_img1,options);
			}
		}else if(dpList.size()==2){
			zd_title1.setText(dpList.get(0).getTitle());
			zd_title2.setText(dpList.get(1).getTitle());
			if(!TextUtils.isEmpty(dpList.get(0).getThumb())){
				zd_img1.setBackgroundDrawable(null);
				IApplication.getInstance().imageLoader.displayImage(dpList.get(0).getThumb(),zd_img1,options);
			}
			if(!TextUtils.isEmpty(dpList.get(1).getThumb())){
				zd_img2.setBackgroundDrawable(null);
				IApplication.getInstance().imageLoader.displayImage(dpList.get(1).getThumb(),zd_img2,options);
			}
		}else if(dpList.size()==3){
			zd_title1.setText(dpList.get(0).getTitle());
			zd_title2.setText(dpList.get(1).getTitle());
			zd_title3.setText(dpList.get(2).getTitle());
			if(!TextUtils.isEmpty(dpList.get(0).getThumb())){
				zd_img1.setBackgroundDrawable(null);
				IApplication.getInstance().imageLoader.displayImage(dpList.get(0).getThumb(),zd_img1,options);
			}
			if(!TextUtils.isEmpty(dpList.get(1).getThumb())){
				zd_img2.setBackgroundDrawable(null);
				IApplication.getInstance().imageLoader.displayImage(dpList.get(1).getThumb(),zd_img2,options);
			}
			if(!TextUtils.isEmpty(dpList.get(2).getThumb())){
				zd_img3.setBackgroundDrawable(null);
				IApplication.getInstance().imageLoader.displayImage(dpList.get(2).getThumb(),zd_img3,options);
			}
		}else if(dpList.size()==4){
			zd_title1.setText(dpList.get(0).getTitle());
			zd_title2.setText(dpList.get(1).getTitle());
			zd_title3.setText(dpList.get(2).getTitle());
			zd_title4.setText(dpList.get(3).getTitle());
			if(!TextUtils.isEmpty(dpList.get(0).getThumb())){
				zd_img1.setBackgroundDrawable(null);
				IApplication.getInstance().imageLoader.displayImage(dpList.get(0).getThumb(),zd_img1,options);
			}
			if(!TextUtils.isEmpty(dpList.get(1).getThumb())){
				zd_img2.setBackgroundDrawable(null);
				IApplication.getInstance().imageLoader.displayImage(dpList.get(1).getThumb(),zd_img2,options);
			}
			if(!TextUtils.isEmpty(dpList.get(2).getThumb())){
				zd_img3.setBackgroundDrawable(null);
				IApplication.getInstance().imageLoader.displayImage(dpList.get(2).getThumb(),zd_img3,options);
			}
			if(!TextUtils.isEmpty(dpList.get(3).getThumb())){
				zd_img4.setBackgroundDrawable(null);
				IApplication.getInstance().imageLoader.displayImage(dpList.get(3).getThumb(),zd_img4,options);
			}
		}
		
	}

	/**
	 * View holder for ClassfyAdapter5 cells, stored as the cell's tag so reused cells skip the
	 * findViewById lookups.
	 */
	class Holder1 {
		private ImageView imgv;
		private TextView title_tv;
		private TextView name_tv;
		private TextView jiage_tv;
		
	}
	/**
	 * Backs the recommended product grid with one cell per list element. Each cell shows a title,
	 * price, member name and thumbnail.
	 */
	public class ClassfyAdapter5 extends BaseAdapter {
		private ProductClassfyBean bean;
		private List<ProductClassfyBean> gilist;
		private Context context;
		private LayoutInflater inflater;
		private ImageLoadUtil loadUtil;

		public ClassfyAdapter5(List<ProductClassfyBean> list, Context context) {
			this.gilist = list;
			this.context = context;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Each adapter creates its own ImageLoadUtil and keeps the caller's list reference as
			// given.
			loadUtil = new ImageLoadUtil();
		}

		public int getCount() {
				return gilist.size();
			}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses convertView through the holder tag, but rebinds every text and the image on each
		 * call, so a recycled cell shows only its new item.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
				Holder1 holder1 = null;
				if (convertView == null) {
					holder1 = new Holder1();
					convertView = inflater.inflate(res.getLayoutId("item_main_grid22"), null);
					holder1.title_tv = (TextView) convertView.findViewById(res.getViewId("title_tv"));
					holder1.name_tv=(TextView) convertView.findViewById(res.getViewId("name_tv"));
					holder1.jiage_tv=(TextView) convertView.findViewById(res.getViewId("jiage_tv"));
					holder1.imgv=(ImageView) convertView.findViewById(res.getViewId("imgv"));
					convertView.setTag(holder1);
				}
				holder1 = (Holder1) convertView.getTag();
				bean = gilist.get(position);
				// The image height is half of the width left after 70dp. If dip2px returns 140 for
				// 70 on a 720px screen, the image is (720 - 140) / 2 = 290px high.
				LayoutParams lp22 = holder1.imgv.getLayoutParams();
				lp22.height=(screenWidth-ToolUtils.dip2px(context,70))/2;
				holder1.imgv.setLayoutParams(lp22);
				imgs = bean.getThumb();
				holder1.title_tv.setText(bean.getTitle());
				holder1.jiage_tv.setText("￥"+bean.getPrice());
				holder1.name_tv.setText("会员："+bean.getUsername());
				// Clearing the drawable first stops a recycled cell from showing the previous
				// item's picture while the new one loads or when there is none.
				holder1.imgv.setImageDrawable(null);
				if (!TextUtils.isEmpty(imgs)) {
					holder1.imgv.setBackgroundDrawable(null);
					loadUtil.display(imgs, holder1.imgv, res.getColorId("loading"));
				}
			return convertView;
		}
	}
	/**
	 * View holder for ClassfyAdapter4 cells, kept as the cell's tag.
	 */
	class Holder {
		public ImageView imgv;
		public TextView title_tv;
		public LinearLayout tel_rl;
	}
	/**
	 * Backs the mall category row, showing each category's name and thumbnail.
	 */
	public class ClassfyAdapter4 extends BaseAdapter {
		private ProductClassfyBean bean;
		private List<ProductClassfyBean> gilist;
		private Context context;
		private LayoutInflater inflater;
		private ImageLoadUtil loadUtil;

		public ClassfyAdapter4(List<ProductClassfyBean> list, Context context) {
			this.gilist = list;
			this.context = context;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			loadUtil = new ImageLoadUtil();
		}

		public int getCount() {
				// At most four cells, fewer when the list is shorter.
				return gilist.size() < 4 ? gilist.size() : 4;
			}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
				Holder holder = null;
				if (convertView == null) {
					holder = new Holder();
					convertView = inflater.inflate(res.getLayoutId("item_main_grid19"), null);
					holder.title_tv = (TextView) convertView.findViewById(res.getViewId("title_tv"));
					holder.imgv=(ImageView) convertView.findViewById(res.getViewId("imgv"));
					holder.tel_rl=(LinearLayout) convertView.findViewById(res.getViewId("tel_rl"));
					convertView.setTag(holder);
				}
				holder = (Holder) convertView.getTag();
				bean = gilist.get(position);
				imgs = bean.getThumb();
				// The label comes from getCatname, the same field the tools_sv click passes on as
				// catname.
				holder.title_tv.setText(bean.getCatname());
				if (!TextUtils.isEmpty(imgs)) {
					holder.imgv.setBackgroundDrawable(null);
					loadUtil.display(imgs, holder.imgv, res.getColorId("loading"));
				}else{
					// With an empty thumbnail the image is hidden but keeps its layout space.
					holder.imgv.setVisibility(View.INVISIBLE);
				}
			return convertView;
		}
	}
	/**
	 * Backs the shop logo row, showing each entry's company name and logo.
	 */
	public class ClassfyAdapter3 extends BaseAdapter {
		private ProductClassfyBean bean;
		private List<ProductClassfyBean> glist;
		private Context context;
		private LayoutInflater inflater;
		private ImageLoadUtil loadUtil;

		public ClassfyAdapter3(List<ProductClassfyBean> list, Context context) {
			this.glist = list;
			this.context = context;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			loadUtil = new ImageLoadUtil();
		}

		public int getCount() {
				// At most three cells, fewer when the list is shorter. getView inflates a new row on
				// every call and never reuses convertView.
				return glist.size() < 3 ? glist.size() : 3;
			}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View view = inflater.inflate(res.getLayoutId("item_main_grid16"), null);
			TextView title_tv = (TextView) view.findViewById(res.getViewId("title_tv"));
			ImageView imgv = (ImageView) view.findViewById(res.getViewId("imgv"));
			bean = glist.get(position);
			// Uses the logo field rather than the thumbnail the other adapters read.
			imgs = bean.getLogo();
			title_tv.setText(bean.getCompany());
			if (!TextUtils.isEmpty(imgs)) {
				// The image is made visible only when a logo address exists. Otherwise the
				// inflated layout's own visibility stands.
				imgv.setVisibility(View.VISIBLE);
				imgv.setBackgroundDrawable(null);
				loadUtil.display(imgs, imgv, res.getColorId("loading"));
			}
			return view;
		}
	}

	/**
	 * Renders entries with a title, introduction, date and thumbnail, inflating a fresh row on
	 * each call.
	 */
	public class ClassfyAdapter1 extends BaseAdapter {
		private ProductClassfyBean bean;
		private List<ProductClassfyBean> list;
		private ImageLoadUtil loadUtil;
		private LayoutInflater inflater;
		private Context context;
		private boolean isclick=false;

		public ClassfyAdapter1(List<ProductClassfyBean> list, Context context) {
			this.list = list;
			this.context = context;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			loadUtil = new ImageLoadUtil();
		}

		public int getCount() {
			// Reports three cells whenever a list is set and none for null. Positions index the
			// list directly, so the list must hold at least three items.
			return (null != list ? 3 : 0);
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, final View convertView, ViewGroup parent) {
			View view = inflater.inflate(res.getLayoutId("item_main_grid41"), null);
			TextView title_tv = (TextView) view.findViewById(res.getViewId("title_tv"));
			TextView content_tv = (TextView) view.findViewById(res.getViewId("content_tv"));
			TextView time_tv= (TextView) view.findViewById(res.getViewId("time_tv"));
			ImageView img_tv = (ImageView) view.findViewById(res.getViewId("tu_img"));

			
			bean = list.get(position);
			
			content_tv.setText(bean.getIntroduce());
			// Formats addtime through ToolUtils with the yyyy-MM-dd pattern before showing it.
			String times= ToolUtils.formatTime(bean.getAddtime(),"yyyy-MM-dd");
			time_tv.setText(times);
			title_tv.setText(bean.getTitle());
			if (!TextUtils.isEmpty(bean.getThumb())) {
				img_tv.setVisibility(View.VISIBLE);
				img_tv.setBackgroundDrawable(null);
				loadUtil.display(bean.getThumb(), img_tv, res.getColorId("loading"));
			}
			return view;
		}
	}
	/**
	 * Renders named entries with an icon picked by position rather than taken from the data.
	 */
	public class ClassfyAdapter2 extends BaseAdapter {
		private ProductClassfyBean bean;
		private List<ProductClassfyBean> list;
		private ImageLoadUtil loadUtil;
		private LayoutInflater inflater;
		private Context context;
		private boolean isclick=false;
		private ProductClassfyBean bean1;

		public ClassfyAdapter2(List<ProductClassfyBean> list, Context context) {
			this.list = list;
			this.context = context;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			loadUtil = new ImageLoadUtil();
		}

		public int getCount() {
			// Counts every list element, or zero for a null list.
			return (null != list ? list.size() : 0);
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = inflater.inflate(res.getLayoutId("item_main_grid1"), null);
			TextView title_tv = (TextView) view.findViewById(res.getViewId("title_tv"));
			ImageView img_tv = (ImageView) view.findViewById(res.getViewId("tu_img"));
			LinearLayout layout =(LinearLayout) view.findViewById(res.getViewId("tel_rl"));
			bean = list.get(position);
			
			title_tv.setText(bean.getName());
				// Positions 0 to 9 each map to one fixed drawable. Position 10 and beyond match no
				// case and keep the layout's own background.
				switch(position){
				case 0:
					img_tv.setBackgroundResource(res.getDrawableId("gy1"));
				break;
				case 1:
					img_tv.setBackgroundResource(res.getDrawableId("zx1"));
				break;
				case 2:
					img_tv.setBackgroundResource(res.getDrawableId("sc1"));
				break;
				case 3:
					img_tv.setBackgroundResource(res.getDrawableId("qg1"));
				break;
				case 4:
					img_tv.setBackgroundResource(res.getDrawableId("hq1"));
				break;
				case 5:
					img_tv.setBackgroundResource(res.getDrawableId("zh1"));
				break;
				case 6:
					img_tv.setBackgroundResource(res.getDrawableId("zs1"));
				break;
				case 7:
					img_tv.setBackgroundResource(res.getDrawableId("pp1"));
				break;
				case 8:
					img_tv.setBackgroundResource(res.getDrawableId("rc1"));
				break;
				case 9:
					img_tv.setBackgroundResource(res.getDrawableId("tk1"));
				break;
				}
			return view;
		}
	}
	
	
	/**
	 * Opens NearByActivity, the same screen nearBy opens.
	 */
	public void goRight(View v) {
		Intent mIntent = new Intent(ShangChengActivity.this, NearByActivity.class);
		startActivity(mIntent);
	}
	/**
	 * Opens the advert link in UrlWebActivity4, passed under the id extra. url stays empty until a
	 * gg response with a link arrives.
	 */
	public void goGG(View v) {
		if (!TextUtils.isEmpty(url)) {
			Intent mIntent = new Intent(ShangChengActivity.this, UrlWebActivity4.class);
			mIntent.putExtra("id", url);
			startActivity(mIntent);
		}
	}
	public void displayLeftFragment(View v) {
		Intent mIntent = new Intent(ShangChengActivity.this, UserCenterActivity1.class);
		startActivity(mIntent);
	}

	

	/**
	 * Loads the animations from resources on every call, then shows the search bar sliding in with
	 * left_in.
	 */
	public void goRight1(View v) {
		leftIn= AnimationUtils.loadAnimation(this,res.getAnimId("left_in"));
		leftOut = AnimationUtils.loadAnimation(this,res.getAnimId("left_out"));
		inc_serch_title.setVisibility(View.VISIBLE);
		inc_serch_title.setAnimation(leftIn);
	}
	public void goBack(View view) {
		this.finish();
	}
	public void goSearchCancel(View v) {
		// Opens ARActivity with no extras.
		Intent mIntent=new Intent(ShangChengActivity.this,ARActivity.class);
		startActivity(mIntent);
	}	
	public void scan(View v){// 扫一扫
		// Starts the scanner for a result under request code 0.
		Intent intent=new Intent();
          intent.setClass(this, CaptureActivity.class);
          startActivityForResult(intent, 0);
		
	}
	public void yaoYiYao(View v){
		Intent mIntent = new Intent(ShangChengActivity.this, YaoYiYaoActivity.class);
		startActivity(mIntent);
	}
	public void goNote(View v){
		// An ACTION_VIEW intent with the vnd.android-dir/mms-sms type asks the system for the
		// messaging app.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setType("vnd.android-dir/mms-sms");
		startActivity(intent);
	}
	public void tozuidijia(View view){
		// ProductActivity6 receives 'low' in the first extra plus a display title. toZuiXin,
		// toRenQi and toTuiJian do the same with time, hits and new.
		Intent mIntent = new Intent(ShangChengActivity.this, ProductActivity6.class);
		mIntent.putExtra("first", "low");
		mIntent.putExtra("catname", "最低价");
		startActivity(mIntent);
	}
	public void newProduct(View v){
		// Each category shortcut from here to privilege opens CategoryListActivity with a fixed
		// catid and the title that screen shows. Only those two values differ between them.
		Intent mIntent = new Intent(ShangChengActivity.this, CategoryListActivity.class);
		mIntent.putExtra("catid", "217");
		mIntent.putExtra("title", "新品上架");
		startActivity(mIntent);
	}
	public void brand(View v){
		Intent mIntent = new Intent(ShangChengActivity.this, CategoryListActivity.class);
		mIntent.putExtra("catid", "218");
		mIntent.putExtra("title", "品牌推荐");
		startActivity(mIntent);
	}
	public void teaProducts(View v){
		Intent mIntent = new Intent(ShangChengActivity.this, CategoryListActivity.class);
		mIntent.putExtra("catid", "219");
		mIntent.putExtra("title", "茶品推荐");
		startActivity(mIntent);
	}
	public void popularity(View v){
		Intent mIntent = new Intent(ShangChengActivity.this, CategoryListActivity.class);
		mIntent.putExtra("catid", "220");
		mIntent.putExtra("title", "人气商品");
		startActivity(mIntent);
	}
	public void puerTea(View v){
		Intent mIntent = new Intent(ShangChengActivity.this, CategoryListActivity.class);
		mIntent.putExtra("catid", "224");
		mIntent.putExtra("title", "普洱茶");
		startActivity(mIntent);
	}
	public void teaSet(View v){
		Intent mIntent = new Intent(ShangChengActivity.this, CategoryListActivity.class);
		mIntent.putExtra("catid", "221");
		mIntent.putExtra("title", "茶具");
		startActivity(mIntent);
	}
	public void hotSell(View v){
		Intent mIntent = new Intent(ShangChengActivity.this, CategoryListActivity.class);
		mIntent.putExtra("catid", "222");
		mIntent.putExtra("title", "热销品");
		startActivity(mIntent);
	}
	public void privilege(View v){
		Intent mIntent = new Intent(ShangChengActivity.this, CategoryListActivity.class);
		mIntent.putExtra("catid", "223");
		mIntent.putExtra("title", "优惠购");
		startActivity(mIntent);
	}
	public void search(View v){
		Intent mIntent = new Intent(ShangChengActivity.this, SearchActivity1.class);
		startActivity(mIntent);
	}
	public void shopCar(View v){
		Intent mIntent=new Intent(ShangChengActivity.this,ShopCar.class);
		startActivity(mIntent);
	}
	public void toZd1(View v){
		// After setDJ, slot one shows dpList item 0, so this opens that item's detail screen by
		// item id. toZd2 to toZd4 follow with indexes 1 to 3.
		ProductClassfyBean bean = dpList.get(0);
		Intent intent = new Intent(ShangChengActivity.this, GongYingDetailsActivity1.class);
    	intent.putExtra("id", bean.getItemid());
		startActivity(intent);
	}
	public void toZd2(View v){
		ProductClassfyBean bean = dpList.get(1);
		Intent intent = new Intent(ShangChengActivity.this, GongYingDetailsActivity1.class);
    	intent.putExtra("id", bean.getItemid());
		startActivity(intent);
	}
	public void toZd3(View v){
		ProductClassfyBean bean = dpList.get(2);
		Intent intent = new Intent(ShangChengActivity.this, GongYingDetailsActivity1.class);
    	intent.putExtra("id", bean.getItemid());
		startActivity(intent);
	}
	public void toZd4(View v){
		ProductClassfyBean bean = dpList.get(3);
		Intent intent = new Intent(ShangChengActivity.this, GongYingDetailsActivity1.class);
    	intent.putExtra("id", bean.getItemid());
		startActivity(intent);
	}
	public void area(View v) {
		Intent mIntent=new Intent(ShangChengActivity.this,AreaListActivity.class);
		startActivity(mIntent);
	}
	public void idear(View v) {
		Intent mIntent=new Intent(ShangChengActivity.this,AdviceFedback.class);
		startActivity(mIntent);
	}
	public void clearCache(View v) {
		// Clears both the memory and the disk cache of the shared image loader, then confirms with
		// a toast.
		IApplication.getInstance().imageLoader.clearMemoryCache();
		IApplication.getInstance().imageLoader.clearDiskCache();
		alertToast("缓存已清空");
	}
	public void filialeManage(View v) {
		Intent mIntent=new Intent(ShangChengActivity.this,FilialeManageActivity.class);
		startActivity(mIntent);
	}
	public void dianpu(View v) {
		Intent mIntent=new Intent(ShangChengActivity.this,DianPuActivity1.class);
		startActivity(mIntent);
	}
	public void urlWeb(View v){
		Intent mIntent=new Intent(ShangChengActivity.this,UrlWebActivity.class);
		startActivity(mIntent);
	}
	public void nearBy(View v){
		Intent mIntent=new Intent(ShangChengActivity.this,NearByActivity.class);
		startActivity(mIntent);
	}
	public void history(View v){
		Intent mIntent=new Intent(ShangChengActivity.this,HistoryActivity.class);
		startActivity(mIntent);
	}
	public void versions(View v){
		Intent mIntent=new Intent(ShangChengActivity.this,AboutUs.class);
		startActivity(mIntent);
	}
	public void toGeren(View view){
		Intent intent = new Intent(ShangChengActivity.this,UserCenterActivity2.class);
	    startActivity(intent);
	}
	/**
	 * 轮播图
	 */

	private class ViewPagerTask implements Runnable {
        /**
         * Runs on the scheduler thread, first after two seconds and then four seconds after each
         * run ends. It advances the index with wrap-around, so with three pages 0 goes to 1 and 2
         * goes back to 0. The actual page change is left to the handler on the main thread.
         */
        public void run() {
          synchronized (viewPager) {
            currentItem = (currentItem + 1) % imageViews.size();
            handler.obtainMessage().sendToTarget();
          }
        }
      }

      /**
       * 初始化圆点
       */
      private void appendDot() {
    	 // Reveals and collects the views named dot_0, dot_1 and so on, one per slide. The layout
    	 // must contain a dot view for every slide index in the list.
    	 for(int i=0;i<mSiteiList.size();i++){
    			findViewById(res.getViewId("dot_"+i)).setVisibility(View.VISIBLE);
    			dots.add((Button) findViewById(res.getViewId("dot_"+i)));
    	 }

      }
      private void appendImg(){
    	  if(mSiteiList.size()>0){
	    		for(int i=0;i<mSiteiList.size();i++){
	    				ImageView iv = new ImageView(ShangChengActivity.this);
						// FinalBitmap loads each slide's thumbnail into a new ImageView. Pages are
						// added in list order, so page i lines up with dot i.
						FinalBitmap.create(ShangChengActivity.this).display(iv, mSiteiList.get(i).getThumb());
						imageViews.add(iv);
	    		}
	    	}
      }
      /**
       * Rebuilds the banner from mSiteiList. It clears the old pages and dots, creates new ones,
       * sets a new adapter and page listener, then starts a fresh scheduler.
       */
      private void bannerDisplay() {
  		imageViews.clear();
  		dots.clear();
  		appendDot();
  		appendImg();
  		System.out.println("到轮播图这里了！");
  		//实例化viewpager的适配器并且传入相应的数据 
  		adapter = new MyPagerAdapter2(this, imageViews,mSiteiList);

  		viewPager.setAdapter(adapter);
  		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {// 页面监听事件 

  					// Moves the highlight from the dot at oldPosition to the dot at position, then
  					// stores position for the next change. Updating currentItem lets automatic
  					// advancing continue from a page the user swiped to.
  					public void onPageSelected(int position) {
  						currentItem = position;// 改变索引号 
  						// 首先将上次指向的小圆点还原 
  						dots.get(oldPosition).setBackgroundResource(
  								res.getDrawableId("ymhunpass"));
  						// 将当前小圆点指向当前改变的位置 
  						dots.get(position).setBackgroundResource(
  								res.getDrawableId("ymhpass"));
  						oldPosition = position;// 记录当前改变的位置  
  					}

  					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  					}

  					public void onPageScrollStateChanged(int state) {

  					}
  				});
  		scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
  		// The first advance comes after two seconds, and each later one four seconds after the
  		// previous run finishes.
  		scheduledExecutor.scheduleWithFixedDelay(new ViewPagerTask(), 2, 4,
  				TimeUnit.SECONDS);
  	}
	/**
	 * Stops the banner scheduler before reloading. Before the first banner the field is still
	 * null, and the empty catch absorbs the resulting exception. The inherited
	 * is_alert_request_dialog flag is set to false before the six requests go out again.
	 */
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		is_alert_request_dialog = false;
        // 下拉刷新操作
		try {
			scheduledExecutor.shutdown();
		} catch (Exception e) {
		}
		// Resyncs the auto-advance index with the highlighted dot, so the rebuilt banner's next
		// step starts from the page last selected.
		currentItem = oldPosition;
		processLogic();
	}
	/**
	 * Closes the load-more gesture at once; this screen loads no further pages.
	 */
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// 加载更多操作
		pullToRefreshLayout.loadmoreFinish(0);
	}
	/**
	 * On a socket timeout the refresh indicator closes with state 1 instead of the 0 that onFinish
	 * uses.
	 */
	@Override
	public void onSocketTimeOut(boolean result) {
		if(result){
		refreshLayout.refreshFinish(1);
		}
	}
	public void toZuiXin(View view){
		
		Intent mIntent = new Intent(ShangChengActivity.this, ProductActivity6.class);
		mIntent.putExtra("first", "time");
		mIntent.putExtra("catname", "最新上架");
		startActivity(mIntent);
	}
	public void toRenQi(View v){
		Intent mIntent = new Intent(ShangChengActivity.this, ProductActivity6.class);
		mIntent.putExtra("first", "hits");
		mIntent.putExtra("catname", "最具人气");
		startActivity(mIntent);
	}
	public void toTuiJian(View v){
		Intent mIntent = new Intent(ShangChengActivity.this, ProductActivity6.class);
		mIntent.putExtra("first", "new");
		mIntent.putExtra("catname", "最新推荐");
		startActivity(mIntent);
	}
}
