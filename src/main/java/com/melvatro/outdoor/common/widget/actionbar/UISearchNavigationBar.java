/*
 * Builds a search bar by inflating a fixed layout into this RelativeLayout, applying optional
 * background resources from XML attributes, and making the left image close the hosting Activity.
 * Callers reach the back image, search button and text field through the getters, and getSearchKey
 * reads the current query from that field. All setup runs only when an attribute set is given; the
 * code-only constructor passes null, so nothing is inflated and every view getter returns null.
 */
package com.melvatro.outdoor.common.widget.actionbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvatro.outdoor.common.widget.R;

public class UISearchNavigationBar  extends RelativeLayout {

	/**
	 * Resource ids read from XML attributes; 0 means the attribute was absent, and then the
	 * layout's own background is kept.
	 */
	private   int leftBackground;
	private   int searchLayoutBackground;
	private   int searchLogo;
	private   int doSearchBackground;
	
	
	private ImageView search_navigationbar_left;
	private RelativeLayout layout_search_input;
	private ImageView iv_search_logo;
	private EditText et_search_word;
	private TextView search_navigation_dosearch;


	public UISearchNavigationBar(Context context) {
		this(context, null);
	}

	public UISearchNavigationBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UISearchNavigationBar(final Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		if(attrs!=null){
			final TypedArray array =context.obtainStyledAttributes(attrs, R.styleable.UISearchNavigationBar);
			
			 leftBackground = array.getResourceId(R.styleable.UISearchNavigationBar_leftBackground, 0);
			 searchLayoutBackground = array.getResourceId(R.styleable.UISearchNavigationBar_searchLayoutBackground, 0);
			 searchLogo = array.getResourceId(R.styleable.UISearchNavigationBar_searchLogo, 0);
			 doSearchBackground = array.getResourceId(R.styleable.UISearchNavigationBar_doSearchBackground, 0);
			 // The four ids are already copied into fields, so the TypedArray can be recycled
			 // before the layout is inflated.
			 array.recycle();		 
			 LayoutInflater.from(context).inflate(R.layout.search_navigation_bar, this);
			 search_navigationbar_left = (ImageView)findViewById(R.id.search_navigationbar_left);
			 layout_search_input= (RelativeLayout)findViewById(R.id.layout_search_input);
			 iv_search_logo= (ImageView)findViewById(R.id.iv_search_logo);
			 et_search_word= (EditText)findViewById(R.id.et_search_word);
			 search_navigation_dosearch= (TextView)findViewById(R.id.search_navigation_dosearch);
			 if(leftBackground!=0){
				 search_navigationbar_left.setBackgroundResource(leftBackground);
			 }
			 if(searchLayoutBackground!=0){
				 layout_search_input.setBackgroundResource(searchLayoutBackground);
			 }
			 if(searchLogo!=0){
				 iv_search_logo.setBackgroundResource(searchLogo);
			 }
			 if(doSearchBackground !=0){
				 search_navigation_dosearch.setBackgroundResource(doSearchBackground);
			 }
			 
			 
			
			 // The cast requires the bar's context to be an Activity; with any other context a
			 // click throws ClassCastException.
			 search_navigationbar_left.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					((Activity)context).finish();
				} 
			});
					 
		}
	}

	public ImageView getNavigationBack(){
		return search_navigationbar_left;
	}
	public TextView getSearchButton() {
		return search_navigation_dosearch;
	}

	public EditText getInputWidget(){
		return et_search_word;
	}
	/**
	 * Trims surrounding whitespace, so an input of "  tent " yields "tent" and a field holding
	 * only spaces yields an empty string.
	 */
	public String getSearchKey() {
		return getInputWidget().getText().toString().trim();
	}
}
