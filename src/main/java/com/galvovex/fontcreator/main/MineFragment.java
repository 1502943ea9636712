/*
 * Shows the signed-in user's own page: avatar, name, template count and font count, plus rows that
 * open the personal info, templates, fonts, feedback and settings screens. onCreateView fills in
 * the name and avatar from UserSession. onResume refreshes the counts: the template count
 * directly, and the font count on a pool thread through FontCountLoader, whose callback writes
 * fontCountText on the UI thread. updateUserInfo lets callers push changed profile data into the
 * header.
 */
package com.galvovex.fontcreator.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.ThreadPoolManager;
import com.galvovex.fontcreator.commbean.PersonalInfo;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.personal.ActivityPersonal;
import com.galvovex.fontcreator.settings.ActivityFeedBack;
import com.galvovex.fontcreator.settings.ActivitySettings;
import com.galvovex.fontcreator.settings.myfonts.ActivityFonts;
import com.galvovex.fontcreator.settings.mytemplates.ActivityTemplates;
import com.galvovex.fontcreator.util.EventTracker;
import com.galvovex.fontcreator.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 功能：我的界面
 * 
 */
public class MineFragment extends Fragment implements View.OnClickListener {

	/**
	 * 上下文环境变量
	 */
	private Context context;

	/**
	 * 头像
	 */
	private ImageView headImage;

	/**
	 * 显示昵称
	 */
	private TextView nameText;

	/**
	 * 显示所有字帖数量
	 */
	private TextView templateCountText;

	/**
	 * 显示所有字体数量
	 */
	TextView fontCountText;

	/**
	 * 根视图
	 */
	private View rootView;

	/**
	 * 构造函数
	 */
	public MineFragment() {
	}

	/*
	 * (非 Javadoc) <p>Title: onActivityCreated</p> <p>Description: </p>
	 * 
	 * @param state
	 * 
	 * @see
	 * android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(Bundle state) {
		super.onActivityCreated(state);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.logInfo("FragmentMainFontlib", "FragmentMainFontlib onCreateView");

		context = getActivity();
		rootView = inflater.inflate(R.layout.fragment_main_mine, container,
				false);

		headImage = (ImageView) rootView.findViewById(R.id.img_mine_head);
		nameText = (TextView) rootView.findViewById(R.id.text_mine_name);
		templateCountText = (TextView) rootView
				.findViewById(R.id.mine_template_tv_num);
		// Package-visible so FontCountUpdater can write the font count into it.
		fontCountText = (TextView) rootView.findViewById(R.id.mine_font_tv_num);

		// The name is read from UserSession only here; later changes arrive only through
		// updateUserInfo.
		nameText.setText("" + UserSession.getInstance().getUserName());
		// 最新头像路径
		ImageLoader.getInstance().displayImage(
				"" + UserSession.getInstance().getToken(), headImage,
				ImageOptions.getInstance().getAvatarOptions());

		// All five rows share this fragment as their listener and are told apart by view id in
		// onClick.
		rootView.findViewById(R.id.layout_mine_head).setOnClickListener(this);
		rootView.findViewById(R.id.layout_mine_feedback)
				.setOnClickListener(this);
		rootView.findViewById(R.id.layout_mine_setting).setOnClickListener(this);
		rootView.findViewById(R.id.layout_mine_template)
				.setOnClickListener(this);
		rootView.findViewById(R.id.layout_mine_font).setOnClickListener(this);

		return rootView;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_mine_head:
			startActivity(new Intent(getActivity(), ActivityPersonal.class));// 个人信息页
			// The head, feedback and settings rows report an EventTracker event after starting
			// their screen; the template and font rows report none.
			EventTracker.reportEvent(getActivity(), null, 77);
			break;

		case R.id.layout_mine_template:
			startActivity(new Intent(getActivity(), ActivityTemplates.class));// 字帖
			break;

		case R.id.layout_mine_font:
			startActivity(new Intent(getActivity(), ActivityFonts.class));// 字体
			break;

		case R.id.layout_mine_feedback:// 意见反馈
			startActivity(new Intent(getActivity(), ActivityFeedBack.class));
			EventTracker.reportEvent(getActivity(), null, 78);
			break;

		case R.id.layout_mine_setting:// 设置
			startActivity(new Intent(getActivity(), ActivitySettings.class));
			EventTracker.reportEvent(getActivity(), null, 79);
			break;

		default:
			break;
		}
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Counts are refreshed on every resume, so they reflect changes made in the screens opened
		// from here.
		templateCountText.setText(ActivityTemplates.countTemplates() + "个");

		// The font count needs a MainLogic request, so it runs on the thread pool; fontCountText
		// keeps its old text until FontCountUpdater replaces it.
		ThreadPoolManager.getInstance().execute(new FontCountLoader(this));
	}

	/**
	 * 功能：根据记录描述更新内容显示
	 * 
	 * @param info
	 *            新的个人描述信息对象
	 */
	public void updateUserInfo(PersonalInfo info) {
		// A null info leaves the avatar and name unchanged. Otherwise the avatar is reloaded from
		// the session and the name is taken from info.user_name.
		if (info != null) {
			ImageLoader.getInstance().displayImage(
					"" + UserSession.getInstance().getToken(), headImage,
					ImageOptions.getInstance().getAvatarOptions());
			nameText.setText(info.user_name);
		}
	}

}
