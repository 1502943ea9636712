/*
 * Shows a grid previewing one font's characters, with a zoom bar for column width and a letter
 * side bar for jumping to sections. The font id comes from the launching intent. The character
 * list is reloaded on a pool thread at every resume by LoadFontListTask, which reports to
 * loadListener. getSectionLetter maps a character's text to the side-bar section it belongs in.
 */
package com.galvovex.fontcreator.creator.write;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.GridView;

import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.ThreadPoolManager;
import com.galvovex.fontcreator.commview.CustomProgressBarAlpha;
import com.galvovex.fontcreator.creator.write.glyph.SegmentTable;
import com.galvovex.fontcreator.creator.write.view.SideBar;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.CacheUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ActivityPersonalFontCreatePreview extends Activity {
	/**
	 * Static, so the value is shared by every instance and survives across openings of this
	 * screen.
	 */
	static int sectionIndex = 1;
	GridView fontGrid;
	List<FontPreviewItem> charList = new ArrayList<FontPreviewItem>();
	ArrayList<NameCountPair> selectedItems = null;
	
	ArrayList<CacheUtil.CharEntry> sectionList = null;
	
	ArrayList<SegmentTable> charGroups;
	int fontId;
	CustomProgressBarAlpha zoomBar;
	SideBar sideBar;
	ArrayList<FontCharItem> fontItems;
	/**
	 * These 27 entries are exactly the values getSectionLetter can return.
	 */
	private String indexLetters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_personalfont_create_preview);
		ActivityStack.pushActivity(this);
		
		fontGrid = (GridView) findViewById(R.id.asset_grid);
		fontGrid.setSelector(new ColorDrawable(0));
		fontGrid.setFocusable(false);
		
		zoomBar = (CustomProgressBarAlpha) findViewById(R.id.zoom_btn);
		zoomBar.setRange(MainApplication.getInstance().getScreenWidth(), 0, 100);
		// The zoom bar starts at 0; its changes go to ColumnWidthChangeListener.
		zoomBar.setProgress(0);
		zoomBar.setOnProgressChangedListener(new ColumnWidthChangeListener(this));
		sideBar = (SideBar) findViewById(R.id.sidebar);
		sideBar.setOnTouchingLetterChangedListener(new SideBarLetterListener(this));
		findViewById(R.id.head_left_layout).setOnClickListener(new CloseResultClickListener(this));
		
		Bundle b = getIntent().getExtras();
		if(b != null) {
			fontId = b.getInt("font_id");
		}
	}
	
	@Override
	public void onBackPressed() {
		// The result is set before finishing so the caller receives 10003 instead of a cancel.
		setResult(10003);
		finish();
		super.onBackPressed();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		loadFonts(loadListener);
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
	
	private	FontListCallbackBase loadListener = new FontListCallback(this);
	
	private void loadFonts(FontListCallbackBase callback) {
		ThreadPoolManager.getInstance().execute(new LoadFontListTask(this, callback));
	}
	
	String getSectionLetter(String character) {
		// Only the first character counts, upper-cased; anything outside A–Z goes to "#". For
		// example, "apple" gives "A" and "中" gives "#". An empty string throws from substring.
		String letter = character.substring(0, 1).toUpperCase();
		if (!letter.matches("[A-Z]")) {
			letter = "#";
		}
		return letter;
	}
}
