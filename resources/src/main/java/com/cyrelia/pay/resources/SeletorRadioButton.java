/*
 * A radio button whose background follows its checked state: white when unchecked, and when
 * checked a colour looked up by name in the app resources. All three constructors run the same
 * init, which resolves the colour, paints the starting background and installs the listener that
 * repaints on each change.
 */
package com.cyrelia.pay.resources;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.RadioButton;

public class SeletorRadioButton extends RadioButton {

	private int defultColor = Color.WHITE;

	private int checkedColor = Color.GRAY;

	private Context mContext;

	public SeletorRadioButton(Context context) {
		super(context);
		init(context);
	}

	public SeletorRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SeletorRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		try{
			// If the lookup throws a NullPointerException, it is caught and checkedColor keeps its
			// gray default.
			checkedColor = mContext.getResources().getColor(ResourceUtils.getColorId(mContext, "pay_bt_bg"));
		}
		catch(NullPointerException e){
			e.printStackTrace();
		}
		// The listener only reacts to later changes, so the background for the current state is
		// set here.
		setBackgroundColor(isChecked() ? checkedColor : defultColor);
		// CompoundButton holds one listener, so a caller setting its own listener later replaces
		// this one and the colour stops updating.
		setOnCheckedChangeListener(new CheckedChangeListener());
	}

	private class CheckedChangeListener implements OnCheckedChangeListener {

		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				setBackgroundColor(checkedColor);
			} else {
				setBackgroundColor(defultColor);
			}

		}
	}
}
