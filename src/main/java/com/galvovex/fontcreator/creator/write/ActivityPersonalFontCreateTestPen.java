/*
 * Lets the user pick a brush style, a thickness and a writing mode (speed or pressure), previews
 * them on a DemoPath canvas and stores the choice in FontConfig. initViews sizes the square
 * preview, loads the stored settings, and wires the grid, thickness bar and radio listeners.
 * Helper listener classes call back into the package-private methods such as applyBrush,
 * updatePressState, selectSpeedOption and selectPenTab. The fields thickness, pressMode and
 * brushType hold the working selection, which is written back to FontConfig only when the save
 * button is pressed.
 */
package com.galvovex.fontcreator.creator.write;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.CustomProgressBarWidthNew;
import com.galvovex.fontcreator.commview.DemoPath;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.BitmapUtil;
import com.galvovex.fontcreator.util.TouchForceSupport;
import com.galvovex.fontcreator.util.UiUtil;
import com.umeng.analytics.MobclickAgent;

public class ActivityPersonalFontCreateTestPen extends Activity implements View.OnClickListener {

	private RadioGroup penStyleGroup;
	private RadioButton penStyleRadio;
	private RadioButton penThicknessRadio;
	private RadioButton writeStyleRadio;

	private GridView penStyleGrid;
	private CustomProgressBarWidthNew thicknessBar;
	private LinearLayout speedLayout;
	private RadioButton speedRadio;
	LinearLayout pressLayout;
	private TextView notSupportPressText;
	private RadioButton pressRadio;
	private TextView pressText;

	private LinearLayout penStyleLayout;
	private LinearLayout penThicknessLayout;
	private LinearLayout writeStyleLayout;

	private int demoSize;
	private RelativeLayout demoContainer;

	DemoPath demoPath;
	TextView saveButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_personal_font_create_test_pen);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.head);
		ActivityStack.pushActivity(this);

		initViews();
		// Must run after initViews, which looks up penStyleRadio.
		selectDefaultPen();
	}

	private void initViews() {
		findViewById(R.id.head_left_layout).setOnClickListener(this);
		((TextView) findViewById(R.id.head_name_text)).setText("书写设置");

		demoPath = (DemoPath) findViewById(R.id.writing_demo_path);
		demoContainer = (RelativeLayout) findViewById(R.id.writing_demopath_content);
		saveButton = (TextView) findViewById(R.id.btn_save);
		saveButton.setOnClickListener(this);
		demoPath.setOnPathShowListener(pathShowListener);

		ViewGroup.LayoutParams params = demoContainer.getLayoutParams();
		// The preview is a square whose side is the screen width minus the width_90 dimension; for
		// example, a 1080 px screen with width_90 resolving to 270 px gives an 810 px square, and
		// the drawing bitmap inside is that side minus width_16.
		demoSize = MainApplication.getInstance().getScreenWidth()
				- (int) MainApplication.getInstance().getResources()
						.getDimension(R.dimen.width_90);
		params.width = demoSize;
		params.height = demoSize;
		demoContainer.setLayoutParams(params);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				demoSize, demoSize);
		demoPath.setLayoutParams(params2);
		demoPath.setBitmapl(demoSize
				- (int) MainApplication.getInstance().getResources()
						.getDimension(R.dimen.width_16));

		penStyleGroup = (RadioGroup) findViewById(R.id.rg_pen_style);
		penStyleRadio = (RadioButton) findViewById(R.id.rb_pen_style);
		penThicknessRadio = (RadioButton) findViewById(R.id.rb_pen_thickness);
		writeStyleRadio = (RadioButton) findViewById(R.id.rb_pen_write_style);

		penStyleLayout = (LinearLayout) findViewById(R.id.pen_head_style_ll);
		penThicknessLayout = (LinearLayout) findViewById(R.id.pen_head_thickness_ll);
		writeStyleLayout = (LinearLayout) findViewById(R.id.write_style_ll);

		penStyleGrid = (GridView) findViewById(R.id.pen_head_style_gv);
		speedLayout = (LinearLayout) findViewById(R.id.write_style_speed_ll);
		speedRadio = (RadioButton) findViewById(R.id.write_style_speed_rb);
		pressLayout = (LinearLayout) findViewById(R.id.write_style_press_ll);
		pressRadio = (RadioButton) findViewById(R.id.write_style_press_rb);
		pressText = (TextView) findViewById(R.id.write_style_press_tv);
		notSupportPressText = (TextView) findViewById(R.id.not_support_press_tv);

		thicknessBar = (CustomProgressBarWidthNew) findViewById(R.id.pen_head_thickness_cpbwn);
		thicknessBar.init(
				200,
				(int) (MainApplication.getInstance().getScreenWidth() - getResources()
						.getDimension(R.dimen.width_70)), 5, 30);
		// The bar starts at the stored brush width; later changes arrive through
		// PenProgressListener.
		thickness = FontConfig.getInstance().getBrushWidth();
		thicknessBar.setProgress(thickness);
		thicknessBar
				.setOnProgressChangedListener(new PenProgressListener(this));

		initPenStyle();
		initExtra();

		bindSpeedAndPressClicks();
		bindPenStyleListener();
	}

	/**
	 * Working selection, seeded from FontConfig and changed by the listeners; only saveSettings
	 * persists it.
	 */
	int thickness, pressMode, brushType;

	private DemoPath.PathShowListener pathShowListener = new PenDemoCallback(
			this);

	private void initPenStyle() {
		PenStyleAdapter adapter = new PenStyleAdapter(this,
				BrushConfig.brushIconsShowAlt);
		penStyleGrid.setAdapter(adapter);

		brushType = FontConfig.getInstance().getBrushTypeId();
		// maps the stored brush type to its position in the style grid
		int selectedIndex = 0;
		// The grid order differs from the type ids: types 2, 3 and 4 sit at positions 0 to 2, type
		// 1 at 3, type 0 at 4 and type 5 at 5; any other id leaves position 0.
		switch (brushType) {
		case 0:
			selectedIndex = 4;
			break;
		case 1:
			selectedIndex = 3;
			break;
		case 2:
			selectedIndex = 0;
			break;
		case 3:
			selectedIndex = 1;
			break;
		case 4:
			selectedIndex = 2;
			break;
		case 5:
			selectedIndex = 5;
			break;
		}

		penStyleGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		penStyleGrid.setOnItemClickListener(new PenStyleItemClickListener(this,
				adapter));

		// Reloads all three values from FontConfig, overwriting the thickness and brushType read
		// earlier, before applying them to the preview.
		pressMode = FontConfig.getInstance().getPressMode();
		thickness = FontConfig.getInstance().getBrushWidth();
		brushType = FontConfig.getInstance().getBrushTypeId();

		applyBrush(pressMode, thickness, brushType);
		// Must run after pressMode is loaded, since it reads pressMode and may reset it.
		updatePressState(selectedIndex);

		adapter.setSelectedIndex(selectedIndex);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Keeps the speed and pressure radios consistent with device support and the selected grid
	 * position, and may force pressMode to 0.
	 */
	void updatePressState(int selectedIndex) {
		if (TouchForceSupport.getInstance().isSupported()) {
			setPressEnabled(true);
			// only the first three grid styles support pressure
			if (selectedIndex < 3) {
				notSupportPressText.setVisibility(View.GONE);
				setPressEnabled(true);
				if (pressMode == 0)
					selectSpeedOption(1);
				else
					selectSpeedOption(2);
			} else {
				notSupportPressText.setVisibility(View.VISIBLE);
				notSupportPressText
						.setText(getString(R.string.test_pen_style_not_support_press));
				setPressEnabled(false);
				// A non-pressure style with pressMode 1 falls back to speed mode in the working
				// field only; FontConfig is left unchanged until the user saves.
				if (pressMode == 0) {
					selectSpeedOption(1);
				} else {
					pressMode = 0;
					selectSpeedOption(1);
				}
			}
		} else {
			// Without force touch support, speed mode is also written to FontConfig at once, not
			// only to the working field.
			FontConfig.getInstance().setPressMode(0);
			pressMode = 0;
			selectSpeedOption(1);
			setPressEnabled(false);
			notSupportPressText
					.setText(getString(R.string.test_pen_not_support_press));
			notSupportPressText.setVisibility(View.VISIBLE);
		}
	}

	private void initExtra() {
	}

	private void bindSpeedAndPressClicks() {
		speedLayout.setOnClickListener(new PenResetClickListener(this));
		pressLayout.setOnClickListener(new PenModeClickListener(this));
	}

	private void setPressEnabled(boolean enabled) {
		pressLayout.setEnabled(enabled);
		pressRadio.setEnabled(enabled);
		pressText.setEnabled(enabled);
	}

	/**
	 * Option 1 selects speed and option 2 selects pressure, unchecking the other; any other value
	 * leaves both radios unchanged.
	 */
	final void selectSpeedOption(int option) {
		switch (option) {
		case 1:
			speedRadio.setChecked(true);
			pressRadio.setChecked(false);
			break;
		case 2:
			speedRadio.setChecked(false);
			pressRadio.setChecked(true);
			break;
		}
	}

	private void selectDefaultPen() {
		penStyleRadio.setChecked(true);
	}

	/**
	 * Shows exactly one of the three settings panels (0 style, 1 thickness, 2 write style) and
	 * mirrors the choice on the tab radios; other values change nothing.
	 */
	final void selectPenTab(int option) {
		switch (option) {
		case 0:
			penStyleLayout.setVisibility(View.VISIBLE);
			penThicknessLayout.setVisibility(View.GONE);
			writeStyleLayout.setVisibility(View.GONE);
			penStyleRadio.setChecked(true);
			penThicknessRadio.setChecked(false);
			writeStyleRadio.setChecked(false);
			break;
		case 1:
			penStyleLayout.setVisibility(View.GONE);
			penThicknessLayout.setVisibility(View.VISIBLE);
			writeStyleLayout.setVisibility(View.GONE);
			penThicknessRadio.setChecked(true);
			penStyleRadio.setChecked(false);
			writeStyleRadio.setChecked(false);
			break;
		case 2:
			penStyleLayout.setVisibility(View.GONE);
			penThicknessLayout.setVisibility(View.GONE);
			writeStyleLayout.setVisibility(View.VISIBLE);
			writeStyleRadio.setChecked(true);
			penThicknessRadio.setChecked(false);
			penStyleRadio.setChecked(false);
			break;
		}
	}

	final void applyBrush(int pressMode, int thickness, int brushType) {
		// Pressure is used only for pressMode 1 with brush types 2, 3 or 4, which are the types at
		// grid positions 0 to 2; for example, pressMode 1 with type 0 draws without pressure.
		if (pressMode == 1) {
			if (brushType == 2 || brushType == 3 || brushType == 4) {
				demoPath.setUsePress(true);
				demoPath.setPress_type(43969);
			} else {
				demoPath.setUsePress(false);
			}
		} else {
			demoPath.setUsePress(false);
		}
		demoPath.setBrushType(brushType);
		demoPath.setBrushColor(getResources().getColor(R.color.test_pen_color));
		// The slider value is converted to a drawing width by BrushConfig.scaleBrushWidth for the
		// given type.
		demoPath.setBrushThickness(BrushConfig.scaleBrushWidth(brushType,
				thickness, this));
		demoPath.setInsertMd5(false);
		demoPath.setWritenIsShow(true);
		demoPath.setWriteEnable(true);
		// Clearing strokes, canvas and stroke count after the brush change makes the preview start
		// empty with the new brush.
		demoPath.clearAll();
		demoPath.clearCanvas();
		demoPath.resetStrokeCount();
	}

	/**
	 * Clears the preview without touching the brush settings; unlike applyBrush it hides the
	 * written content and tolerates a null demoPath.
	 */
	final void refreshDemo() {
		if (demoPath != null) {
			demoPath.setWriteEnable(true);
			demoPath.setWritenIsShow(false);
			demoPath.clearAll();
			demoPath.clearCanvas();
			demoPath.resetStrokeCount();
		}
	}

	private void bindPenStyleListener() {
		penStyleGroup.setOnCheckedChangeListener(new PenOptionCheckListener(
				this));
	}

	private Bitmap previewBitmap;

	/**
	 * The previous preview bitmap is recycled before it is replaced, so only one scaled 500 by 500
	 * copy is held; any exception is printed and ignored.
	 */
	final void captureBitmap() {
		try {
			if (previewBitmap != null) {
				previewBitmap.recycle();
			}
			previewBitmap = BitmapUtil.scaleBitmap(demoPath.getNowBitmap(), 500, 500);
		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.head_left_layout:
			// Back closes without setting a result and without saving.
			this.finish();
			this.overridePendingTransition(R.anim.right_out, R.anim.left_in);
			break;
		case R.id.btn_save:
			saveSettings();
			break;
		}
	}

	/**
	 * Persists the working values; whether saving succeeds or throws, result code 101 is set and
	 * the activity closes, so the caller cannot tell the two cases apart from the result code.
	 */
	private void saveSettings() {
		try {
			FontConfig.getInstance().setPressMode(pressMode);
			FontConfig.getInstance().setBrushTypeId(brushType);
			FontConfig.getInstance().setBrushWidth(thickness);
			ToastUtil.showToast(this, "保存成功", Toast.LENGTH_LONG);
		} catch (Exception e) {
			ToastUtil.showToast(this, "保存失败", Toast.LENGTH_LONG);
			e.printStackTrace();
		}
		setResult(101);
		this.finish();
		this.overridePendingTransition(R.anim.right_out, R.anim.left_in);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UiUtil.setMeizuStatusBarDark(this);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.finishActivity(this);
	}

	class PenStyleAdapter extends BaseAdapter {
		private Context context;
		private int[] styleIcons;
		private int selectedIndex;

		public void setSelectedIndex(int selectedIndex) {
			this.selectedIndex = selectedIndex;
		}

		public PenStyleAdapter(Context context, int[] icons) {
			this.context = context;
			this.styleIcons = icons;
		}

		@Override
		public int getCount() {
			return styleIcons.length;
		}

		@Override
		public Object getItem(int arg0) {
			return styleIcons[arg0];
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			// Recycled views are reused; only new ImageViews get the scale type, which carries
			// over on reuse.
			if (convertView != null) {
				imageView = (ImageView) convertView;
			} else {
				imageView = new ImageView(context);
				imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			}
			imageView.setImageResource(styleIcons[position]);
			// The selected cell gets a pressure or non-pressure highlight by position, matching
			// the first-three rule in updatePressState; Color.TRANSPARENT is 0, and a resource id
			// of 0 removes the background.
			if (position == selectedIndex) {
				if (position < 3)
					imageView.setBackgroundResource(R.drawable.selected_with_pressure);
				else
					imageView.setBackgroundResource(R.drawable.selected_no_pressure);
			} else

				imageView.setBackgroundResource(Color.TRANSPARENT);
			return imageView;
		}
	}
}
