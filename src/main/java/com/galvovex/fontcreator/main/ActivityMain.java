/*
 * Runs the app's main screen: a four-page pager switched by bottom tabs, a font library filter
 * menu and an add-font menu, both of which slide up from the bottom. onCreate finds the views,
 * builds the fragments, registers a broadcast receiver that passes list, progress and message
 * updates on to the create and message fragments, and starts the first font group load. When a
 * network is connected, onResume refreshes profile data, the message count, the font lists and the
 * font groups, and checks for updates. Fragments are reached by fixed position in the fragments
 * list, so that order must match the tab handling. The filter grid is rebuilt from fontGroups
 * after each load, and the back key closes open menus before a two-press exit.
 */
package com.galvovex.fontcreator.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.Startup;
import com.galvovex.fontcreator.message.MessageApi;
import com.galvovex.fontcreator.commbean.FontGrops;
import com.galvovex.fontcreator.commbean.FontGroupStyleItem;
import com.galvovex.fontcreator.commbean.FontGroupSubItem;
import com.galvovex.fontcreator.commview.CompatViewPager;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.main.view.MainMenuPopup;
import com.galvovex.fontcreator.model.PushAliasManager;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.personal.PersonalLogic;
import com.galvovex.fontcreator.settings.SettingsManager;
import com.galvovex.fontcreator.settings.UpdateCallback;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.EventTracker;
import com.galvovex.fontcreator.util.NetworkUtils;
import com.galvovex.fontcreator.util.StringUtil;
import com.galvovex.fontcreator.util.UiUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ActivityMain extends FragmentActivity implements
		OnClickListener {

    /**
     * Holds the style and sub lists that populateFontGroups lays out; it must be assigned before
     * that method runs.
     */
    FontGrops fontGroups;
    /**
     * While true, toggleFontLibMenu and toggleAddMenu return at once, so a second slide cannot
     * start over one still running.
     */
    boolean isAnimating;

    /**
     * Integer.MIN_VALUE selects all fonts. Any other value is a style_id when selectedIsStyle is
     * true and a sub_id otherwise (style ids include 0 and -1).
     */
    int selectedId = Integer.MIN_VALUE;
    boolean selectedIsStyle;

    /**
     * One-shot flag read in onResume: when set, the font library page and the creating list are
     * reloaded and the flag is cleared. Because it is static, any code can request the reload
     * before this activity resumes.
     */
    public static boolean needRefresh;

    private TextView headerTitle;

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long lastBackPressTime;
    private CompatViewPager viewPager;

    /**
     * The view currently showing the selection mark: the all-fonts indicator or one grid item's
     * icon.
     */
    View selectedView;
    View selectedIndicator;

    private ScrollView contentScroll;
    private LinearLayout styleContainer;
    private LinearLayout themeContainer;
    private TextView fontAllText;

    RelativeLayout fontLibMenu;

    private View tabCreate, tabFontLib, tabMine, tabMsg, tabAdd, addTipView;
    private TextView msgUnreadText;

    /**
     * Fixed order that the rest of the class relies on: 0 create, 1 font library, 2 messages, 3
     * mine.
     */
    ArrayList<Fragment> fragments;
    int currentIndex;

    private MyReceiver receiver;

    private MainMenuPopup.MainMenuCallback menuListener = new MenuItemSelectListener(this);

    private UpdateCallback settingsListener = new CheckUpdateCallback(this);
    private MainResultCallback dataListener = new FontGroupCallback(this);

    private View waitingLayout;
    private TextView waitingText;
    private ProgressBar waitingProgress;
    private Button retryButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, and every findViewById below
		// needs that layout set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		
		// Registered here and removed in onDestroy, so that ActivityStack.finishAll can close this
		// activity.
		ActivityStack.pushActivity(this);
        // initTabs runs first because it also calls initAddMenu, which sets addFontMenu, and
        // onBackPressed reads that field.
        initTabs();

        receiver = new MyReceiver();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.galvovex.fontcreator.UPDATE_FONT_FINISHED_COUNTS");
        intentFilter.addAction("com.galvovex.fontcreator.UPDATE_FONT_LIST");
        intentFilter.addAction("com.galvovex.fontcreator.UPDATE_MESSAGE_LIST");
        // Paired with unregisterReceiver in onDestroy; the receiver lives for the whole life of
        // the activity.
        registerReceiver(receiver, intentFilter);

        PushAliasManager.getInstance().addAlias(MainApplication.getInstance(), UserSession.getInstance().getUserId(), true);
        // Finds the filter menu views and starts the first group load; loadFontGroups calls
        // showLoading, which needs those views, so it must not run before this method.
        initFontLibMenu();
        Startup.init();
    }
	
	@Override
	public Resources getResources() {// 禁止应用字体大小收到系统字体大小影响
	    // Each call writes a default Configuration into the shared Resources, which resets
	    // fontScale to 1; because it runs on every lookup, a later change to the system setting is
	    // also undone.
	    Resources res = super.getResources();
	    Configuration config=new Configuration();
	    config.setToDefaults();
	    res.updateConfiguration(config,res.getDisplayMetrics() );
	    return res;
	}
	
    private void initTabs() {
        initAddMenu();
        tabCreate = findViewById(R.id.layout_main_tab_create);
        tabFontLib = findViewById(R.id.layout_main_tab_fontlib);
        tabMine = findViewById(R.id.layout_main_tab_mine);
        tabMsg = findViewById(R.id.layout_main_tab_msg);
        tabAdd = findViewById(R.id.layout_main_tab_add);

        addTipView = findViewById(R.id.layout_main_tab_tip_add);

        msgUnreadText = (TextView) findViewById(R.id.text_maintab_msg_unread);

        headerTitle = (TextView) findViewById(R.id.header_title);
        viewPager = (CompatViewPager) findViewById(R.id.viewpager_main);
        // CompatViewPager is the project's own pager class and this mode comes from it; tab clicks
        // and the page change listener below both move between pages.
        viewPager.setViewTouchMode(true);

        fragments = new ArrayList<Fragment>();
        CreateFragment createFragment = new CreateFragment();
        MainFontlibFragment fontFragment = new MainFontlibFragment();
        MessageFragment msgFragment = new MessageFragment();
        MineFragment mineFragment = new MineFragment();

        fragments.add(createFragment);
        fragments.add(fontFragment);
        fragments.add(msgFragment);
        fragments.add(mineFragment);

        // A limit equal to the page count keeps all four fragments alive, so the casts on
        // fragments.get(i) elsewhere reach pages that are still attached.
        viewPager.setOffscreenPageLimit(fragments.size());

        tabCreate.setOnClickListener(this);
        tabFontLib.setOnClickListener(this);
        tabMine.setOnClickListener(this);
        tabMsg.setOnClickListener(this);
        tabAdd.setOnClickListener(this);
        addTipView.setOnClickListener(this);

        // The adapter gets the activity itself rather than the list, so page order is tied to the
        // fragments field through it.
        MainPagerAdapter adapter = new MainPagerAdapter(this,
                getSupportFragmentManager());

        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));

        // Marks the tab for the pager's starting page, which is 0 on a fresh pager.
        updateTabSelection();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UiUtil.setMeizuStatusBarDark(this);
        MobclickAgent.onResume(this);
        Logger.logError("", "ActivityMain   onResume");

        // Without a connection nothing below runs, so neither the pages nor the groups reload on
        // this resume.
        if (NetworkUtils.isAnyNetworkConnected(this)) {
            refreshPersonalInfo();
            // Shows the cached unread count at once, then asks the server for a fresh count.
            refreshFontStatus();

            if (needRefresh) {
                needRefresh = false;

                // Each fragment call has its own try block, so a failed cast or call on one page
                // is only printed and does not stop the others from refreshing.
                try {
                    MainFontlibFragment fontFragment = (MainFontlibFragment) fragments
                            .get(1);
                    fontFragment.refresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    CreateFragment fragment = (CreateFragment) fragments
                            .get(0);
                    fragment.loadCreatingList(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Runs on every networked resume, whatever needRefresh is; the false argument differs
            // from the true given to loadCreatingList above.
            try {
                CreateFragment fragment = (CreateFragment) fragments.get(0);
                fragment.loadFontList(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Shows the loading state in the filter menu and fetches groups again; on a first
            // launch this follows the load already started in onCreate.
            loadFontGroups();

            SettingsManager.getInstance().checkUpdate(settingsListener);
        }
    }
    
    @Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Any failure while unregistering is swallowed, so super.onDestroy and the stack removal
		// still run.
		try {
			if (null != receiver) {
				unregisterReceiver(receiver);
			}
		} catch (Exception e) {

		}
		super.onDestroy();
		ActivityStack.finishActivity(this);
	}

	/**
	 * The body does nothing and super is not called, so no view or fragment state is written to
	 * the bundle.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}

    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
		case R.id.layout_main_tab_create:
			// Pager positions in this switch follow the fragments list: messages is position 2 and
			// mine is 3, though their tab cases appear in the other order here.
			viewPager.setCurrentItem(0, false);
	        headerTitle.setText(getResources().getString(R.string.app_name));
			updateTabSelection();
			EventTracker.reportEvent(this, null, 9);
			break;
		case R.id.layout_main_tab_fontlib:
			viewPager.setCurrentItem(1, false);
			headerTitle.setText(getResources().getString(R.string.personalfont_fontlocal_fontlib));
			updateTabSelection();
			EventTracker.reportEvent(this, null, 5);
			break;
		case R.id.layout_main_tab_mine:
			viewPager.setCurrentItem(3, false);
			headerTitle.setText(getResources().getString(R.string.index_page_mine));
			updateTabSelection();
			EventTracker.reportEvent(this, null, 7);
			break;
		case R.id.layout_main_tab_msg:
			viewPager.setCurrentItem(2, false);
			headerTitle.setText(getResources().getString(R.string.index_page_msg));
			try {
	    		// Opening the messages tab asks that page to load only if it has nothing yet; the
	    		// cast is guarded so a failure just prints.
	    		MessageFragment messageFragment = (MessageFragment) fragments.get(2);
	    		messageFragment.refreshIfEmpty();
	    	}catch(Exception e){e.printStackTrace();}
			updateTabSelection();
			EventTracker.reportEvent(this, null, 6);
			break;
		case R.id.layout_main_tab_add:
		case R.id.layout_main_tab_tip_add:
			// The add button and its tip both open the add menu, hide the tip and record that font
			// making was clicked. The case then falls through to default, which only breaks.
			toggleAddMenu(true);
			
			setAddTipVisible(false);
			FontConfig.getInstance().markFontMakeClicked();

			EventTracker.reportEvent(this, null, 8);
		default:
			break;
		}
    }

	/**
	 * Selects exactly one of the four page tabs to match the pager's current item; the add tab is
	 * never selected, and any position outside 0 to 3 leaves all states unchanged.
	 */
	private void updateTabSelection() {
    	switch(viewPager.getCurrentItem()){
    	case 0:
    		tabCreate.setSelected(true);
    		tabFontLib.setSelected(false);
    		tabMsg.setSelected(false);
    		tabMine.setSelected(false);
    		break;
    	case 1:
    		tabCreate.setSelected(false);
    		tabFontLib.setSelected(true);
    		tabMsg.setSelected(false);
    		tabMine.setSelected(false);
    		break;
		case 2:
    		tabCreate.setSelected(false);
    		tabFontLib.setSelected(false);
    		tabMsg.setSelected(true);
    		tabMine.setSelected(false);
    		break;
		case 3:
    		tabCreate.setSelected(false);
    		tabFontLib.setSelected(false);
    		tabMsg.setSelected(false);
    		tabMine.setSelected(true);
    		break;
		default:
    		break;
    	}
	}

    @Override
    public void onBackPressed() {
        // Checked in order: an open filter menu closes first, then an open add menu, and only then
        // does the exit timer apply.
        if (fontLibMenu.getVisibility() == View.VISIBLE) {
            this.toggleFontLibMenu(false);
        } else if (addFontMenu.getVisibility() == View.VISIBLE) {
            this.toggleAddMenu(false);
        } else if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtil.showToast(this, "再按一次退出", Toast.LENGTH_LONG);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            ActivityStack.finishAll();
        }
    }

    private void refreshPersonalInfo() {
        // Ids of zero or below skip the request.
        if (UserSession.getInstance().getUserId() > 0) {
            PersonalLogic.getInstance().requestPersonalInfo(UserSession.getInstance().getUserId(), new PersonalInfoCallback(this));
        }
    }

    private void refreshFontStatus() {
        updateUnreadBadge();
        if (UserSession.getInstance().getUserId() > 0)
            MessageApi.getInstance().getMessageNewCount(UserSession.getInstance().getUserId(), FontConfig.getInstance().getMsgInfoId(UserSession.getInstance().getUserId()),
                    FontConfig.getInstance().getMsgDetailId(UserSession.getInstance().getUserId()), new MessageCountCallback(this));
    }

    public void updateUnreadBadge() {
        try {
            // Reads the static count kept by MessageFragment: above zero it shows the formatted
            // number, otherwise it hides the badge and clears the text.
            if (MessageFragment.pendingRefreshes > 0) {
                msgUnreadText.setVisibility(View.VISIBLE);
                msgUnreadText.setText(StringUtil.formatCount(MessageFragment.pendingRefreshes));

            } else {
                msgUnreadText.setVisibility(View.GONE);
                msgUnreadText.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setAddTipVisible(boolean visible) {
        try {
            // The tip shows only when it is asked for and isFontMakeClicked() is false; every
            // other case hides it.
            if (visible && !FontConfig.getInstance().isFontMakeClicked()) {
                addTipView.setVisibility(View.VISIBLE);
            } else {
                addTipView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void toggleFontLibMenu(boolean visible) {
        if (isAnimating) return;

        if (visible) {
            if (fontLibMenu.getVisibility() == View.GONE) {
                // Made visible before the slide starts, so it animates from one screen height
                // below up to its place.
                fontLibMenu.setVisibility(View.VISIBLE);

                Animation.AnimationListener listener = new MainAnimationListener(this);
                TranslateAnimation animation = new TranslateAnimation(0, 0, MainApplication.getInstance().getScreenHeight(), 0);
                animation.setDuration(200L);
                animation.setInterpolator(new DecelerateInterpolator());
                animation.setAnimationListener(listener);
                fontLibMenu.startAnimation(animation);
            }

        } else {
            // Hiding only slides the menu down; this method never sets GONE, so the view stays
            // VISIBLE until something else changes it, and until then a further hide call slides
            // it again.
            if (fontLibMenu.getVisibility() == View.VISIBLE) {
                Animation.AnimationListener listener = new MainHideAnimationListener(this);
                TranslateAnimation animation = new TranslateAnimation(0, 0, 0, MainApplication.getInstance().getScreenHeight());
                animation.setDuration(200L);
                animation.setInterpolator(new DecelerateInterpolator());
                animation.setAnimationListener(listener);
                fontLibMenu.startAnimation(animation);
            }

        }

    }

    private void initFontLibMenu() {
        fontLibMenu = (RelativeLayout) findViewById(R.id.layout_main_fontlibmenu);
        waitingLayout = findViewById(R.id.layout_waitings);
        waitingText = (TextView) findViewById(R.id.text_waitings);
        waitingProgress = (ProgressBar) findViewById(R.id.progress_waitings);
        retryButton = (Button) findViewById(R.id.btn_waitings_retry);

        contentScroll = (ScrollView) findViewById(R.id.scroll_content_fragmentmainfontlib);
        styleContainer = (LinearLayout) findViewById(R.id.layout_infosshow_fragmentmainfontlib_style);
        themeContainer = (LinearLayout) findViewById(R.id.layout_infosshow_fragmentmainfontlib_theme);
        fontAllText = (TextView) findViewById(R.id.text_fontall_fragmentmainfontlib);
        // The indicator beside the all-fonts text; populateFontGroups shows it when selectedId
        // holds the all-fonts value.
        selectedIndicator = findViewById(R.id.img_fontlibmenu_selected);

        findViewById(R.id.textview_fontlib_menuclose).setOnClickListener(new MainRefreshClickListener(this));
        fontAllText.setOnClickListener(new TabClickListener(this));
        loadFontGroups();
    }

    final void populateFontGroups() {
        contentScroll.setVisibility(View.VISIBLE);
        waitingLayout.setVisibility(View.GONE);
        // A selectedId of Integer.MIN_VALUE means all fonts. In that case the indicator beside the
        // all-fonts text marks the selection; otherwise its visibility is left as it was.
        if (selectedId == Integer.MIN_VALUE) {
            // 全部字体
            selectedIndicator.setVisibility(View.VISIBLE);
            selectedView = selectedIndicator;
        }

        // 填充数据
        LinearLayout containter = null;

        // Four cells per row share the screen width less the width_30 margin and 3 px more. For
        // example, with a 1080 px screen and a 45 px dimension, each cell is (1080 - 45 - 3) / 4 =
        // 258 px.
        int width = (MainApplication.getInstance().getScreenWidth() - (int) getResources().getDimension(R.dimen.width_30) - 3) / 4;

        int ico_size = (int) getResources().getDimension(R.dimen.width_15);
        int paddingSize = (int) getResources().getDimension(R.dimen.width_3);

        // Old rows are dropped first, so each load rebuilds the grid; an empty style list leaves
        // the container empty.
        styleContainer.removeAllViews();
        for (int i = 0; i < fontGroups.style.size(); i++) {
            FontGroupStyleItem itemStyle = fontGroups.style.get(i);

            // A new horizontal row starts at every fourth item, and the finished row is added only
            // when the next one begins. For 6 styles, row one holds items 0 to 3 and is added at
            // i=4; row two holds 4 and 5 and is added at i=5, the last index.
            if (i % 4 == 0) {
                if (containter != null)
                    styleContainer.addView(containter);

                containter = new LinearLayout(this);
                LinearLayout.LayoutParams params_content = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Rows after the first move up 1 px so that neighbouring cell borders overlap
                // instead of doubling.
                if (i != 0) params_content.setMargins(0, -1, 0, 0);
                containter.setLayoutParams(params_content);
                containter.setOrientation(LinearLayout.HORIZONTAL);
            }

            RelativeLayout layout = new RelativeLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
            // Cells after the first in a row move left 1 px for the same border overlap.
            if (i % 4 != 0) params.setMargins(-1, 0, 0, 0);
            layout.setLayoutParams(params);

            LinearLayout content = new LinearLayout(this);
            RelativeLayout.LayoutParams p_content = new RelativeLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
            if (i % 4 != 0) params.setMargins(-1, 0, 0, 0);
            content.setLayoutParams(p_content);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setPadding(0, paddingSize, 0, paddingSize);

            TextView textName = new TextView(this);
            textName.setLayoutParams(new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT));
            textName.setTextColor(0xFF999999);
            textName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.size_14));
            textName.setGravity(Gravity.CENTER);
            textName.setText(itemStyle.style_name);

            TextView textNum = new TextView(this);
            textNum.setLayoutParams(new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT));
            textNum.setTextColor(0xFF999999);
            textNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.size_14));
            textNum.setGravity(Gravity.CENTER);
            textNum.setText(itemStyle.ziku_count + "");

            content.addView(textName);
            content.addView(textNum);
            content.setBackgroundResource(R.drawable.selector_bookgroup_category_bg);

            layout.addView(content);
            ImageView ico = new ImageView(this);
            RelativeLayout.LayoutParams addanisizep = new RelativeLayout.LayoutParams(ico_size, ico_size);
            addanisizep.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            addanisizep.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ico.setLayoutParams(addanisizep);
            ico.setImageResource(R.drawable.ic_fontlib_selected);
            // Both grids give their selection icons the same id, 1.
            ico.setId(1);
            layout.addView(ico);
            //init
            ico.setVisibility(View.GONE);
            if (selectedId != Integer.MIN_VALUE && selectedIsStyle) {
            	if (selectedId == itemStyle.style_id) {
            		ico.setVisibility(View.VISIBLE);
            		selectedView = ico;
            	}
            }
            // Each cell's listener is given its own style item.
            layout.setOnClickListener(new FontGroupStyleClickListener(this, itemStyle));
            containter.addView(layout);
            // Adds the last, possibly partial row, which the i % 4 check above never adds.
            if (i == fontGroups.style.size() - 1)
                styleContainer.addView(containter);
        }

        // Reset so the theme grid starts its own rows instead of adding to the last style row.
        containter = null;
        themeContainer.removeAllViews();
        for (int i = 0; i < fontGroups.sub.size(); i++) {
            FontGroupSubItem itemGroup = fontGroups.sub.get(i);
            Logger.logError("", "i="+i+"   itemGroup name="+itemGroup.sub_name);

            if (i % 4 == 0) {
                if (containter != null)
                    themeContainer.addView(containter);

                containter = new LinearLayout(this);
                LinearLayout.LayoutParams params_content = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                if (i != 0) params_content.setMargins(0, -1, 0, 0);
                containter.setLayoutParams(params_content);
                containter.setOrientation(LinearLayout.HORIZONTAL);
            }

            RelativeLayout layout = new RelativeLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
            if (i % 4 != 0) params.setMargins(-1, 0, 0, 0);
            layout.setLayoutParams(params);

            LinearLayout content = new LinearLayout(this);
            RelativeLayout.LayoutParams p_content = new RelativeLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
            if (i % 4 != 0) params.setMargins(-1, 0, 0, 0);
            content.setLayoutParams(p_content);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setPadding(0, paddingSize, 0, paddingSize);

            TextView textName = new TextView(this);
            textName.setLayoutParams(new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT));
            textName.setTextColor(0xFF999999);
            textName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.size_14));
            textName.setGravity(Gravity.CENTER);
            textName.setText(itemGroup.sub_name);

            TextView textNum = new TextView(this);
            textNum.setLayoutParams(new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT));
            textNum.setTextColor(0xFF999999);
            textNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.size_14));
            textNum.setGravity(Gravity.CENTER);
            textNum.setText(itemGroup.ziku_count + "");

            content.addView(textName);
            content.addView(textNum);
            content.setBackgroundResource(R.drawable.selector_bookgroup_category_bg);

            layout.addView(content);

            ImageView ico = new ImageView(this);
            RelativeLayout.LayoutParams addanisizep = new RelativeLayout.LayoutParams(ico_size, ico_size);
            addanisizep.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            addanisizep.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ico.setLayoutParams(addanisizep);
            ico.setId(1);
            ico.setImageResource(R.drawable.ic_fontlib_selected);
            layout.addView(ico);
            //init
            ico.setVisibility(View.GONE);
            // Same rule as the style grid, but for sub items: the id is compared to sub_id only
            // when selectedIsStyle is false, so a style id and a sub id with the same number never
            // both show as selected.
            if (selectedId != Integer.MIN_VALUE && !selectedIsStyle) {
            	if (selectedId == itemGroup.sub_id) {
            		ico.setVisibility(View.VISIBLE);
            		selectedView = ico;
            	}
            }
            layout.setOnClickListener(new FontGroupSubClickListener(this, itemGroup));
            containter.addView(layout);

            // Adds the final row of the theme grid, whether or not it is full.
            if (i == fontGroups.sub.size() - 1)
                themeContainer.addView(containter);
        }
    }

    /**
     * Hides the grid and shows the spinner and text without the retry button; showError and
     * populateFontGroups switch it back.
     */
    private void showLoading() {
        contentScroll.setVisibility(View.GONE);
        waitingLayout.setVisibility(View.VISIBLE);
        waitingProgress.setVisibility(View.VISIBLE);
        waitingText.setText("加载中...");
        retryButton.setVisibility(View.GONE);
    }

    void showError(String message) {
        contentScroll.setVisibility(View.GONE);
        waitingProgress.setVisibility(View.GONE);
        waitingLayout.setVisibility(View.VISIBLE);
        waitingText.setText(message);
        retryButton.setVisibility(View.VISIBLE);
        // A new listener is set on every error, which replaces the earlier one on the same button.
        retryButton.setOnClickListener(new ReloadClickListener(this));
    }

    /**
     * Every group load first moves the menu to the loading state; dataListener then receives the
     * result.
     */
    public void loadFontGroups() {
        showLoading();
        MainLogic.getInstance().getMainFontGroupList(dataListener);
    }

    /**
     * Found in initAddMenu, which initTabs calls at the start of onCreate; onBackPressed and
     * toggleAddMenu read it.
     */
    RelativeLayout addFontMenu;

    private void initAddMenu() {
        addFontMenu = (RelativeLayout) findViewById(R.id.layout_main_menu_add_font);
        findViewById(R.id.layout_main_menu_add_writing).setOnClickListener(new FontMakingClickListener(this));
        findViewById(R.id.layout_main_menu_add_camear).setOnClickListener(new CreateFontClickListener(this));
        findViewById(R.id.layout_main_menu_add_close).setOnClickListener(new ReloadClickListener2(this));
    }

    /**
     * Same slide rules as toggleFontLibMenu: show only from GONE, hide only from VISIBLE, ignored
     * while isAnimating is set, and hiding leaves the visibility as VISIBLE here.
     */
    public void toggleAddMenu(boolean visible) {
        if (isAnimating) return;
        if (visible) {
            if (addFontMenu.getVisibility() == View.GONE) {
                addFontMenu.setVisibility(View.VISIBLE);
                Animation.AnimationListener listener = new MenuAnimationListener(this);
                TranslateAnimation animation = new TranslateAnimation(0, 0, MainApplication.getInstance().getScreenHeight(), 0);
                animation.setDuration(200L);
                animation.setInterpolator(new DecelerateInterpolator());
                animation.setAnimationListener(listener);
                addFontMenu.startAnimation(animation);
            }
        } else {
            if (addFontMenu.getVisibility() == View.VISIBLE) {
                Animation.AnimationListener listener = new HideAnimationListener(this);
                TranslateAnimation animation = new TranslateAnimation(0, 0, 0, MainApplication.getInstance().getScreenHeight());
                animation.setDuration(200L);
                animation.setInterpolator(new DecelerateInterpolator());
                animation.setAnimationListener(listener);
                addFontMenu.startAnimation(animation);
            }

        }

    }

    public class MyReceiver extends BroadcastReceiver {
    	
            @Override
            public void onReceive(Context context, Intent intent) {
            	// Font list updates reload the creating list on the create page, position 0.
            	if (intent.getAction().equals("com.galvovex.fontcreator.UPDATE_FONT_LIST")) {
            		Logger.logError("", "首页刷新列表");
            		 try {
                         CreateFragment fragment = (CreateFragment) fragments
                                 .get(0);
                         fragment.loadCreatingList(true);
                     } catch (Exception e) {
                         e.printStackTrace();
                     }
            	} else if (intent.getAction().equals("com.galvovex.fontcreator.UPDATE_FONT_FINISHED_COUNTS")) {
            		Logger.logError("", "首页更新进度");
                	try {
                		// Both ids default to -1, and both must be above zero before the create
                		// page updates a row. A finished_count of 0 is also rejected and only
                		// logged. The empty-string prefix turns a missing date into the text
                		// "null".
                		int ziku_id = intent.getIntExtra("ziku_id", -1);
                		int finished_count = intent.getIntExtra("finished_count", -1);
                		String date = "" + intent.getStringExtra("date");
                		if ((ziku_id > 0) && (finished_count > 0)) {
                			Logger.logError("", "更新进度");
                			CreateFragment fragment = (CreateFragment) fragments.get(0);
                			fragment.updateItemProgress(ziku_id, finished_count, date);
                		} else {
                			Logger.logError("", "更新进度失败");
                		}
                	}catch(Exception e){e.printStackTrace();}
            	} else if (intent.getAction().equals("com.galvovex.fontcreator.UPDATE_MESSAGE_LIST")) {
                	try {
                		// Message list updates make the message page, position 2, reload its
                		// messages.
                		MessageFragment messageFragment = (MessageFragment) fragments.get(2);
                		messageFragment.loadMessages(true);
                	}catch(Exception e){e.printStackTrace();}
            	}
            }
    }

	
}
