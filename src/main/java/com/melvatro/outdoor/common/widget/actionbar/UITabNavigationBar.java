/*
 * Builds a tab-style navigation bar by inflating a layout with a back image, two radio buttons in
 * a RadioGroup and two right-side images, then styling them from XML attributes. Both radio
 * buttons get one shared width, taken from an attribute or a 100dip default. The second right
 * image is shown only when its drawable is supplied. The back image finishes the hosting Activity,
 * and the getters expose each inflated view so callers can attach tab and click handling. Without
 * an attribute set, only the default width is computed and every getter returns null.
 */
package com.melvatro.outdoor.common.widget.actionbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.melvatro.outdoor.common.widget.R;
import com.melvatro.outdoor.common.widget.utils.ImageUtil;

public class UITabNavigationBar extends RelativeLayout {

	private  int rightSecDrawable;
	private  int rightDrawable;
	private  int leftRadioBackground;
	private  int rightRadioBackground;
	private  String leftRadioText;
	private  String rightRadioText;
	private  int radioButtonWidth;
	/**
	 * Static, so every construction overwrites it with 100dip converted for that instance's
	 * context, and all instances share the latest value.
	 */
	private static int defaultRadioButtonWidth=0;
	private int leftDrawable;
	
	private ImageView tab_navigation_left,tab_navigation_publish,tab_navigation_more;
	private RadioGroup tab_radio_group;
	private RadioButton left_radio,right_radio;
	
	public UITabNavigationBar(Context context) {
		this(context, null);
	}

	public UITabNavigationBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UITabNavigationBar(final Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		defaultRadioButtonWidth=ImageUtil.dip2px(context, 100.0F);

		if(attrs!=null){
			final TypedArray array =context.obtainStyledAttributes(attrs, R.styleable.UITabNavigationBar);
			leftDrawable = array.getResourceId(R.styleable.UITabNavigationBar_leftDrawable, 0);
			rightDrawable = array.getResourceId(R.styleable.UITabNavigationBar_rightDrawable, 0);
			rightSecDrawable = array.getResourceId(R.styleable.UITabNavigationBar_rightSecDrawable, 0);
			leftRadioBackground = array.getResourceId(R.styleable.UITabNavigationBar_leftRadioBackground, 0);
			rightRadioBackground = array.getResourceId(R.styleable.UITabNavigationBar_rightRadioBackground, 0);
			leftRadioText = array.getString(R.styleable.UITabNavigationBar_leftRadioText);
			rightRadioText = array.getString(R.styleable.UITabNavigationBar_rightRadioText);
			// getDimension returns pixels as a float and the cast truncates them, so 120.7 becomes
			// 120; without the attribute the 100dip default is used.
			radioButtonWidth = (int) array.getDimension(R.styleable.UITabNavigationBar_radioWidthDemions,defaultRadioButtonWidth);
			array.recycle();		 
			LayoutInflater.from(context).inflate(R.layout.tab_navigation_bar, this);
			tab_navigation_left = (ImageView)findViewById(R.id.tab_navigation_left);
			tab_radio_group=(RadioGroup)findViewById(R.id.tab_radio_group);
			left_radio=(RadioButton)findViewById(R.id.left_radio);
			right_radio=(RadioButton)findViewById(R.id.right_radio);
			tab_navigation_more=(ImageView)findViewById(R.id.tab_navigation_more);
			tab_navigation_publish = (ImageView) findViewById(R.id.tab_navigation_publish);
			//设置左侧按钮的宽度
			ViewGroup.LayoutParams params = left_radio.getLayoutParams();
            params.width = radioButtonWidth;  
            left_radio.setLayoutParams(params); 
			//设置右侧按钮的宽度
			ViewGroup.LayoutParams params1 = right_radio.getLayoutParams();
			params1.width = radioButtonWidth;  
            right_radio.setLayoutParams(params1); 
			if(leftDrawable !=0){
				tab_navigation_left.setBackgroundResource(leftDrawable);
			}
			if(rightDrawable !=0){
				 tab_navigation_more.setBackgroundResource(rightDrawable);
			}
			// A supplied drawable shows the publish image; otherwise it is set to GONE and takes
			// no space in the bar.
			if(rightSecDrawable!=0){
				tab_navigation_publish.setBackgroundResource(rightSecDrawable);
				tab_navigation_publish.setVisibility(View.VISIBLE);
			}else{
				tab_navigation_publish.setVisibility(View.GONE);
			}			
			if(leftRadioBackground !=0){
				left_radio.setBackgroundResource(leftRadioBackground);
			}
			if(rightRadioBackground !=0){
				right_radio.setBackgroundResource(rightRadioBackground);
			}
			// Missing or empty text leaves the label from the layout in place.
			if(!TextUtils.isEmpty(leftRadioText)){
				left_radio.setText(leftRadioText);
			}
			if(!TextUtils.isEmpty(rightRadioText)){
				right_radio.setText(rightRadioText);
			}
			// The context must be an Activity for this cast; any other context throws
			// ClassCastException on click.
			tab_navigation_left.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					((Activity)context).finish();
				} 
			});
					 
		}
		
	}
	
	public RadioGroup getTab_radio_group() {
		return tab_radio_group;
	}
	public ImageView getTab_navigation_more() {
		return tab_navigation_more;
	}
	public RadioButton getRight_radio() {
		return right_radio;
	}
	public RadioButton getLeft_radio() {
		return left_radio;
	}
	public ImageView getTab_navigation_left() {
		return tab_navigation_left;
	}
	public ImageView getTab_navigation_publish() {
		return tab_navigation_publish;
	}
	
}
