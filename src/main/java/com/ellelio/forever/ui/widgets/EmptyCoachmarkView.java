/*
 * Builds an empty-state block: a vertical, centered layout that holds a large icon line in the
 * FontAwesome font above a bold label, both light gray. init creates both child views with default
 * sizes, then lets XML attributes override the icon text, the label text and their sizes. The
 * public setters change the same two views later. Every constructor runs init, and the code-only
 * one passes a null attribute set.
 */
package com.ellelio.forever.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelio.forever.R;
import com.ellelio.forever.Utils.DisplaySupport;

public class EmptyCoachmarkView extends LinearLayout
{

	private TextView iconTextView;
	public TextView textTextView;

	public EmptyCoachmarkView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		init(context, attrs);
	}
	public EmptyCoachmarkView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		init(context, attrs);
	}
	public EmptyCoachmarkView(Context context)
	{
		super(context);
		
		init(context, null);
	}
	
	private void init(Context context, AttributeSet attrs)
	{
		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.CENTER);
		
		// The 15dp padding is converted to pixels because setPadding takes pixels.
		int padding = (int) DisplaySupport.INSTANCE.convertDpToPixel(context, 15);
		this.setPadding(padding, padding, padding, padding);
		
		String faFontName = context.getResources().getString(R.string.TypeFace_FontAwesome_otf);
		String faFontPath = "fonts/" + faFontName;
		
		// init loads the font file from the app assets under fonts/ each time it runs, with the
		// file name taken from a string resource.
		Typeface faTypeFace = Typeface.createFromAsset(context.getAssets(), faFontPath);
		
		iconTextView = new TextView(context);
		iconTextView.setTypeface(faTypeFace);
		iconTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 50);
		iconTextView.setGravity(Gravity.CENTER);
		iconTextView.setTextColor(context.getResources().getColor(R.color.forever_light_gray));
		
		LinearLayout.LayoutParams iconTextViewLayoutParams 
				= new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, 
						LayoutParams.WRAP_CONTENT);
		// A 5dp bottom margin separates the icon from the label below it.
		iconTextViewLayoutParams.setMargins(
				0, 
				0, 
				0, 
				(int) DisplaySupport.INSTANCE.convertDpToPixel(context, 5));
		
		this.addView(iconTextView, iconTextViewLayoutParams);

		String boldFontName = context.getResources().getString(R.string.TypeFace_ProximaNova_Bold_otf);
		String boldFontPath = "fonts/" + boldFontName;
		
		Typeface boldTypeface = Typeface.createFromAsset(context.getAssets(), boldFontPath);
		
		textTextView = new TextView(context);
		textTextView.setTypeface(boldTypeface);
		textTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		textTextView.setGravity(Gravity.CENTER);
		textTextView.setTextColor(context.getResources().getColor(R.color.forever_light_gray));
		
		LinearLayout.LayoutParams textTextViewLayoutParams 
				= new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, 
						LayoutParams.WRAP_CONTENT);
		
		this.addView(textTextView, textTextViewLayoutParams);
		
		// Attributes are read last so that they override the defaults set above; with a null
		// attribute set, no values come from a layout.
		TypedArray styledAttrs = getContext().obtainStyledAttributes(attrs, R.styleable.EmptyCoachmarkView);
		if (styledAttrs != null)
		{
			String icon = styledAttrs.getString(1);
			// Without icon text the icon view is gone, so the label alone stays centered;
			// setIconText can bring the icon back.
			if (icon != null && !icon.isEmpty())
			{
				iconTextView.setText(icon);
			}
			else
				iconTextView.setVisibility(View.GONE);
			
			// -1 marks an absent size. getDimension already returns pixels, which is why the size
			// is applied with COMPLEX_UNIT_PX rather than scaled again as sp.
			float iconFontSize = styledAttrs.getDimension(0, -1);
			if (iconFontSize != -1)
			{
				iconTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconFontSize);
			}
			
			String label = styledAttrs.getString(3);
			if (label != null)
			{
				textTextView.setText(label);
			}
			float labelFontSize = styledAttrs.getDimension(2, -1);
			if (labelFontSize != -1)
			{
				textTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelFontSize);
			}
			
			// The array is returned to the framework once all four indexes have been read.
			styledAttrs.recycle();
		}
		
	}
	
	public void setIconText(CharSequence str)
	{
		iconTextView.setText(str);
		// A null or empty text hides the icon and any other text shows it, so the layout never
		// keeps a blank icon row.
		iconTextView.setVisibility(str != null && str.length() > 0 ? View.VISIBLE : View.GONE);
	}
	
	public void setIconText(int resourceID)
	{
		// Visibility follows the resolved text, as in the CharSequence overload.
		iconTextView.setText(resourceID);
		iconTextView.setVisibility(iconTextView.length() > 0 ? View.VISIBLE : View.GONE);
	}

	public void setLabelText(CharSequence str)
	{
		textTextView.setText(str);
	}
	public void setLabelTextMovementMethod(MovementMethod movementMethod) {
		textTextView.setMovementMethod(movementMethod);
	}

	public void setLabelText(int resourceID)
	{
		textTextView.setText(resourceID);
	}

	/**
	 * The value is read in the unit passed in, for example COMPLEX_UNIT_SP, whatever the parameter
	 * name says.
	 */
	public void setIconTextSize(int unit, float sizeInPx) {
		iconTextView.setTextSize(unit, sizeInPx);
	}

	public void setLabelTextSize(int unit, float sizeInPx) {
		textTextView.setTextSize(unit, sizeInPx);
	}
}
