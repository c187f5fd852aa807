/*
 * A horizontally scrolling tab strip tied to a ViewPager. The caller passes the views and tab data
 * through setParams and then calls show(). show() checks the arguments, sets each tab's width to
 * the screen width divided by the tab count, sizes the bottom indicator, builds one child per
 * TabItem into contentView and registers the page listener. Tab clicks move the pager; pager
 * swipes slide the indicator, and page selection marks the matching child selected and scrolls it
 * toward the centre. Scroll changes show or hide the optional left and right shade images. The
 * context must be an Activity, because the scroll handlers cast it.
 */
package com.melvatro.outdoor.tabitem.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvatro.outdoor.tabitem.R;
import com.melvatro.outdoor.tabitem.bean.TabItem;
import com.melvatro.outdoor.tabitem.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部ScrollView组件
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView{
	/**
	 * Must be an Activity: onScrollChanged and show_hideShade cast it without checking.
	 */
	private Context context;
	
	/**
	 * Filled in show() from ViewUtils and used both for the tab width and for the shade edge
	 * tests.
	 */
	private int mScreenWitdh = 0;//屏幕宽度
    private ImageView left_view;//左边阴影
    private ImageView right_view;//右边阴影
    
	private View tabView;//tabview的外层组件
    private LinearLayout contentView;//放置tab的外层组件
    private ImageView bottomLine;//底部标记
    
    /**
     * setParams sets this to the tab count, or to 1 for a null or empty list, so the division in
     * show() never divides by zero.
     */
    private int showNum =0;//显示栏数
    /**
     * Integer division drops the remainder. For example, 1080 px over 4 tabs gives 270 each, but
     * over 7 tabs gives 154 each, which leaves 2 px unused.
     */
    private int mItemWidth =0; //每个标题View的长度
    
    /**
     * Index marked selected when the children are built; selectTab updates it as pages change.
     */
    private int selectedTab = 0;//初始选择栏

    private ViewPager viewPager = null; 
	private List<TabItem> tabItems = new ArrayList<TabItem>();
    
	public ColumnHorizontalScrollView(Context context) {
		super(context,null);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}
	
	/**
	 * 
	* @param context
	* @param tabView 外层View
	* @param contentView tabview放置到LinarLayout容器
	* @param bottomLine 底部线条ImageView
	* @param left_view 左边
	* @param right_view 右边
	* @param tabItems tab数据
	* @param viewPager ViewPager
	 */
	public void setParams(Context context,View tabView,LinearLayout contentView,ImageView bottomLine,ImageView left_view,ImageView right_view,List<TabItem> tabItems,ViewPager viewPager){
		this.context = context;
		this.tabView = tabView;
		this.contentView = contentView;
		this.bottomLine = bottomLine;
		this.left_view = left_view;
	    this.right_view = right_view;
	    this.tabItems = tabItems;
	    this.showNum = (tabItems==null || tabItems.size()==0?1:tabItems.size());//显示tab数量
	    this.viewPager = viewPager;
	}
	
	/**
	 * 展示view
	 */
	public void show(){
		// Throws if setParams was never called or got a null context, tabView, contentView or
		// viewPager. bottomLine and the shade views may be null.
		if(context==null || tabView==null || contentView==null || showNum==0 || viewPager==null){
			throw new IllegalArgumentException("args setting error");
		}
		
		mScreenWitdh = ViewUtils.getWindowsWidth(context);
		mItemWidth = mScreenWitdh / showNum;
		
		// mItemWidth must be set before these two calls, since both size views with it. The
		// listener is attached only after the children exist.
		setBottomLineView();
		
		initTabView();
		viewPager.setOnPageChangeListener(pageChangeListener);
	}

	private void setBottomLineView() {
		if(bottomLine!=null){
			// The indicator is one tab wide and 4 px high, pinned to the bottom. onPageScrolled
			// casts these RelativeLayout params back to move it.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mItemWidth, 4);// 底部边线高度
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			bottomLine.setLayoutParams(lp);
			bottomLine.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 
	* @param context
	* @param tabView 外层View
	* @param contentView tab放置到组件
	* @param bottomLine 底部线条ImageView
	* @param tabItems tab数据
	* @param viewPager ViewPager
	 */
	public void setParams(Context context,View tabView,LinearLayout contentView,ImageView bottomLine,List<TabItem> tabItems,ViewPager viewPager){
		// Passes null shades, so both shade handlers return early.
		setParams(context,tabView,contentView,bottomLine,null,null, tabItems, viewPager);
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// show_hideShade runs first; the code below may then overwrite the visibilities it set.
		show_hideShade();
		
		Activity act = (Activity)context;
		if(act.isFinishing()){return;}
		
		if(null == left_view || null == right_view || contentView==null || tabView ==null){
			return;
		}
		// When the content is wider than the screen, the shades are left as they are.
		if(contentView.getWidth() > mScreenWitdh){
			return;
		}
		left_view.setVisibility(View.GONE);
		right_view.setVisibility(View.GONE);
		if(l == 0){
			left_view.setVisibility(View.GONE);
			right_view.setVisibility(View.VISIBLE);
		}else if(contentView.getWidth()-l+tabView.getLeft() == mScreenWitdh){
			left_view.setVisibility(View.VISIBLE);
			right_view.setVisibility(View.GONE);
		}else{
			left_view.setVisibility(View.VISIBLE);
			right_view.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 左右阴影的显示与隐藏
	 */
	private void show_hideShade(){
		if(left_view==null || right_view==null){return;}
		Activity act = (Activity)context;
		
		if(!act.isFinishing() && contentView!=null){
			// measure(0, 0) passes UNSPECIFIED specs, so the measured width is the strip's natural
			// content width.
			this.measure(0, 0);
			if(mScreenWitdh < this.getMeasuredWidth()){
				return;
			}
			left_view.setVisibility(View.GONE);
			right_view.setVisibility(View.GONE);
		}
		
		// Compares this view's left position in its parent, not the scroll offset, against 0.
		if(this.getLeft()==0){
			left_view.setVisibility(View.GONE);
			right_view.setVisibility(View.VISIBLE);
			return;
		}
		if(this.getRight()== this.getMeasuredWidth()-mScreenWitdh){
			right_view.setVisibility(View.GONE);
			left_view.setVisibility(View.VISIBLE);
			return;
		}
		left_view.setVisibility(View.VISIBLE);
		right_view.setVisibility(View.VISIBLE);
		
	}
	
	
    /**
     * 显示TabView
     */
	private void initTabView() {
		// Clearing first makes a repeated show() rebuild the tabs instead of appending. A null
		// list adds no children.
		contentView.removeAllViews();
		LinearLayout.LayoutParams params = null;
		for(int i=0;tabItems!=null && i<tabItems.size();i++){
			params = new LinearLayout.LayoutParams(mItemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.CENTER;
			contentView.addView(buildChildView(tabItems.get(i),i),i,params);
		}
	}

	/**
	 * 创建childview
	 * @param i
	 * @return
	 */
	private RelativeLayout  buildChildView(TabItem tabItem,int i) {
		
		RelativeLayout rl_container = new RelativeLayout(context);
		
		RelativeLayout.LayoutParams params_rlContainer = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params_rlContainer.addRule(RelativeLayout.CENTER_IN_PARENT);//居中
		
		TextView tv_tabText = new TextView(context);
		// The TextView takes the tab's id so that tv_num can be placed RIGHT_OF it. Ids must
		// therefore be distinct within one container.
		tv_tabText.setId(tabItem.getId());
		tv_tabText.setPadding(5, 5, 5, 5);
		// A colour state list: when the container is set selected, ViewGroup passes that state
		// down to its children, so the text colour follows.
		tv_tabText.setTextColor(getResources().getColorStateList(R.color.tab_category_text_selector));
        tv_tabText.setGravity(Gravity.CENTER);
        tv_tabText.setTextSize(14);
        tv_tabText.setText(tabItem.getName());
        rl_container.addView(tv_tabText, 0, params_rlContainer);

        RelativeLayout.LayoutParams params_tv_num = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params_tv_num.addRule(RelativeLayout.RIGHT_OF, tv_tabText.getId());//文字的右边
        TextView tv_num = new TextView(context);
        tv_num.setText(tabItem.getNum());
        tv_num.setTextSize(14);
        tv_num.setGravity(Gravity.CENTER);
        tv_num.setPadding(5, 0, 0, 0);
        tv_num.setTextColor(getResources().getColor(R.color.font_selected));
        rl_container.addView(tv_num, 1, params_tv_num);
        
        //中间划线
        RelativeLayout.LayoutParams params_item_line = new RelativeLayout.LayoutParams(2,  RelativeLayout.LayoutParams.MATCH_PARENT);
        params_item_line.topMargin = 20;
        params_item_line.bottomMargin = 20;
        ImageView item_line = new ImageView(context);
        item_line.setBackgroundResource(R.drawable.ic_gray_line);
        rl_container.addView(item_line, 2,params_item_line);
		
        RelativeLayout.LayoutParams params_rlContainerLine = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        
        params_rlContainerLine.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The width stays MATCH_PARENT and the height is cut to 2 px, giving a full-width rule
		// along the bottom edge.
		params_rlContainerLine.height=2;
        View view_line = new View(context);
        view_line.setBackgroundResource(R.drawable.ic_gray_line);
        rl_container.addView(view_line,params_rlContainerLine);
        
        if(selectedTab == i){
        	rl_container.setSelected(true);
        }
        // The loop's i shadows the parameter and walks the current children. Only the clicked one
        // is selected, and the pager jumps to its index; the pager listener then calls selectTab.
        rl_container.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				for (int i = 0; i < contentView.getChildCount(); i++) {
					View child = contentView.getChildAt(i);
					if (child != v)
						child.setSelected(false);
					else {
						child.setSelected(true);
						viewPager.setCurrentItem(i);
					}
				}
			}
		});

		return rl_container;
	}
    
    @SuppressWarnings("deprecation")
	/**
     * 选择工具标签
     * @param tab
     */
	private void selectTab(int tab){
		// tab must be a valid child index; otherwise getChildAt returns null and the measurement
		// below fails.
		selectedTab = tab;
    	for(int i=0;i<contentView.getChildCount();i++){
        	View checkView = contentView.getChildAt(tab);
        	int itemWidth = checkView.getMeasuredWidth();
        	int left = checkView.getLeft();
        	// Centres the tab. For example, left 540, width 270 and screen 1080 give 540 + 135 -
        	// 540 = 135. The first tab gives -405, which HorizontalScrollView clamps to 0.
        	int newScrollX = left+itemWidth/2-mScreenWitdh/2;
        	smoothScrollTo(newScrollX, 0);
        }
    	
    	//判断是否选中
    	for (int j = 0; j <contentView.getChildCount(); j++) {
    		View checkView = contentView.getChildAt(j);
    		boolean ischeck;
    		if (j == tab) {
    			ischeck = true;
    		} else {
    			ischeck = false;
    		}
    		checkView.setSelected(ischeck);
    	}
	}

	/**
	 * ViewPager的滑动监听
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if(bottomLine==null){return;}
			    // This cast relies on the RelativeLayout params that setBottomLineView installed.
			    RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) bottomLine.getLayoutParams();
				// Left margin is the page index times the tab width, plus the swipe fraction of
				// one tab. For example, position 1, offset 0.5, 1080 px and 4 tabs give 0.5*270 +
				// 270 = 405. Without a bottom line there is nothing to move.
			    linearParams.leftMargin = (int)(positionOffset*(mScreenWitdh*1.0/showNum)+mItemWidth*position);
			    bottomLine.setLayoutParams(linearParams);
		}

		@Override
		public void onPageSelected(int position) {
			viewPager.setCurrentItem(position);
			// Keeps the strip in step with the page the pager settled on, whether it came from a
			// swipe or a tab click.
			selectTab(position);
		}
	};
	
}
