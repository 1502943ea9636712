/*
 * Shows the pages of a handwritten-font template as grids of numbered page cells in a ViewPager,
 * split into three levels. Level 1 is pages 1–57, level 2 is 58–117 and level 3 is 118 onward,
 * with 35 cells per grid group. The user can pick a page, see its status and missing characters,
 * photograph it, preview it, and fetch or share the level's PDF template. Each onResume reloads
 * counts and page rows from UserFontDatabase, builds the grids once, and refreshes the download
 * area, status panel and level arrows. A broadcast receiver updates pageList and one grid whenever
 * a page has been processed.
 */
package com.galvovex.fontcreator.creator.camera;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.CircleImageView;
import com.galvovex.fontcreator.commview.ProgressDialogHelper;
import com.galvovex.fontcreator.commview.RoundProgressBar;
import com.galvovex.fontcreator.commview.SharePdfPopupMenu;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.PersonalFontCreateInfoCallback;
import com.galvovex.fontcreator.creator.write.FontCreateStatusManager;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.htmlshow.HtmlShowActivty;
import com.galvovex.fontcreator.model.PdfShareManager;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.personal.PersonalCallback;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.EventTracker;
import com.galvovex.fontcreator.util.NetworkUtils;
import com.galvovex.fontcreator.util.StringUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Handles clicks for the header back area, the three bottom buttons, the preview and help icons,
 * both level arrows and the PDF tip image in one onClick switch.
 */
public class ActivityPersonalFontCreateCameraDetailNew extends Activity
		implements OnClickListener {
	/**
	 * One inflated grid page per group for each level. buildPageGrids fills these lists once, and
	 * PageViewPagerAdapter serves the list that matches currentLevel.
	 */
	private ArrayList<View> primaryPages, middlePages, seniorPages;
	/**
	 * Each container holds one level's row of page dots. Only the container for the current level
	 * is made visible.
	 */
	private ViewGroup primaryIndicator, middleIndicator, seniorIndicator;
	/**
	 * One dot per grid page, recoloured by updateIndicatorDots. These arrays stay null until
	 * buildPageGrids creates them for that level.
	 */
	private ImageView primaryDots[], middleDots[], seniorDots[];

	private Button takePicButton, getTtfButton, previewButton;
	private ViewPager pageViewPager;
	private TextView levelNameText, pageNumText, pageStatusText,
			missCharsTipText, takePhotoTip1Text, takePhotoTip2Text,
			updateTipText;
	private ImageView takePhotoTip1Image, takePhotoTip2Image,
			takePhotoArrowImage, levelPrevImage, levelNextImage;
	/**
	 * Tip bubble over the template button. updateDownloadView switches it between a download image
	 * and a share image, and a tap hides it.
	 */
	ImageView downloadPdfTipImage;
	/**
	 * Registered in onCreate for the page-taken action and unregistered in onDestroy.
	 */
	private MyReceiver pageTakenReceiver;

	RelativeLayout downloadTemplateLayout;
	TextView downloadTemplateText;
	RoundProgressBar downloadProgressBar;
	ImageView downloadShareImage;
	ImageView downloadImage;

	/**
	 * The GridView inside each page view, kept so the receiver can notify only the adapter of the
	 * grid that holds a changed page.
	 */
	ArrayList<GridView> primaryGrids, middleGrids, seniorGrids;
	/**
	 * Stays true until the first onResume has placed the selection and the ViewPager, so later
	 * resumes keep wherever the user has navigated.
	 */
	private boolean initialLoad = true;
	int fontId;
	String fontName;
	/**
	 * Filled from the launching intent. Being public static, these are reachable from other
	 * classes and outlive this instance.
	 */
	public static String splitPicUrl;
	public static String zoomParam;
	public static boolean statusFlag = false;
	/**
	 * currentLevel is the level on screen (1, 2 or 3) and currentPage is the ViewPager page within
	 * that level.
	 */
	int currentLevel = 1;
	int currentPage = 0;
	private int completionLevel = 0; // 0:都不完成， 1：初级完成， 2：中级完成，3：高级完成
	/**
	 * Per-page rows loaded from the database, indexed by page number minus one. Its size decides
	 * which levels buildPageGrids creates.
	 */
	public static ArrayList<PageInfo> pageList;

	/**
	 * Written-character counts for each level, reread from the database on every resume and read
	 * again by checkLevelUnlocked.
	 */
	public static int primaryStatus, middleStatus, seniorStatus;
	// 用于点击pagegrid时，保存点中的pagenum
	// 记录viewpager滑动后，页面发生的变化
	int savedLevel = 1; // 当前level
	int savedPage = 0; // 当前page
	/**
	 * Together with savedLevel and savedPage this locates the selected cell, and getPageNumber
	 * turns the three values into an absolute page number.
	 */
	int savedIndex = 0; // 当前
	// 记录当前选择的页面
	GridItemHolder selectedHolder = null;
	int spareCounter = 0;
	/**
	 * Passed to the font-status request at the end of every onResume.
	 */
	private PersonalFontCreateInfoCallback writeCallback = new AliyunStatusCallback(this);

	/**
	 * Added to PdfShareManager in onCreate and removed in onDestroy.
	 */
	private DownloadListener fontChangeListener = new CameraDownloadListener(
			this);
	PersonalCallback personalCallback = new PersonalDetailCallback(this);
	CameraCallback loadListener = new CommRequestCallback(this);

	/**
	 * Only wires up views and listeners. Data loading and grid building happen in onResume, so
	 * they are repeated whenever the screen comes back.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_personalfont_create_camera_details_new);
		ActivityStack.pushActivity(this);

		// The receiver must exist before the grids do, but it reads primaryGrids and the others
		// only when a broadcast arrives, so it is safe to register here before onResume builds
		// them.
		pageTakenReceiver = new MyReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("com.galvovex.fontcreator.ON_PAGE_TAKEN");
		registerReceiver(pageTakenReceiver, intentFilter);

		// Without extras, fontId stays 0 and fontName stays null.
		Bundle extra = getIntent().getExtras();
		if (extra != null) {
			fontId = extra.getInt("font_id");
			fontName = extra.getString("font_name");
			splitPicUrl = extra.getString("split_pic_url");
			zoomParam = extra.getString("zoom_param");
			// A missing zoom parameter becomes an empty string, so later string use does not meet
			// null.
			if (zoomParam == null) {
				zoomParam = "";
			}
		}

		TextView head_name_text = (TextView) this
				.findViewById(R.id.head_name_text);
		head_name_text.setText(fontName);

		primaryPages = new ArrayList<View>();
		primaryGrids = new ArrayList<GridView>();
		middlePages = new ArrayList<View>();
		middleGrids = new ArrayList<GridView>();
		seniorPages = new ArrayList<View>();
		seniorGrids = new ArrayList<GridView>();

		primaryIndicator = (ViewGroup) findViewById(R.id.bottomprimaryviewgroup);
		middleIndicator = (ViewGroup) findViewById(R.id.bottommiddleviewgroup);
		seniorIndicator = (ViewGroup) findViewById(R.id.bottomseniorviewgroup);

		// The container height is the top margin plus five rows of squares, each one seventh of
		// the screen width minus margin. This matches 35 cells per grid page.
		LinearLayout vp = (LinearLayout) findViewById(R.id.ll_viewpager);
		int totalWidth = MainApplication.getInstance().getScreenWidth()
				- (int) MainApplication.getInstance().getResources()
						.getDimension(R.dimen.width_20);
		int topMargin = (int) MainApplication.getInstance().getResources()
				.getDimension(R.dimen.width_20);
		vp.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(
				MainApplication.getInstance().getScreenWidth(), topMargin
						+ (totalWidth / 7) * 5));

		downloadTemplateLayout = (RelativeLayout) findViewById(R.id.ll_download_template);
		downloadTemplateText = (TextView) findViewById(R.id.tv_download_template);
		downloadProgressBar = (RoundProgressBar) findViewById(R.id.download_roundProgressBar);
		downloadShareImage = (ImageView) findViewById(R.id.download_share);
		downloadImage = (ImageView) findViewById(R.id.download_image);

		pageViewPager = (ViewPager) findViewById(R.id.myviewpager);
		// 设置适配器
		pageViewPager.setAdapter(new PageViewPagerAdapter());
		// The listener gets this activity so it can update the saved page and dots when the user
		// swipes.
		pageViewPager
				.setOnPageChangeListener(new CreateDetailNewPageChangeListener(
						this));

		takePicButton = (Button) findViewById(R.id.text_cameradetail_bottom_takepic);
		takePicButton.setOnClickListener(this);

		getTtfButton = (Button) findViewById(R.id.text_cameradetail_bottom_getttf);
		getTtfButton.setOnClickListener(this);

		previewButton = (Button) findViewById(R.id.text_cameradetail_bottom_preview);
		previewButton.setOnClickListener(this);

		findViewById(R.id.head_left_layout_create_detail).setOnClickListener(
				this);
		findViewById(R.id.img_preview).setOnClickListener(this);
		findViewById(R.id.img_help).setOnClickListener(this);

		levelNameText = (TextView) findViewById(R.id.tv_level_name);
		// Starts on the level-1 label. updateLevelView later changes it if the first unfinished
		// page is in another level.
		levelNameText.setText("初级");

		pageNumText = (TextView) findViewById(R.id.tv_page_num);
		pageStatusText = (TextView) findViewById(R.id.tv_page_status);
		takePhotoTip1Text = (TextView) findViewById(R.id.tv_take_photo_tip1);
		takePhotoTip2Text = (TextView) findViewById(R.id.tv_take_photo_tip2);
		missCharsTipText = (TextView) findViewById(R.id.tv_tip_miss_chars);
		updateTipText = (TextView) findViewById(R.id.tv_tip_update);

		takePhotoTip1Image = (ImageView) findViewById(R.id.img_take_photo_tip1);
		takePhotoTip2Image = (ImageView) findViewById(R.id.img_take_photo_tip2);
		levelPrevImage = (ImageView) findViewById(R.id.img_level_pre);
		levelNextImage = (ImageView) findViewById(R.id.img_level_next);
		takePhotoArrowImage = (ImageView) findViewById(R.id.img_take_photo_arrow);
		downloadPdfTipImage = (ImageView) findViewById(R.id.img_tip_download_pdf);

		levelPrevImage.setOnClickListener(this);
		levelNextImage.setOnClickListener(this);
		downloadPdfTipImage.setOnClickListener(this);

		// Registers the download listener so PDF download progress reaches this screen. onDestroy
		// removes it.
		PdfShareManager.getInstance().addItem(fontChangeListener);
	}

	/**
	 * Reads the three written counts, derives completionLevel, stores a threshold in FontConfig,
	 * makes sure the user's character and page tables exist, then loads pageList. It must run
	 * before buildPageGrids, which switches on the size of pageList.
	 */
	private void loadPageData() {
		primaryStatus = UserFontDatabase.getInstance().countWrittenLevel1(
				UserSession.getInstance().getUserId(), fontId);
		middleStatus = UserFontDatabase.getInstance().countWrittenLevel2(
				UserSession.getInstance().getUserId(), fontId);
		seniorStatus = UserFontDatabase.getInstance().countWrittenLevel0(
				UserSession.getInstance().getUserId(), fontId);
		// Checked from the highest total down, so the highest level reached wins. For example,
		// counts of 898, 953 and 0 sum to 1851 for the first two levels, which gives 2.
		if (primaryStatus + middleStatus + seniorStatus == 6886) {
			completionLevel = 3;
		} else if (primaryStatus + middleStatus == 1851) {
			completionLevel = 2;
		} else if (primaryStatus == 898) {
			completionLevel = 1;
		} else {
			completionLevel = 0;
		}
		// The threshold depends on which levels have any writing. With only level 1 written, it is
		// 898 when that level is full, else 0. With level 2 started but no senior writing, it is
		// 1851 when both are full, else 898. Once senior has any writing, it is 6886 when all are
		// full, else 1851.
		int userId = UserSession.getInstance().getUserId();
		if (middleStatus == 0 && seniorStatus == 0) {
			if (primaryStatus == 898) {
				FontConfig.getInstance().setCurrentThreshold(userId, fontId,
						898);
			} else {
				FontConfig.getInstance().setCurrentThreshold(userId, fontId, 0);
			}
		} else if (seniorStatus == 0) {
			if (primaryStatus + middleStatus == 1851) {
				FontConfig.getInstance().setCurrentThreshold(userId, fontId,
						1851);
			} else {
				FontConfig.getInstance().setCurrentThreshold(userId, fontId,
						898);
			}
		} else {
			if (primaryStatus + middleStatus + seniorStatus == 6886) {
				FontConfig.getInstance().setCurrentThreshold(userId, fontId,
						6886);
			} else {
				FontConfig.getInstance().setCurrentThreshold(userId, fontId,
						1851);
			}
		}

		// Table names combine the user id and font id. A missing table is rebuilt before
		// getPageInfos reads from it.
		if (!UserFontDatabase.getInstance().tableExists(
				"tb_usercreatedfontcharsinfo_"
						+ UserSession.getInstance().getUserId() + "_" + fontId)) {
			UserFontDatabase.getInstance().rebuildCharTable(
					UserSession.getInstance().getUserId(), fontId);
		}

		if (!UserFontDatabase.getInstance().tableExists(
				"tb_usercreatedfont_page_info_"
						+ UserSession.getInstance().getUserId() + "_" + fontId)) {
			UserFontDatabase.getInstance().rebuildPageTable(
					UserSession.getInstance().getUserId(), fontId);
		}

		pageList = UserFontDatabase.getInstance().getPageInfos(userId, fontId);
	}

	/**
	 * A null or empty result leaves the defaults of level 1, group 0 and index 0 in place.
	 */
	private void loadTemplateUrl() {
		// 找到第一个未完成的页号
		String firstUnfinishedPage = UserFontDatabase.getInstance()
				.getFirstUnfinishedPage(
						UserSession.getInstance().getUserId(), fontId);
		parseLevelInfo(firstUnfinishedPage);
	}

	/**
	 * Splits an absolute page number string into level, ViewPager group and cell index, setting
	 * both the current and the saved position. Integer.valueOf throws on text that is not numeric.
	 * For example, "100" gives level 2, group (100-57-1)/35 = 1 and index 42 % 35 = 7.
	 */
	private void parseLevelInfo(String pageNum) {
		if (pageNum == null || pageNum.length() == 0) {
			return;
		}
		int mPageIndex = Integer.valueOf(pageNum);
		currentLevel = getLevelForPage(mPageIndex);
		savedLevel = currentLevel;
		currentPage = getGroupIndex(mPageIndex);
		savedPage = currentPage;
		savedIndex = getIndexInGroup(mPageIndex);
	}

	/**
	 * Sets the level label and jumps the ViewPager to currentPage. It is called after the adapter
	 * has been replaced, so the target item exists.
	 */
	private void updateLevelView() {
		switch (currentLevel) {
		case 1:
			levelNameText.setText("初级");
			break;
		case 2:
			levelNameText.setText("中级");
			break;
		case 3:
			levelNameText.setText("高级");
			break;
		default:
			break;
		}
		pageViewPager.setCurrentItem(currentPage);
	}

	/**
	 * completionLevel and currentLevel decide which arrows work. With nothing complete, both
	 * arrows are off. With level 1 complete, the user moves between levels 1 and 2. With level 2
	 * or everything complete, the user moves across all three. Combinations not listed leave the
	 * arrows as they were.
	 */
	private void updateLevelArrows() {
		switch (completionLevel) {
		case 0:
			levelPrevImage.setImageResource(R.drawable.level_left_disable);
			levelPrevImage.setEnabled(false);
			levelNextImage.setImageResource(R.drawable.level_right_disable);
			levelNextImage.setEnabled(false);
			break;
		case 1:
			if (currentLevel == 1) {
				levelPrevImage.setImageResource(R.drawable.level_left_disable);
				levelPrevImage.setEnabled(false);
				levelNextImage.setImageResource(R.drawable.level_right_enable);
				levelNextImage.setEnabled(true);
			} else if (currentLevel == 2) {
				levelPrevImage.setImageResource(R.drawable.level_left_enable);
				levelPrevImage.setEnabled(true);
				levelNextImage.setImageResource(R.drawable.level_right_disable);
				levelNextImage.setEnabled(false);
			}
			break;
		case 2:
		case 3:
			if (currentLevel == 1) {
				levelPrevImage.setImageResource(R.drawable.level_left_disable);
				levelPrevImage.setEnabled(false);
				levelNextImage.setImageResource(R.drawable.level_right_enable);
				levelNextImage.setEnabled(true);
			} else if (currentLevel == 2) {
				levelPrevImage.setImageResource(R.drawable.level_left_enable);
				levelPrevImage.setEnabled(true);
				levelNextImage.setImageResource(R.drawable.level_right_enable);
				levelNextImage.setEnabled(true);
			} else if (currentLevel == 3) {
				levelPrevImage.setImageResource(R.drawable.level_left_enable);
				levelPrevImage.setEnabled(true);
				levelNextImage.setImageResource(R.drawable.level_right_disable);
				levelNextImage.setEnabled(false);
			}
			break;
		}
	}

	/**
	 * Builds a level's pages, grids and dots only when that level's lists are empty, so repeated
	 * resumes reuse the same views and do not add a second row of dots. The size of pageList picks
	 * the levels: 432 builds all three, 117 builds levels 1 and 2, and 57 builds level 1 only. Any
	 * other size builds nothing, leaving getCount at 0.
	 */
	private void buildPageGrids() {
		LayoutInflater mLi = getLayoutInflater();
		View view;
		GridView gv;
		// 根据数据库中数据，及版本类型，生成若干页面，及若干网格
		switch (pageList.size()) {
		// Levels 1 and 2 each get two groups and level 3 gets nine. Each grid's cell count comes
		// from getGridItemCount.
		case 432:
			if (primaryPages.size() == 0 || primaryGrids.size() == 0) {
				primaryPages.clear();
				primaryGrids.clear();
				// 生成初级页
				for (int i = 0; i < 2; i++) {
					view = mLi.inflate(R.layout.layout_gridview, null);
					gv = (GridView) view.findViewById(R.id.mygridview);
					gv.setAdapter(new PageGridAdapter(1, i, getGridItemCount(1,
							i)));
					primaryPages.add(view);
					primaryGrids.add(gv);
				}

				// Each dot is followed by an empty 20×20 layout that spaces it from the next. The
				// first dot starts highlighted.
				primaryDots = new ImageView[primaryPages.size()];
				for (int i = 0; i < primaryDots.length; i++) {
					ImageView m = new ImageView(this);
					m.setLayoutParams(new LayoutParams(20, 20));
					m.setPadding(20, 0, 20, 0);
					LinearLayout lly = new LinearLayout(this);
					lly.setLayoutParams(new LayoutParams(20, 20));
					if (i == 0) {
						m.setBackgroundResource(R.drawable.page_select);
					} else {
						m.setBackgroundResource(R.drawable.page_unselect);
					}
					primaryDots[i] = m;
					primaryIndicator.addView(primaryDots[i]);
					primaryIndicator.addView(lly);
				}
			}
			if (middlePages.size() == 0 || middleGrids.size() == 0) {
				// 生成中级页
				middlePages.clear();
				middleGrids.clear();
				for (int i = 0; i < 2; i++) {
					view = mLi.inflate(R.layout.layout_gridview, null);
					gv = (GridView) view.findViewById(R.id.mygridview);
					gv.setAdapter(new PageGridAdapter(2, i, getGridItemCount(2,
							i)));
					middlePages.add(view);
					middleGrids.add(gv);
				}
				middleDots = new ImageView[middlePages.size()];
				for (int i = 0; i < middleDots.length; i++) {
					ImageView m = new ImageView(this);
					m.setLayoutParams(new LayoutParams(20, 20));
					m.setPadding(20, 0, 20, 0);
					LinearLayout lly = new LinearLayout(this);
					lly.setLayoutParams(new LayoutParams(20, 20));
					if (i == 0) {
						m.setBackgroundResource(R.drawable.page_select);
					} else {
						m.setBackgroundResource(R.drawable.page_unselect);
					}
					middleDots[i] = m;
					middleIndicator.addView(middleDots[i]);
					middleIndicator.addView(lly);
				}
			}
			if (seniorPages.size() == 0 || seniorGrids.size() == 0) {
				// 生成高级页
				seniorPages.clear();
				seniorGrids.clear();
				// Nine senior groups of 35 make 315 pages, numbered 118 to 432, which is why
				// pageList has 432 rows in this case.
				for (int i = 0; i < 9; i++) {
					view = mLi.inflate(R.layout.layout_gridview, null);
					gv = (GridView) view.findViewById(R.id.mygridview);
					gv.setAdapter(new PageGridAdapter(3, i, getGridItemCount(3,
							i)));
					seniorPages.add(view);
					seniorGrids.add(gv);
				}
				seniorDots = new ImageView[seniorPages.size()];
				for (int i = 0; i < seniorDots.length; i++) {
					ImageView m = new ImageView(this);
					m.setLayoutParams(new LayoutParams(20, 20));
					m.setPadding(20, 0, 20, 0);
					LinearLayout lly = new LinearLayout(this);
					lly.setLayoutParams(new LayoutParams(20, 20));
					if (i == 0) {
						m.setBackgroundResource(R.drawable.page_select);
					} else {
						m.setBackgroundResource(R.drawable.page_unselect);
					}
					seniorDots[i] = m;
					seniorIndicator.addView(seniorDots[i]);
					seniorIndicator.addView(lly);
				}
			}
			break;
		// A 57-row pageList is level 1 alone: 35 + 22 cells.
		case 57: {
			if (primaryPages.size() == 0 || primaryGrids.size() == 0) {
				primaryPages.clear();
				primaryGrids.clear();
				// 生成初级页
				for (int i = 0; i < 2; i++) {
					view = mLi.inflate(R.layout.layout_gridview, null);
					gv = (GridView) view.findViewById(R.id.mygridview);
					gv.setAdapter(new PageGridAdapter(1, i, getGridItemCount(1,
							i)));
					primaryPages.add(view);
					primaryGrids.add(gv);
				}

				primaryDots = new ImageView[primaryPages.size()];
				for (int i = 0; i < primaryDots.length; i++) {
					ImageView m = new ImageView(this);
					m.setLayoutParams(new LayoutParams(20, 20));
					LinearLayout lly = new LinearLayout(this);
					lly.setLayoutParams(new LayoutParams(20, 20));
					if (i == 0) {
						m.setBackgroundResource(R.drawable.page_select);
					} else {
						m.setBackgroundResource(R.drawable.page_unselect);
					}
					primaryDots[i] = m;
					primaryIndicator.addView(primaryDots[i]);
					primaryIndicator.addView(lly);
				}
			}
		}
			break;
		// A 117-row pageList covers levels 1 and 2: 57 pages plus 35 + 25.
		case 117: {
			if (primaryPages.size() == 0 || primaryGrids.size() == 0) {
				primaryPages.clear();
				primaryGrids.clear();
				// 生成初级页
				for (int i = 0; i < 2; i++) {
					view = mLi.inflate(R.layout.layout_gridview, null);
					gv = (GridView) view.findViewById(R.id.mygridview);
					gv.setAdapter(new PageGridAdapter(1, i, getGridItemCount(1,
							i)));
					primaryPages.add(view);
					primaryGrids.add(gv);
				}

				primaryDots = new ImageView[primaryPages.size()];
				for (int i = 0; i < primaryDots.length; i++) {
					ImageView m = new ImageView(this);
					m.setLayoutParams(new LayoutParams(20, 20));
					m.setPadding(20, 0, 20, 0);
					LinearLayout lly = new LinearLayout(this);
					lly.setLayoutParams(new LayoutParams(20, 20));
					if (i == 0) {
						m.setBackgroundResource(R.drawable.page_select);
					} else {
						m.setBackgroundResource(R.drawable.page_unselect);
					}
					primaryDots[i] = m;
					primaryIndicator.addView(primaryDots[i]);
					primaryIndicator.addView(lly);
				}
			}
			if (middlePages.size() == 0 || middleGrids.size() == 0) {
				// 生成中级页
				middlePages.clear();
				middleGrids.clear();
				for (int i = 0; i < 2; i++) {
					view = mLi.inflate(R.layout.layout_gridview, null);
					gv = (GridView) view.findViewById(R.id.mygridview);
					gv.setAdapter(new PageGridAdapter(2, i, getGridItemCount(2,
							i)));
					middlePages.add(view);
					middleGrids.add(gv);
				}
				middleDots = new ImageView[middlePages.size()];
				for (int i = 0; i < middleDots.length; i++) {
					ImageView m = new ImageView(this);
					m.setLayoutParams(new LayoutParams(20, 20));
					m.setPadding(20, 0, 20, 0);
					LinearLayout lly = new LinearLayout(this);
					lly.setLayoutParams(new LayoutParams(20, 20));
					if (i == 0) {
						m.setBackgroundResource(R.drawable.page_select);
					} else {
						m.setBackgroundResource(R.drawable.page_unselect);
					}
					middleDots[i] = m;
					middleIndicator.addView(middleDots[i]);
					middleIndicator.addView(lly);
				}
			}
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Errors from unregistering the receiver are ignored. The listener is taken off
	 * PdfShareManager to balance the addItem in onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if (pageTakenReceiver != null) {
				unregisterReceiver(pageTakenReceiver);
			}
		} catch (Exception pEx) {
		}
		PdfShareManager.getInstance().removeItem(fontChangeListener);
		ActivityStack.finishActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs before buildPageGrids because its switch reads the size of pageList.
		loadPageData();
		if (initialLoad) {
			loadTemplateUrl();
		}
		buildPageGrids();
		// Refreshes the template button for currentLevel, because a PDF may have finished
		// downloading while another screen was open.
		updateTemplateState();
		// 初始加载
		if (initialLoad) {
			// Replacing the adapter after buildPageGrids makes the ViewPager count the newly
			// filled page lists. The adapter set in onCreate saw empty lists.
			refreshSelectedPage(savedLevel, savedPage, savedIndex);
			// 设置适配器
			pageViewPager.setAdapter(new PageViewPagerAdapter());
			updateLevelView();
			// Dots are highlighted only after the adapter and current item are set, so they match
			// the page that updateLevelView selected.
			updateIndicatorDots(savedPage);
			initialLoad = false;
		}
		// Runs on every resume because completionLevel was just recomputed from fresh counts.
		updateLevelArrows();
		// Asks the server for the font's creation status on each resume, with the results going to
		// writeCallback.
		FontCreateStatusManager.getInstance().getAliyunCreateFontStatusFromServer(
				fontId, true, writeCallback);
	}

	/**
	 * Returns whether the written counts fill the checked level, showing that level's dialog the
	 * first time. For levels 1 and 2, a full level returns true on every call. For level 3, it
	 * returns true only on the call that shows the dialog and false afterwards. It also returns
	 * true, with no dialog, when the activity is no longer in ActivityStack.
	 */
	boolean checkLevelUnlocked(int checkLevelNum) {
		// 检查已写字数是否达到所查级别的要求，达到时提醒用户一次
		boolean isHasChar = true;
		boolean isActivityAlive = ActivityStack.containsActivity(this);
		if (!isActivityAlive) {
			return isHasChar;
		}
		int writePrimaryCount = primaryStatus;
		int writeMiddleCount = middleStatus;
		int writeSeniorCount = ActivityPersonalFontCreateCameraDetailNew.seniorStatus;
		int userId = UserSession.getInstance().getUserId();
		if ((writePrimaryCount + writeMiddleCount + writeSeniorCount) == 6886
				&& checkLevelNum == 3) {
			if (FontConfig.getInstance().isSeniorTipShown(userId, fontId)) {
				// 高级已提示过时返回 false
				isHasChar = false;
			} else {
				// The dialog is posted with runOnUiThread, so callers on other threads can use
				// this method.
				runOnUiThread(new AdvancedFontDialogRunnable(this));
				FontConfig.getInstance()
						.setSeniorTipShown(userId, fontId, true);
			}
		} else if ((writePrimaryCount + writeMiddleCount) == 1851
				&& checkLevelNum == 2) {
			if (!FontConfig.getInstance().isMiddleTipShown(userId, fontId)) {
				runOnUiThread(new MiddleFontDialogRunnable(this));
			}
			// For levels 1 and 2 the flag is written whether or not it was already set.
			FontConfig.getInstance().setMiddleTipShown(userId, fontId, true);
		} else if (writePrimaryCount == 898 && checkLevelNum == 1) {
			if (!FontConfig.getInstance().isPrimaryTipShown(userId, fontId)) {
				runOnUiThread(new BasicFontDialogRunnable(this));
			}
			FontConfig.getInstance().setPrimaryTipShown(userId, fontId, true);
		} else {
			// A level number other than 1–3, or counts short of that level's total, gives false.
			isHasChar = false;
		}

		return isHasChar;
	}

	/**
	 * Reads the status of the given page and restyles the holder recorded as selected with that
	 * status's image and normal text size. It then fills the status panel for the page. When
	 * selectedHolder is null, as right after a level change, only the panel is updated.
	 */
	void refreshSelectedPage(int level, int group, int index) {
		int status = getPageStatus(level, group, index);
		if (selectedHolder != null) {
			switch (status) {
			case 0:
				selectedHolder.pageImage
						.setImageResource(R.drawable.camera_detail_grid_page_undone);
				selectedHolder.pageNumberText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						(float) getResources().getDimensionPixelSize(R.dimen.size_14));
				break;
			case 1:
				selectedHolder.pageImage
						.setImageResource(R.drawable.camera_detail_grid_page_undone);
				selectedHolder.pageNumberText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						(float) getResources().getDimensionPixelSize(R.dimen.size_14));
				break;
			case 2:
				selectedHolder.pageImage
						.setImageResource(R.drawable.camera_detail_grid_page_undone);
				selectedHolder.pageNumberText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						(float) getResources().getDimensionPixelSize(R.dimen.size_14));
				break;
			case 3:
				selectedHolder.pageImage
						.setImageResource(R.drawable.camera_detail_grid_page_undone);
				selectedHolder.pageNumberText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						(float) getResources().getDimensionPixelSize(R.dimen.size_14));
				break;
			case 4:
				selectedHolder.pageImage
						.setImageResource(R.drawable.camera_detail_grid_page_done);
				selectedHolder.pageNumberText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						(float) getResources().getDimensionPixelSize(R.dimen.size_14));
				break;
			}
		}
		updatePageStatus(status, getPageNumber(level, group, index));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left_layout_create_detail:
			this.finish();
			break;

		case R.id.text_cameradetail_bottom_getttf:
			// Getting the font needs a network. Without one, a toast appears and nothing starts.
			if (!NetworkUtils.isAnyNetworkConnected(MainApplication
					.getInstance())) {
				ToastUtil.showToast(this, R.string.network_bad,
						ToastUtil.LENGTH_LONG);
				break;
			} else {
				Intent intent = new Intent(this,
						ActivityPersonalFontCreateCameraGetFont.class);
				intent.putExtra("font_id", fontId);
				intent.putExtra("font_name", fontName);
				startActivity(intent);
				EventTracker.reportEvent(this, null, 71);
			}

			break;
		case R.id.text_cameradetail_bottom_takepic:
			startTakePhoto();
			EventTracker.reportEvent(this, null, 69);
			break;
		case R.id.text_cameradetail_bottom_preview:
			// Previewing characters also requires a network before the preview screen opens.
			if (!NetworkUtils.isAnyNetworkConnected(MainApplication
					.getInstance())) {
				ToastUtil.showToast(this, R.string.network_bad,
						ToastUtil.LENGTH_LONG);
				break;
			} else {
				Intent pIntent = new Intent(this,
						ActivityPersonalFontCreateCameraCharPrev.class);
				pIntent.putExtra("font_id", fontId);
				startActivity(pIntent);
				EventTracker.reportEvent(this, null, 70);
			}
			break;
		// Moving back resets the selection to the first cell of the new level's first group.
		// Clearing selectedHolder makes the next grid render mark that cell as selected.
		case R.id.img_level_pre:
			if (currentLevel != 1) {
				currentLevel = currentLevel - 1;
				currentPage = 0;
				savedLevel = currentLevel;
				savedPage = 0;
				savedIndex = 0;
				selectedHolder = null;
				// Only levels 1 and 2 can be reached here, because the guard above stops at level
				// 1.
				switch (currentLevel) {
				case 1:
					levelNameText.setText("初级");
					primaryIndicator.setVisibility(View.VISIBLE);
					middleIndicator.setVisibility(View.INVISIBLE);
					seniorIndicator.setVisibility(View.INVISIBLE);
					break;
				case 2:
					levelNameText.setText("中级");
					primaryIndicator.setVisibility(View.INVISIBLE);
					middleIndicator.setVisibility(View.VISIBLE);
					seniorIndicator.setVisibility(View.INVISIBLE);
					break;
				}
				updateLevelArrows();
				updateTemplateState();
				refreshSelectedPage(savedLevel, savedPage, savedIndex);
				updateIndicatorDots(savedPage);
				// A new adapter is needed because getCount and instantiateItem read currentLevel,
				// and the old one would keep the previous level's views.
				pageViewPager.setAdapter(new PageViewPagerAdapter());
			}
			break;
		case R.id.img_level_next:
			// Whether this can be clicked depends on the enabled state that updateLevelArrows
			// gives the next arrow.
			currentLevel = currentLevel + 1;
			currentPage = 0;
			savedLevel = currentLevel;
			savedPage = 0;
			savedIndex = 0;
			selectedHolder = null;
			// 换成下一级别
			switch (currentLevel) {
			case 2:
				levelNameText.setText("中级");
				primaryIndicator.setVisibility(View.INVISIBLE);
				middleIndicator.setVisibility(View.VISIBLE);
				seniorIndicator.setVisibility(View.INVISIBLE);
				break;
			case 3:
				levelNameText.setText("高级");
				primaryIndicator.setVisibility(View.INVISIBLE);
				middleIndicator.setVisibility(View.INVISIBLE);
				seniorIndicator.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
			updateLevelArrows();
			updateTemplateState();
			refreshSelectedPage(savedLevel, savedPage, savedIndex);
			updateIndicatorDots(savedPage);
			pageViewPager.setAdapter(new PageViewPagerAdapter());
			break;
		// Dismisses the tip and records it as seen. If this level's PDF is already in the download
		// directory, the share tip is marked; otherwise the download tip is. This is the same
		// choice updateDownloadView makes when showing it.
		case R.id.img_tip_download_pdf:
			downloadPdfTipImage.setVisibility(View.INVISIBLE);
			switch (currentLevel) {
			case 1:
				String fileName = "初级模板-" + fontName + ".pdf";
				if (new File(GlyphFiles.getPdfDownloadDir() + fileName)
						.exists()) {
					FontConfig.getInstance().markCameraSharePdfTip(
							UserSession.getInstance().getUserId(), fontId,
							currentLevel);
				} else {
					FontConfig.getInstance().markCameraDownloadPdfTip(
							UserSession.getInstance().getUserId(), fontId,
							currentLevel);
				}
				break;
			case 2:
				String fileName1 = "中级模板-" + fontName + ".pdf";
				if (new File(GlyphFiles.getPdfDownloadDir() + fileName1)
						.exists()) {
					FontConfig.getInstance().markCameraSharePdfTip(
							UserSession.getInstance().getUserId(), fontId,
							currentLevel);
				} else {
					FontConfig.getInstance().markCameraDownloadPdfTip(
							UserSession.getInstance().getUserId(), fontId,
							currentLevel);
				}
				break;
			case 3:
				String fileName2 = "高级模板-" + fontName + ".pdf";
				if (new File(GlyphFiles.getPdfDownloadDir() + fileName2)
						.exists()) {
					FontConfig.getInstance().markCameraSharePdfTip(
							UserSession.getInstance().getUserId(), fontId,
							currentLevel);
				} else {
					FontConfig.getInstance().markCameraDownloadPdfTip(
							UserSession.getInstance().getUserId(), fontId,
							currentLevel);
				}
				break;
			}
			break;
		// Opens the page preview for the selected cell, whose absolute number comes from the saved
		// position.
		case R.id.img_preview:
			Intent pIntent = new Intent(this,
					ActivityPersonalFontCreateCameraPagePrev.class);
			pIntent.putExtra("font_id", fontId);
			pIntent.putExtra("page_num",
					getPageNumber(savedLevel, savedPage, savedIndex));
			pIntent.putExtra("font_name", fontName);
			startActivity(pIntent);
			break;
		case R.id.img_help:
			// Opens the help page in the in-app HTML viewer and reports the event.
			Intent help = new Intent(this, HtmlShowActivty.class);
			help.putExtra("url", "http://www.fontapp.example/help/help.html");
			startActivity(help);
			EventTracker.reportEvent(this, null, 72);
			break;
		default:
			break;
		}
	}

	/**
	 * Shows only the current level's dot row and highlights the dot at currPage. It needs that
	 * level's dot array, which buildPageGrids creates.
	 */
	final void updateIndicatorDots(int currPage) {
		switch (currentLevel) {
		case 1:
			primaryIndicator.setVisibility(View.VISIBLE);
			middleIndicator.setVisibility(View.INVISIBLE);
			seniorIndicator.setVisibility(View.INVISIBLE);
			for (int i = 0; i < primaryDots.length; i++) {
				if (i == currPage) {
					primaryDots[i].setBackgroundResource(R.drawable.page_select);
				} else {
					primaryDots[i]
							.setBackgroundResource(R.drawable.page_unselect);
				}
			}
			break;
		case 2:
			primaryIndicator.setVisibility(View.INVISIBLE);
			middleIndicator.setVisibility(View.VISIBLE);
			seniorIndicator.setVisibility(View.INVISIBLE);
			for (int i = 0; i < middleDots.length; i++) {
				if (i == currPage) {
					middleDots[i].setBackgroundResource(R.drawable.page_select);
				} else {
					middleDots[i]
							.setBackgroundResource(R.drawable.page_unselect);
				}
			}
			break;
		case 3:
			primaryIndicator.setVisibility(View.INVISIBLE);
			middleIndicator.setVisibility(View.INVISIBLE);
			seniorIndicator.setVisibility(View.VISIBLE);
			for (int i = 0; i < seniorDots.length; i++) {
				if (i == currPage) {
					seniorDots[i].setBackgroundResource(R.drawable.page_select);
				} else {
					seniorDots[i]
							.setBackgroundResource(R.drawable.page_unselect);
				}
			}
			break;
		}

	}

	/**
	 * Maps an absolute page number to its group within its level by subtracting the level offset
	 * (0, 57 or 117), then one, and dividing by 35. For example, page 200 gives (200-117-1)/35 =
	 * 2.
	 */
	final int getGroupIndex(int pageNum) {
		int index = 0;

		if (pageNum <= 57) {
			index = (pageNum - 1) / 35;
		} else if (pageNum <= 117) {
			index = (pageNum - 57 - 1) / 35;
		} else {
			index = (pageNum - 117 - 1) / 35;
		}

		return index;
	}

	/**
	 * Pages up to 57 are level 1, 58 to 117 are level 2, and anything higher is level 3.
	 */
	private int getLevelForPage(int pageNum) {
		if (pageNum <= 57) {
			return 1;
		} else if (pageNum <= 117) {
			return 2;
		} else {
			return 3;
		}
	}

	/**
	 * Uses the same offsets as getGroupIndex but takes the remainder. Page 200 gives 82 % 35 = 12,
	 * and getPageNumber(3, 2, 12) maps back to 200.
	 */
	private int getIndexInGroup(int pageNum) {
		int index = 0;

		if (pageNum <= 57) {
			index = (pageNum - 1) % 35;
		} else if (pageNum <= 117) {
			index = (pageNum - 57 - 1) % 35;
		} else {
			index = (pageNum - 117 - 1) % 35;
		}

		return index;
	}

	/**
	 * Fills the status panel. Status 0 prompts a first photo, 1 to 3 list the page's missing
	 * characters, and 4 marks the page done and offers a retake. Any other value leaves the panel
	 * unchanged. Page numbers are zero-padded to three digits, so 7 shows as 007.
	 */
	private void updatePageStatus(int status, int pageNum) {
		switch (status) {
		case 0:
			pageNumText.setText(String.format("%03d页", pageNum));
			pageStatusText.setText("待完成");
			missCharsTipText.setVisibility(View.GONE);
			updateTipText.setVisibility(View.GONE);
			takePhotoTip1Image.setVisibility(View.VISIBLE);
			takePhotoTip2Image.setVisibility(View.GONE);
			takePhotoTip1Text.setVisibility(View.VISIBLE);
			takePhotoTip2Text.setVisibility(View.GONE);
			takePhotoTip1Text.setText("请点击拍照");
			takePhotoArrowImage.setVisibility(View.VISIBLE);
			break;
		case 1:
		case 2:
		case 3:
			pageNumText.setText(String.format("%03d页", pageNum));
			pageStatusText.setText("待完成");
			// The missing list is queried on each call and inserted into a coloured HTML font
			// span, which Html.fromHtml renders.
			String missList = formatMissingChars(UserFontDatabase.getInstance()
					.getUnwrittenCodesOnPage(
							UserSession.getInstance().getUserId(), fontId,
							pageNum));
			String tipFormat = "缺失的字：<font color=\"#4ABDCC\">%s";
			String tipText = String.format(tipFormat, missList);

			missCharsTipText.setText(Html.fromHtml(tipText));
			missCharsTipText.setVisibility(View.VISIBLE);
			updateTipText.setVisibility(View.VISIBLE);
			takePhotoTip1Image.setVisibility(View.GONE);
			takePhotoTip2Image.setVisibility(View.GONE);
			takePhotoTip1Text.setVisibility(View.GONE);
			takePhotoTip2Text.setVisibility(View.GONE);
			takePhotoArrowImage.setVisibility(View.INVISIBLE);
			break;
		case 4:
			pageNumText.setText(String.format("%03d页", pageNum));
			pageStatusText.setText("已完成");
			missCharsTipText.setVisibility(View.GONE);
			updateTipText.setVisibility(View.GONE);
			takePhotoTip1Image.setVisibility(View.VISIBLE);
			takePhotoTip2Image.setVisibility(View.GONE);
			takePhotoTip1Text.setVisibility(View.VISIBLE);
			takePhotoTip2Text.setVisibility(View.GONE);
			takePhotoTip1Text.setText("若修改，请点击拍照重拍");
			takePhotoArrowImage.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Turns each hex code into its character by prefixing a unicode escape and calling
	 * StringUtil.unicodeToText. Characters are joined with the 、 separator, with none after the
	 * last, so two codes give "A、B". Null or empty input returns an empty string.
	 */
	private String formatMissingChars(ArrayList<String> missList) {
		String missListText = "";
		if (missList != null && missList.size() > 0) {
			for (int i = 0; i < missList.size(); i++) {
				String code = missList.get(i);
				if (i == missList.size() - 1) {
					missListText = missListText
							+ StringUtil.unicodeToText("\\u" + code);
				} else {
					missListText = missListText
							+ StringUtil.unicodeToText("\\u" + code)
							+ "、";
				}
			}
		}
		return missListText;
	}

	/**
	 * Reverses the split: 35 per group, plus the level offset, plus the index, plus one. Level 2,
	 * group 0, index 0 is page 58. An unknown level gives 0.
	 */
	private int getPageNumber(int pageLevel, int pageGroup, int pageIndex) {
		int pageNumber = 0;
		switch (pageLevel) {
		case 1:
			pageNumber = 35 * pageGroup + pageIndex + 1;
			break;
		case 2:
			pageNumber = 35 * pageGroup + 57 + pageIndex + 1;
			break;
		case 3:
			pageNumber = 35 * pageGroup + 117 + pageIndex + 1;
			break;
		}
		return pageNumber;
	}

	/**
	 * Reads pageList at page number minus one. For example, level 3, group 1, index 4 reads
	 * element 35+117+4 = 156, which is page 157. Returns 0, drawn as undone, when pageList is null
	 * or empty. An index past the end of the list makes ArrayList.get throw.
	 */
	private int getPageStatus(int pageLevel, int pageGroup, int pageIndex) {
		int status = 0;
		if (pageList != null && pageList.size() > 0) {
			switch (pageLevel) {
			case 1:
				status = pageList.get(35 * pageGroup + pageIndex).getStatus();
				break;
			case 2:
				status = pageList.get(35 * pageGroup + 57 + pageIndex)
						.getStatus();
				break;
			case 3:
				status = pageList.get(35 * pageGroup + 117 + pageIndex)
						.getStatus();
				break;
			}
		}
		return status;
	}

	/**
	 * Sets the cell count per grid page. Level 1 has 35 + 22 = 57 cells and level 2 has 35 + 25 =
	 * 60, which are pages 58–117. Level 3 has 35 on each of groups 0–8 and 0 beyond that. Other
	 * levels get 0.
	 */
	private int getGridItemCount(int level, int page) {
		int itemCount = 35;
		switch (level) {
		case 1:
			if (page < 1) {
				itemCount = 35;
			} else {
				itemCount = 22;
			}
			break;
		case 2:
			if (page < 1) {
				itemCount = 35;
			} else {
				itemCount = 25;
			}
			break;
		case 3:
			if (page < 9) {
				itemCount = 35;
			} else {
				itemCount = 0;
			}
			break;
		default:
			itemCount = 0;
			break;
		}
		return itemCount;
	}

	// ///////////////////////////////////////////////////////////
	// 从点拍照现在开始
	// ///////////////////////////////////////////////////////////
	public void startTakePhoto() {
		// Unlike the other launches here, the font id is passed as a string. The save path comes
		// from GlyphFiles for this font.
		Intent intent = new Intent(this,
				ActivityPersonalFontCreateCameraTakePic.class);
		intent.putExtra("font_id", "" + fontId);
		intent.putExtra("font_name", fontName);
		intent.putExtra("save_path",
				GlyphFiles.getCameraPagePath("" + fontId, "000"));
		startActivity(intent);
		EventTracker.reportEvent(this, null, 65);
	}

	// 首先需要检查下载目录下，是否存在已下载的对应PDF，进而调整显示效果，
	// 1、有，则直接分享。
	// 2、无，则调用API，获取下载地址，动画下载。
	private void updateTemplateState() {
		// Creates the PDF download directory if it is missing and builds this level's file name
		// from a level prefix and fontName. It asks the database whether that level's PDF is
		// downloading, and updateDownloadView then chooses what to show.
		String fileName = "";
		File file = new File(GlyphFiles.getPdfDownloadDir());
		if (!file.exists()) {
			file.mkdirs();
		}
		switch (currentLevel) {
		case 1:
			fileName = "初级模板-" + fontName + ".pdf";
			break;
		case 2:
			fileName = "中级模板-" + fontName + ".pdf";
			break;
		case 3:
			fileName = "高级模板-" + fontName + ".pdf";
			break;
		}
		updateDownloadView(GlyphFiles.getPdfDownloadDir() + fileName,
				UserFontDatabase.getInstance().isPdfDownloading(
						UserSession.getInstance().getUserId(), this.fontId,
						this.currentLevel), currentLevel);
	}

	/**
	 * Puts the template button in one of three states. If the file exists, it shows the share icon
	 * with a share listener. If a download is running, it shows the progress ring and disables the
	 * button. Otherwise it shows the download icon with a listener that starts the download. The
	 * tip image appears only while FontConfig says that tip has not been shown.
	 */
	private void updateDownloadView(String pdfPath, boolean isDownloading,
			int level) {
		if (new File(pdfPath).exists()) {
			Logger.logError("refresh download GONE1", level + "");
			if (FontConfig.getInstance().isCameraSharePdfTipShown(
					UserSession.getInstance().getUserId(), fontId, level)) {
				downloadPdfTipImage.setVisibility(View.INVISIBLE);
			} else {
				downloadPdfTipImage
						.setImageResource(R.drawable.tip_share_pdf);
				downloadPdfTipImage.setVisibility(View.VISIBLE);
			}
			downloadImage.setVisibility(View.GONE);
			downloadProgressBar.setVisibility(View.GONE);
			downloadShareImage.setVisibility(View.VISIBLE);
			downloadTemplateText.setText("发送模版");
			downloadTemplateLayout.setEnabled(true);
			downloadTemplateLayout.setOnClickListener(new CancelDownloadClickListener(this, level));
		} else {
			if (isDownloading) {
				downloadImage.setVisibility(View.GONE);
				Logger.logError("refresh download VISIBLE", level + "");
				downloadProgressBar.setVisibility(View.VISIBLE);
				downloadTemplateText.setText("获取模版");
				downloadShareImage.setVisibility(View.GONE);
				downloadTemplateLayout.setEnabled(false);
				downloadPdfTipImage.setVisibility(View.INVISIBLE);
			} else {
				Logger.logError("refresh download GONE", level + "");
				if (FontConfig.getInstance().isCameraDownloadPdfTipShown(
						UserSession.getInstance().getUserId(), fontId, level)) {
					downloadPdfTipImage.setVisibility(View.INVISIBLE);
				} else {
					downloadPdfTipImage
							.setImageResource(R.drawable.tip_download_pdf);
					downloadPdfTipImage.setVisibility(View.VISIBLE);
				}
				downloadImage.setVisibility(View.VISIBLE);
				downloadTemplateText.setText("获取模版");
				downloadProgressBar.setVisibility(View.GONE);
				downloadShareImage.setVisibility(View.GONE);
				downloadTemplateLayout.setEnabled(true);
				downloadTemplateLayout.setOnClickListener(new DownloadClickListener(this,
						level, pdfPath));
			}
		}
	}

	// 点击后获取模板的下载地址
	final void downloadTemplate(String templateType, String fontName,
			String pdfName, int level) {
		// Without a network, only a toast appears. Otherwise a progress dialog opens and
		// PdfShareManager is asked for the template URL, with FontDownloadCallback receiving the
		// result along with the level and PDF name.
		if (NetworkUtils
				.isAnyNetworkConnected(MainApplication.getInstance())) {
			ProgressDialogHelper.getInstance().show(this, "正在获取下载地址",
					false, true, null, null);
			PdfShareManager.getInstance().requestPdfUrl(templateType, level,
					new FontDownloadCallback(this, level, pdfName));
		} else {
			ToastUtil.showToast(this, R.string.network_bad,
					ToastUtil.LENGTH_LONG);
		}
	}

	/**
	 * Receives the page-taken broadcast that onCreate registered for.
	 */
	public class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					"com.galvovex.fontcreator.ON_PAGE_TAKEN")) {
				Logger.logError("", "切分完一页，更新列表");
				// 切分完一页，更新列表
				try {
					// Replaces the row at page number minus one in pageList, updates the panel
					// only if that page is the selected one, and notifies the adapter of the grid
					// holding the page. Any failure, such as a missing or non-numeric page number
					// or a grid that was never built, is caught and printed.
					String sPageNumber = intent.getStringExtra("pagenum");
					PageInfo info = UserFontDatabase.getInstance().getPageInfo(
							UserSession.getInstance().getUserId(), fontId,
							sPageNumber);
					pageList.set(Integer.valueOf(sPageNumber) - 1, info);
					int currPageNum = getPageNumber(savedLevel, savedPage,
							savedIndex);
					if (Integer.valueOf(sPageNumber) == currPageNum) {
						updatePageStatus(info.getStatus(), currPageNum);
					}
					switch (getLevelForPage(Integer.valueOf(sPageNumber))) {
					case 1:
						((PageGridAdapter) (primaryGrids
								.get(getGroupIndex(Integer.valueOf(sPageNumber)))
								.getAdapter())).notifyDataSetChanged();
						break;
					case 2:
						((PageGridAdapter) (middleGrids
								.get(getGroupIndex(Integer.valueOf(sPageNumber)))
								.getAdapter())).notifyDataSetChanged();
						break;
					case 3:
						((PageGridAdapter) (seniorGrids
								.get(getGroupIndex(Integer.valueOf(sPageNumber)))
								.getAdapter())).notifyDataSetChanged();
						break;
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	// ///////////////////////////////////////////////////////////
	// Viewpager部分
	// ///////////////////////////////////////////////////////////
	class PageViewPagerAdapter extends PagerAdapter {

		/**
		 * The count follows currentLevel, which is why the adapter is replaced after every level
		 * change.
		 */
		@Override
		public int getCount() {
			int pageCount = 0;
			switch (currentLevel) {
			case 1:
				pageCount = primaryPages.size();
				break;
			case 2:
				pageCount = middlePages.size();
				break;
			case 3:
				pageCount = seniorPages.size();
				break;
			default:
				pageCount = primaryPages.size();
				break;
			}
			return pageCount;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself, so identity is the match.
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		/**
		 * Removes the level's page view from the pager when the index is in range, so
		 * instantiateItem can add the same prebuilt view again later.
		 */
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			switch (currentLevel) {
			case 1:
				if (arg1 >= 0 && arg1 < primaryPages.size()) {
					((ViewPager) arg0).removeView(primaryPages.get(arg1));
				}
				Logger.logError("destroyItem", "mCurrLevel: " + currentLevel
						+ "-------arg1: " + arg1 + "-------Primary size: "
						+ primaryPages.size());
				break;
			case 2:
				if (arg1 >= 0 && arg1 < middlePages.size()) {
					((ViewPager) arg0).removeView(middlePages.get(arg1));
				} else {
					((ViewPager) arg0).removeView(seniorPages.get(arg1));
				}
				Logger.logError("destroyItem", "mCurrLevel: " + currentLevel
						+ "-------arg1: " + arg1 + "-------Middle size: "
						+ middlePages.size());
				break;
			case 3:
				if (arg1 >= 0 && arg1 < seniorPages.size()) {
					((ViewPager) arg0).removeView(seniorPages.get(arg1));
				}
				Logger.logError("destroyItem", "mCurrLevel: " + currentLevel
						+ "-------arg1: " + arg1 + "-------Senior size: "
						+ seniorPages.size());
				break;
			}
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			Object pageObj = null;
			switch (currentLevel) {
			case 1:
				((ViewPager) arg0).addView(primaryPages.get(arg1));
				pageObj = primaryPages.get(arg1);
				break;
			case 2:
				((ViewPager) arg0).addView(middlePages.get(arg1));
				pageObj = middlePages.get(arg1);
				break;
			case 3:
				((ViewPager) arg0).addView(seniorPages.get(arg1));
				pageObj = seniorPages.get(arg1);
				break;
			}
			return pageObj;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		/**
		 * No pager state is kept. The position comes from currentPage through updateLevelView.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

	}

	// ///////////////////////////////////////////////////////////
	// GridView部分
	// ///////////////////////////////////////////////////////////
	class PageGridAdapter extends BaseAdapter {
		final ActivityPersonalFontCreateCameraDetailNew outer = ActivityPersonalFontCreateCameraDetailNew.this;
		/**
		 * Fixed at construction: the number of cells, the group within the level, and the level.
		 * getView uses them to compute each cell's page number.
		 */
		int itemCount = -1;
		int groupIndex = -1;
		int levelIndex = -1;

		public PageGridAdapter(int level, int group, int number) {
			itemCount = number;
			levelIndex = level;
			groupIndex = group;
		}

		@Override
		public int getCount() {
			return itemCount;
		}

		/**
		 * Items are just their positions, because the page number is derived from the position in
		 * getView.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Builds or reuses a cell, sizes it, labels it with its three-digit page number and styles
		 * it. The cell at the saved position is drawn as selected and becomes selectedHolder.
		 * While selectedHolder is null, the first cell drawn is also marked selected. Other cells
		 * use the undone image for statuses 0–3, and the done image plus the done text colour for
		 * 4.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GridItemHolder holder = null;
			if (convertView == null || convertView.getTag() == null) {
				holder = new GridItemHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.item_personalfont_camera_detail_page_grid,
						null);
				holder.pageImage = (CircleImageView) convertView
						.findViewById(R.id.img_gridItem);
				holder.pageNumberText = (TextView) convertView
						.findViewById(R.id.text_pageNum);
			} else {
				holder = (GridItemHolder) convertView.getTag();
			}

			// 每格宽高为（屏幕宽度 - 边距）/ 7
			int cellWidth = (MainApplication.getInstance().getScreenWidth() - (int) MainApplication
					.getInstance().getResources()
					.getDimension(R.dimen.width_50)) / 7;
			// Cells are square. For example, a 1080-pixel screen and a 50-pixel margin give 1030 /
			// 7 = 147 pixels.
			holder.pageImage.setLayoutParams(new RelativeLayout.LayoutParams(
					cellWidth, cellWidth));
			int pageNumber = getPageNumber(levelIndex, groupIndex, position);
			holder.pageNumberText.setText(String.format("%03d", pageNumber));
			holder.pageNumberText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					(float) getResources().getDimensionPixelSize(R.dimen.size_14));
			if (selectedHolder == null
					|| (levelIndex == savedLevel && groupIndex == savedPage && position == savedIndex)) {
				holder.pageImage
						.setImageResource(R.drawable.camera_detail_grid_page_select);
				holder.pageNumberText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						(float) getResources().getDimensionPixelSize(R.dimen.size_18));
				holder.pageNumberText
						.setTextColor(getResources().getColor(R.color.white));
				selectedHolder = holder;
			} else {
				switch (getPageStatus(levelIndex, groupIndex, position)) {
				case 0:
					holder.pageImage
							.setImageResource(R.drawable.camera_detail_grid_page_undone);
					holder.pageNumberText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							(float) getResources().getDimensionPixelSize(
									R.dimen.size_14));
					break;
				case 1:
					holder.pageImage
							.setImageResource(R.drawable.camera_detail_grid_page_undone);
					holder.pageNumberText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							(float) getResources().getDimensionPixelSize(
									R.dimen.size_14));
					break;
				case 2:
					holder.pageImage
							.setImageResource(R.drawable.camera_detail_grid_page_undone);
					holder.pageNumberText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							(float) getResources().getDimensionPixelSize(
									R.dimen.size_14));
					break;
				case 3:
					holder.pageImage
							.setImageResource(R.drawable.camera_detail_grid_page_undone);
					holder.pageNumberText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							(float) getResources().getDimensionPixelSize(
									R.dimen.size_14));
					break;
				case 4:
					holder.pageImage
							.setImageResource(R.drawable.camera_detail_grid_page_done);
					holder.pageNumberText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							(float) getResources().getDimensionPixelSize(
									R.dimen.size_14));
					holder.pageNumberText.setTextColor(getResources().getColor(
							R.color.comm_page_done));
					break;
				}
			}
			// A new listener is attached on every bind so it carries this cell's current position
			// and holder.
			holder.pageImage.setOnClickListener(new GridPageClickListener(this,
					position, holder));
			return convertView;
		}
	}

	/**
	 * Holds one grid cell's views. selectedHolder points at the cell drawn as selected, so
	 * refreshSelectedPage can restyle it.
	 */
	public class GridItemHolder {
		TextView pageNumberText;
		CircleImageView pageImage;
	}

	/**
	 * Shows the PDF share popup with a menu listener bound to this activity.
	 */
	protected void showGuideDialog() {
		SharePdfPopupMenu menu = new SharePdfPopupMenu(this);
		menu.show(new CameraDetailMenuListener(this));
	}
	
}
