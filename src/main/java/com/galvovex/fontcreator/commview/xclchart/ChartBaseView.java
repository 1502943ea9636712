/*
 * Base view that subclasses extend to expose their chart items through a(). Its own a() returns
 * null. It also builds two four-element spacing arrays from fixed values, each converted through
 * org.a.b.a_2.a with the view's context. RadarChart01View uses the second array.
 */
package com.galvovex.fontcreator.commview.xclchart;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

import org.a.d.c_2;

public class ChartBaseView extends org.a.e.a_2 {

	/**
	 * ChartBase Constructer
	 * 
	 * @param context
	 */
	public ChartBaseView(Context context) {
		super(context);
	}

	public ChartBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChartBaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public List<c_2> a() {
		// Subclasses that have items override this. RadarChart01View returns a list holding its
		// chart.
		return null;
	}

	protected int[] getBarLnDefaultSpadding() {
		// The raw values are 20, 40, 20 and 40.
		int[] ltrb = new int[4];
		ltrb[0] = org.a.b.a_2.a(getContext(), 20.0F);
		ltrb[1] = org.a.b.a_2.a(getContext(), 40.0F);
		ltrb[2] = org.a.b.a_2.a(getContext(), 20.0F);
		ltrb[3] = org.a.b.a_2.a(getContext(), 40.0F);
		return ltrb;
	}

	protected int[] getPieDefaultSpadding() {
		// The raw values are 20, 0, 20 and 0, so the second and fourth entries add no space.
		int[] ltrb = new int[4];
		ltrb[0] = org.a.b.a_2.a(getContext(), 20.0F);
		ltrb[1] = org.a.b.a_2.a(getContext(), 0.0F);
		ltrb[2] = org.a.b.a_2.a(getContext(), 20.0F);
		ltrb[3] = org.a.b.a_2.a(getContext(), 0.0F);
		return ltrb;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

}
