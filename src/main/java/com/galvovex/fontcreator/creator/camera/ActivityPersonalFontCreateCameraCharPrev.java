/*
 * Activity that shows one CharacterListFragment for the font id in the launching intent, inside a
 * swipeable CustomViewPager. onCreate reads the id, builds the fragment with this activity as its
 * scroll listener, stores it in fragments, and then creates CharPrevPagerAdapter with this
 * activity. The activity registers with ActivityStack on create and calls finishActivity on
 * destroy. It reports pause and resume to MobclickAgent.
 */
package com.galvovex.fontcreator.creator.camera;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.creator.write.CustomViewPager;
import com.galvovex.fontcreator.creator.write.FontCharItem;
import com.galvovex.fontcreator.creator.write.OnListScrollListener;
import com.galvovex.fontcreator.creator.write.ScrollAwareFragment;
import com.galvovex.fontcreator.creator.write.glyph.SegmentTable;
import com.galvovex.fontcreator.util.ActivityStack;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ActivityPersonalFontCreateCameraCharPrev extends FragmentActivity
		implements View.OnClickListener, OnListScrollListener {

	public static final String TAG = ActivityPersonalFontCreateCameraCharPrev.class
			.getSimpleName();
	private ImageView backImage;

	private CustomViewPager viewPager;
	private FragmentPagerAdapter pagerAdapter;

	List<Fragment> fragments = new ArrayList<Fragment>();
	private int fontId;

	/**
	 * Static, so one list is shared by every instance and lives as long as the class.
	 */
	public static ArrayList<FontCharItem> chars = new ArrayList<FontCharItem>();;

	View footerView = null;
	int scrollHeight;

	TextView leftText, rightText;
	ArrayList<SegmentTable> items = new ArrayList<SegmentTable>();

	View headerView;
	int currentPage;
	int[] location = new int[2];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Logger.logInfo(TAG, "onActivityCreated");

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_personalfont_create_camera_char_prev);
		ActivityStack.pushActivity(this);

		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			// Bundle.getInt returns 0 when the key is absent. fontId stays 0 without extras, and
			// that value is passed to the fragment.
			fontId = bundle.getInt("font_id");
		}
		backImage = (ImageView) findViewById(R.id.head_back_img);
		// The back image is handled by CharPrevCloseListener, not by this activity's onClick.
		backImage.setOnClickListener(new CharPrevCloseListener(this));

		viewPager = (CustomViewPager) findViewById(R.id.id_viewpager);
		// 实例化Fragment
		ScrollAwareFragment contentfragment01 = (ScrollAwareFragment) CharacterListFragment
				.newInstance(this, 1, fontId, 0);
		// 监听滚动状态
		contentfragment01.setScrollListener(this);

		// The fragment is added to fragments before the adapter that receives this activity is
		// created.
		fragments.add(contentfragment01);

		pagerAdapter = new CharPrevPagerAdapter(this,
				getSupportFragmentManager());

		viewPager.setCurrentItem(0);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setScanScroll(true);// 是否可滑动 true 为可滑动
		viewPager.setOnPageChangeListener(new CharPrevPageChangeListener(this));

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Pairs with the pushActivity call in onCreate.
		ActivityStack.finishActivity(this);
	}

	@Override
	protected void onPause() {

		super.onPause();
		// Each MobclickAgent.onPause pairs with the onResume call below.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {

		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onScroll2(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount, int state) {

	}

	@Override
	public void onScrollStateChanged2(int scrollState) {

		// Logs a fixed message with an empty tag. scrollHeight is not read.
		Logger.logError("", "adjustScroll = scrollHeight");

	}

	@Override
	public void onClick(View v) {

	}

}
