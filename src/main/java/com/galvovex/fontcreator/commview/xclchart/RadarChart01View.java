/*
 * Holds an org.a.a chart object, five axis labels read from string resources, and a one-series
 * list that setScores builds. init fills the labels, installs a placeholder series, and then
 * configures the chart. onSizeChanged passes each new size to the chart. Setup and drawing both
 * catch any exception and log it instead of letting it propagate. a() exposes the chart as the
 * view's only item.
 */
package com.galvovex.fontcreator.commview.xclchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.a.a.d;
import org.a.d.c_2;
import org.a.d.d_2;

public class RadarChart01View extends ChartBaseView {
	private String tag = "RadarChart01View";
	private org.a.a.c chart = new org.a.a.c();
	private List<String> labels = new LinkedList<String>();
	private List<d> eventList = new LinkedList<d>();

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RadarChart01View(Context context) {
		super(context);
		init();
	}

	public RadarChart01View(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RadarChart01View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Labels must be filled before initChart passes the list to the chart.
		loadLabels();
		// A null array installs the placeholder series so the chart has data before initChart
		// configures it.
		setScores((int[]) null);
		initChart();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// Forwards the new width and height to the chart.
		chart.a(w, h);
	}

	private void initChart() {

		// If any step throws, the remaining steps are skipped and the chart stays partly
		// configured. The error is only logged.
		try {
			int[] ltrb = getPieDefaultSpadding();
			chart.a(ltrb[0], ltrb[1], ltrb[2], ltrb[3]);

			chart.a(0);

			chart
					.a((float) MainApplication
							.getInstance()
							.getResources()
							.getDimensionPixelSize(
									R.dimen.size_7));

			chart.a(labels);

			chart.b(eventList);

			chart.d();

			chart.b(50);
			chart.f();
			chart.a().a(20.0);
			chart.a().b(20.0);
			chart.a().b(50);
			chart.a().a(new DecimalLabelFormatter(this));
			chart.a(new BracketValueFormatter(this));
			// Android ARGB color: the alpha byte is 0x33, about 20% opacity.
			chart.k().setColor(0x3349F8FD);
			chart.j().setColor(0xFFFCFCFC);

		} catch (Exception e) {
			Log.e(tag, e.toString());
		}
	}

	/**
	 * Needs at least five entries, or the array index throws. Axes take scores in the order 3, 4,
	 * 0, 2, 1 with weights 0.8, 1.33, 0.8, 2.0 and 0.8. For example, {10,20,30,40,50} gives 32,
	 * 66.5, 8, 60 and 16. Each call replaces eventList and hands the new list to the chart.
	 */
	public void setScores(int[] scores) {

		if (scores != null) {
			eventList = new LinkedList<d>();
			// each axis gets a weighted score; a zero score is replaced by 0.01
			LinkedList<Double> data = new LinkedList<Double>();
			// The zero test is on the raw score, so only an exact 0 becomes 0.01. Negative scores
			// are weighted as they are.
			data.add(scores[3] == 0 ? 0.01 : scores[3] * 0.8);
			data.add(scores[4] == 0 ? 0.01 : scores[4] * 1.33);
			data.add(scores[0] == 0 ? 0.01 : scores[0] * 0.8);
			data.add(scores[2] == 0 ? 0.01 : scores[2] * 2.0);
			data.add(scores[1] == 0 ? 0.01 : scores[1] * 0.8);
			d ex = new d(getContext().getString(R.string.str_view_scores),
					data, 0x0949F8FD, d_2.b_2.FILL);
			ex.a(false);
			ex.a(d_2.d.RING);
			ex.d().b().setTextAlign(Paint.Align.LEFT);
			eventList.add(ex);
			chart.b(eventList);
		} else {
			// The placeholder series has five 0.01 values. It differs from a real series only in
			// its color (alpha 0x11) and the d_2.d constant passed to ex.a.
			eventList = new LinkedList<d>();
			LinkedList<Double> data1 = new LinkedList<Double>();
			data1.add(0.01);
			data1.add(0.01);
			data1.add(0.01);
			data1.add(0.01);
			data1.add(0.01);
			d ex = new d(getContext().getString(R.string.str_view_scores),
					data1, 0x1149F8FD, d_2.b_2.FILL);
			ex.a(false);
			ex.a(d_2.d.HIDE);
			ex.d().b().setTextAlign(Paint.Align.LEFT);
			eventList.add(ex);
			chart.b(eventList);
		}
	}

	private void loadLabels() {
		labels.add(getContext().getString(R.string.str_view_pen));
		labels.add(getContext().getString(R.string.str_view_structure));
		labels.add(getContext().getString(R.string.str_view_big));
		labels.add(getContext().getString(R.string.str_view_view));
		labels.add(getContext().getString(R.string.str_view_heavy));
	}

	@Override
	public void a(Canvas canvas) {

		try {
			// Exceptions thrown while handing the canvas to the chart are logged, so onDraw never
			// fails from here.
			chart.d(canvas);
		} catch (Exception e) {
			Log.e(tag, e.toString());
		}
	}

	@Override
	public List<c_2> a() {
		// Builds a fresh list on each call.
		List<c_2> items = new ArrayList<c_2>();
		items.add(chart);

		return items;

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true for every action keeps this view receiving the gesture after ACTION_DOWN,
		// which it needs to see ACTION_UP. Only ACTION_UP reaches onTapAt.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			onTapAt(event.getX(), event.getY());
		}
		return true;
	}

	private void onTapAt(float x, float y) {

	}

}
