/*
 * Shows a bottom-anchored popup of drawing-guide toggles and keeps each row's look in step with
 * the flags in the FontConfig singleton. show() stores the caller's listener, refreshes the rows
 * from FontConfig, attaches the window to the activity's decor view and slides the panel up. Each
 * row tap flips one flag, redraws that row and reports the change. hide() slides the panel down
 * and CopywritingMenuCloseListener dismisses the window when the slide ends, while a
 * CopywritingMenuTouchListener calls hide() for releases above the panel.
 */
package com.galvovex.fontcreator.commview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.R;

public class CopywritingPopupMenu extends PopupWindow implements View.OnClickListener {
	/**
	 * Views are inflated and wired once here, and the same tree is reused by every later show().
	 */
	public CopywritingPopupMenu(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView() {
		// Inflated with a null parent, so the root's own layout params are not applied; the size
		// comes from setWidth and setHeight in show().
		contentView = ((LayoutInflater) this.context.getSystemService("layout_inflater"))
				.inflate(R.layout.menu_copywriting, null);
		this.menuLayout = (LinearLayout) contentView
				.findViewById(R.id.layout_popmenu);
		this.okText = (TextView) contentView
				.findViewById(R.id.text_menu_copywriting_ok);
		
		this.gridLayout = (LinearLayout) contentView
				.findViewById(R.id.layout_popmenus_copywriting_grid);
		this.miLayout = (LinearLayout) contentView
				.findViewById(R.id.layout_popmenus_copywriting_mi);
		this.twoLayout = (LinearLayout) contentView
				.findViewById(R.id.layout_popmenus_copywriting_2);
		this.elevenLayout = (LinearLayout) contentView
				.findViewById(R.id.layout_popmenus_copywriting_11);
		this.contourLayout = (LinearLayout) contentView
				.findViewById(R.id.layout_popmenus_copywriting_contour);

		this.gridImage = (ImageView) contentView
				.findViewById(R.id.img_popmenus_copywriting_grid);
		this.miImage = (ImageView) contentView
				.findViewById(R.id.img_popmenus_copywriting_mi);
		this.twoImage = (ImageView) contentView
				.findViewById(R.id.img_popmenus_copywriting_2);
		this.elevenImage = (ImageView) contentView
				.findViewById(R.id.img_popmenus_copywriting_11);
		this.contourImage = (ImageView) contentView
				.findViewById(R.id.img_popmenus_copywriting_contour);

		this.gridText = (TextView) contentView
				.findViewById(R.id.text_popmenus_copywriting_grid);
		this.miText = (TextView) contentView
				.findViewById(R.id.text_popmenus_copywriting_mi);
		this.twoText = (TextView) contentView
				.findViewById(R.id.text_popmenus_copywriting_2);
		this.elevenText = (TextView) contentView
				.findViewById(R.id.text_popmenus_copywriting_11);
		this.contourText = (TextView) contentView
				.findViewById(R.id.text_popmenus_copywriting_contour);

		// This popup is the click listener for the OK text and all five rows; onClick tells them
		// apart by view id.
		okText.setOnClickListener(this);
		gridLayout.setOnClickListener(this);
		miLayout.setOnClickListener(this);
		twoLayout.setOnClickListener(this);
		elevenLayout.setOnClickListener(this);
		contourLayout.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View view) {
		// Each toggle case reads the flag back after flipping it, so the views and the listener
		// see the new value; e.g. grid off becomes on, giving the grid_p icon and the first text
		// color.
		switch (view.getId()) {
		case R.id.layout_popmenus_copywriting_grid:
			FontConfig.getInstance().setGridShown(
					!FontConfig.getInstance().isGridShown());
			gridImage.setImageResource(FontConfig.getInstance().isGridShown() ? R.drawable.ic_copywriting_grid_p : R.drawable.ic_copywriting_grid_n);
			gridText.setTextColor(FontConfig.getInstance().isGridShown() ? 0xFF43B1B5 : 0xFF646464);
			if (listener != null) {
				listener.onMenuItemSelected(0);
			}
			break;
		case R.id.layout_popmenus_copywriting_mi:
			FontConfig.getInstance().setMiGridShown(
					!FontConfig.getInstance().isMiGridShown());
			// The mi, two-line and eleven-line rows keep one fixed icon and show their on state
			// with the chosen background, cleared with resource 0 when off.
			miImage.setImageResource(R.drawable.ic_copywriting_mi_n_new);
			if (FontConfig.getInstance().isMiGridShown()) {
				miImage.setBackgroundResource(R.drawable.ic_copywriting_chosen);
			} else {
				miImage.setBackgroundResource(0);
			}
			if (listener != null) {
				listener.onMenuItemSelected(1);
			}
			break;
		case R.id.layout_popmenus_copywriting_2:
			FontConfig.getInstance().setTwoLinesShown(
					!FontConfig.getInstance().isTwoLinesShown());
			twoImage.setImageResource(R.drawable.ic_copywriting_2_n_h);
			if (FontConfig.getInstance().isTwoLinesShown()) {
				twoImage.setBackgroundResource(R.drawable.ic_copywriting_chosen);
			} else {
				twoImage.setBackgroundResource(0);
			}
			if (listener != null) {
				listener.onMenuItemSelected(3);
			}
			break;
		case R.id.layout_popmenus_copywriting_11:
			FontConfig.getInstance().setElevenLinesShown(
					!FontConfig.getInstance().isElevenLinesShown());
			elevenImage.setImageResource(R.drawable.ic_copywriting_11_n_v);
			if (FontConfig.getInstance().isElevenLinesShown()) {
				elevenImage.setBackgroundResource(R.drawable.ic_copywriting_chosen);
			} else {
				elevenImage.setBackgroundResource(0);
			}
			if (listener != null) {
				listener.onMenuItemSelected(4);
			}
			break;
		case R.id.layout_popmenus_copywriting_contour:
			FontConfig.getInstance().setContourShown(
					!FontConfig.getInstance().isContourShown());
			contourImage.setImageResource(FontConfig.getInstance().isContourShown() ? R.drawable.ic_copywriting_contour_p : R.drawable.ic_copywriting_contour_n);

			contourText.setTextColor(FontConfig.getInstance().isContourShown() ? 0xFF43B1B5 : 0xFF646464);
			// The contour row reports through onContourToggled with the new flag value instead of
			// an index.
			if (listener != null) {
				listener.onContourToggled(FontConfig.getInstance().isContourShown());
			}
			break;
		// The OK text only starts the slide-out and reports nothing to the listener.
		case R.id.text_menu_copywriting_ok:
			hide();
			break;
		default:
			break;
		}
		
	}

	/**
	 * isContour true refreshes the contour row from FontConfig; false hides the grid margin, the
	 * contour row and the grid row.
	 */
	public void show(boolean isContour,CopywritingMenuListener l) {
		listener = l;
		if (isContour) {
			contourImage.setImageResource(FontConfig.getInstance().isContourShown() ? R.drawable.ic_copywriting_contour_p : R.drawable.ic_copywriting_contour_n);
			contourText.setTextColor(FontConfig.getInstance().isContourShown() ? 0xFF43B1B5 : 0xFF646464);
		} else {
			contentView.findViewById(R.id.view_popmenus_copywriting_gridmargin).setVisibility(View.GONE);
			contentView.findViewById(R.id.layout_popmenus_copywriting_contour).setVisibility(View.GONE);
			contentView.findViewById(R.id.layout_popmenus_copywriting_grid).setVisibility(View.GONE);
		}
		// The grid, mi, two-line and eleven-line rows are redrawn on every show so they match
		// FontConfig's current values.
		gridImage.setImageResource(FontConfig.getInstance().isGridShown() ? R.drawable.ic_copywriting_grid_p : R.drawable.ic_copywriting_grid_n);
		gridText.setTextColor(FontConfig.getInstance().isGridShown() ? 0xFF43B1B5 : 0xFF646464);
		miImage.setImageResource(R.drawable.ic_copywriting_mi_n_new);
		if (FontConfig.getInstance().isMiGridShown()) {
			miImage.setBackgroundResource(R.drawable.ic_copywriting_chosen);
		} else {
			miImage.setBackgroundResource(0);
		}
		twoImage.setImageResource(R.drawable.ic_copywriting_2_n_h);
		if (FontConfig.getInstance().isTwoLinesShown()) {
			twoImage
					.setBackgroundResource(R.drawable.ic_copywriting_chosen);
		} else {
			twoImage.setBackgroundResource(0);
		}
		elevenImage.setImageResource(R.drawable.ic_copywriting_11_n_v);
		if (FontConfig.getInstance().isElevenLinesShown()) {
			elevenImage
					.setBackgroundResource(R.drawable.ic_copywriting_chosen);
		} else {
			elevenImage.setBackgroundResource(0);
		}

		// Full width, content height, focusable, and a fully transparent background so only the
		// inflated layout is visible.
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);

		setBackgroundDrawable(new ColorDrawable(0x00000000));
		contentView.setOnTouchListener(new CopywritingMenuTouchListener(this));

        // The cast needs the context to be an Activity; the window sits at the bottom centre of
        // its decor view with no offset.
        showAtLocation(((Activity) this.context).getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		startShowAnimation();
		
	}

	/**
	 * 弹出菜单的动画
	 */
	private void startShowAnimation() {
		Animation.AnimationListener listener = new CopywritingMenuShowListener(this);
		// Slides from 1000 pixels below to the resting place in SHOW_DURATION ms, slowing as it
		// arrives; fillAfter keeps the end position.
		Animation anim = new TranslateAnimation(0f, 0f, 1000f, 0f);
		anim.setDuration(SHOW_DURATION);
		anim.setFillAfter(true);
		anim.setInterpolator(new DecelerateInterpolator());
		anim.setAnimationListener(listener);
		menuLayout.startAnimation(anim);
	}

	/**
	 * Switches the window to style_popmenu_null, then slides the panel 1000 pixels down over
	 * CLOSE_DURATION ms; while closing is true a slide-out is already running and no new one
	 * starts.
	 */
	final void hide() {
		setAnimationStyle(R.style.style_popmenu_null);
		if (!closing) {
			Animation.AnimationListener listener = new CopywritingMenuCloseListener(this);
			Animation anim = new TranslateAnimation(0f, 0f, 0f, 1000f);
			anim.setDuration(CLOSE_DURATION);
			anim.setFillAfter(true);
			anim.setAnimationListener(listener);
			menuLayout.startAnimation(anim);
		}
	}

	private static final int CLOSE_DURATION = 200;
	private static final int SHOW_DURATION = 200;

	/**
	 * Package-private so the touch and animation listeners in this package can find the panel
	 * through it.
	 */
	View contentView;
	private TextView okText;
	private LinearLayout menuLayout;
	private LinearLayout miLayout, gridLayout, twoLayout, contourLayout,
			elevenLayout;
	private ImageView miImage, gridImage, twoImage, contourImage, elevenImage;
	private TextView miText, gridText, twoText, contourText, elevenText;
	private CopywritingMenuListener listener;
	/**
	 * True from start to end of the slide-out; written by CopywritingMenuCloseListener and read by
	 * hide().
	 */
	boolean closing;
    /**
     * Must be an Activity for show() to work; also supplies the layout inflater.
     */
    private Context context;

	/**
	 * Both callbacks run on the click that flipped a flag, after FontConfig and the row's views
	 * are updated; a null listener only skips the report.
	 */
	public interface CopywritingMenuListener {
		/**
		 * 0－九宫格；1－米字格；3－2横；4－11竖
		 */
		public void onMenuItemSelected(int which);

		public void onContourToggled(boolean visible);

	}
}
