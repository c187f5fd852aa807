/*
 * A RadioButton for use as a tab: it has no default check icon, and its text color follows its
 * checked state.
 */
package com.melvatro.outdoor.common.widget.radiotab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class RadioTabButton extends RadioButton {
	public RadioTabButton(final Context context, AttributeSet attrs) {
		this(context,attrs,android.R.attr.radioButtonStyle);
	}
	
	
	public RadioTabButton(final Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		//去除RadioButton默认的图标
		setButtonDrawable(android.R.color.transparent);
		
	}
	
	public RadioTabButton(final Context context){
		this(context,null);
	}
	
	@Override
	public void setChecked(boolean checked) {
		// Checked tabs get the fixed color 0xFF8B8B8B and unchecked ones black; the color is set
		// before the parent records the new state.
		if (checked) {
			setTextColor(0xFF8B8B8B);
		} else {
			setTextColor(Color.BLACK);
		}
		super.setChecked(checked);
	}
	
	

}
