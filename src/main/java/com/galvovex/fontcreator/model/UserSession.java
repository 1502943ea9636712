package com.galvovex.fontcreator.model;

import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.UserConfig;
import com.galvovex.fontcreator.main.MessageFragment;

/**
 * 用户登录session类，统一管理用户信息
 */
public class UserSession {
	private static UserSession instance = null;
	// guest的userId为0
	public static int guestId = 0;

	private int userId;
	private String token;
	private String userName;
	private String nickName;
	private String email;
	private boolean phoneReg;

	private UserSession() {
	}

	/**
	 * Created on first use and filled from UserConfig straight away, so the first caller already
	 * sees the stored login.
	 */
	public static UserSession getInstance() {
		if (null == instance) {
			instance = new UserSession();
			loadFromPrefs();
		}
		return instance;
	}

	private static void loadFromPrefs() {
		// Some fields are stored under a UserConfig key with a different name: token through Url,
		// email through Labels. Keep this mapping in step with saveToPrefs.
		instance.userId = UserConfig.getInstance().getUid();
		instance.userName = UserConfig.getInstance().getUname();
		instance.token = UserConfig.getInstance().getUrl();
		instance.email = UserConfig.getInstance().getLabels();
		instance.nickName = UserConfig.getInstance().getNameLogin();
		instance.phoneReg = UserConfig.getInstance().isPhoneReg();
	}

	private void saveToPrefs() {
		UserConfig.getInstance().setUid(this.userId);
		UserConfig.getInstance().setUname(this.userName);
		UserConfig.getInstance().setUrl(this.token);
		UserConfig.getInstance().setLabels(this.email);
		UserConfig.getInstance().setNameLogin(this.nickName);
		UserConfig.getInstance().setPhoneReg(this.phoneReg);
	}

	// getters and setters
	public int getUserId() {
		return userId;
	}

	/**
	 * Every setter writes through to UserConfig at once, so the stored copy never lags behind the
	 * field.
	 */
	public void setUserId(int userId) {
		this.userId = userId;
		UserConfig.getInstance().setUid(this.userId);
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
		UserConfig.getInstance().setUrl(this.token);
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
		UserConfig.getInstance().setUname(this.userName);
	}

	public void setNickName(String s) {
		this.nickName = s;
		UserConfig.getInstance().setNameLogin(this.nickName);
	}

	public void setEmail(String s) {
		this.email = s;
		UserConfig.getInstance().setLabels(this.email);
	}

	public void setPhoneReg(Boolean b) {
		this.phoneReg = b;
		UserConfig.getInstance().setPhoneReg(this.phoneReg);
	}

	// clear session and save to persistence
	public void logout() {
		// remove push alias
		PushAliasManager.getInstance().removeAlias(MainApplication.getInstance(),
				userId, true);
		// empty user session
		this.userId = UserSession.guestId;// guest id
		// The alias removal above uses the old userId, so it must stay before the reset to
		// guestId.
		this.userName = "";
		this.token = "";
		this.nickName = "";
		this.email = "";
		this.phoneReg = false;
		this.saveToPrefs();
		// reset the pending refresh counter
		MessageFragment.pendingRefreshes = 0;
	}

	// get data folder for this user
	public String getUserFolder() {
		String result = "";
		// Only positive ids get their own folder; guest 0 and any negative id share "nouser".
		// Example: userId 42 gives "founderfontcreator/.user_id42".
		if (userId > 0)
			result = "founderfontcreator/.user_id" + String.valueOf(userId);
		else
			result = "founderfontcreator/nouser";
		return result;
	}

	// get folder of the fonts created by this user
	public String getFontFolder() {
		String result = "";
		// Same rule as getUserFolder: userId 42 gives ".../created_fonts/42", and guest gets
		// ".../created_fonts/nouser".
		if (userId > 0)
			result = "founderfontcreator/personalfont/created_fonts/" + String.valueOf(userId);
		else
			result = "founderfontcreator/personalfont/created_fonts/nouser";
		return result;
	}
}
