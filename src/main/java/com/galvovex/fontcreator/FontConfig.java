/*
 * Keeps the app's settings in one named preference store, reached through a single shared instance
 * that getInstance creates on first use. Each getter passes a fixed key and a default to the
 * inherited PrefsStore getters, and the matching setter writes the same key, so a value and its
 * default sit in one line. Per-user, per-font and per-level keys are made by the two key helpers,
 * which join a name and its ids with underscores. The store's Context is the application object,
 * which is null until MainApplication.onCreate has run.
 */
package com.galvovex.fontcreator;

import android.content.Context;

import com.galvovex.fontcreator.util.PrefsStore;

/**
 * App settings kept under the store name "font_config": the writing pen, the guide overlays,
 * per-user and per-font progress and the tips already shown. Per-user values carry the uid in
 * their key, per-font values the uid and the font id, per-level values also the level.
 */
public class FontConfig extends PrefsStore {

    /**
     * Created by the first getInstance call and then kept for the life of the process.
     */
    private static FontConfig instance;

    /**
     * Private, so getInstance is the only way to get the store; the name passed here picks the
     * preference file every key below is read from and written to.
     */
    private FontConfig() {
        super("font_config");
    }

    public static FontConfig getInstance() {
        if (instance == null) {
            instance = new FontConfig();
        }
        return instance;
    }

    @Override
    protected Context getContext() {
        return MainApplication.getInstance();
    }

    /**
     * Example: key("threshold", 7, 12) gives "threshold_7_12". fid is an Object, so int and String
     * font ids share one key form: 12 and "12" give the same key.
     */
    private static String key(String name, int uid, Object fid) {
        return name + "_" + uid + "_" + fid;
    }

    /**
     * Example: key("camera_share_pdf_tip", 7, 12, 2) gives "camera_share_pdf_tip_7_12_2", one flag
     * per user, font and level.
     */
    private static String key(String name, int uid, Object fid, int lvl) {
        return name + "_" + uid + "_" + fid + "_" + lvl;
    }

    // ---- writing pen ----

    /**
     * Index into BrushConfig.brushNameStrings; the round head (2) until one is chosen.
     */
    public int getBrushTypeId() { return getInt("brush_type_id", 2); }

    /**
     * Stores the index as given, with no range check.
     */
    public void setBrushTypeId(int id) { setInt("brush_type_id", id); }

    /**
     * Pen width, 5 to 30.
     */
    public int getBrushWidth() { return getInt("brush_width", 15); }

    /**
     * Stores the width as given; nothing here clamps it to 5 to 30.
     */
    public void setBrushWidth(int width) { setInt("brush_width", width); }

    /**
     * 0 speed, 1 pressure, 2 both; indexes AppPaths.STYLE_NAMES.
     */
    public int getPressMode() { return getInt("press_mode", 0); }

    /**
     * Stores the mode as given; a value outside 0 to 2 would index past STYLE_NAMES.
     */
    public void setPressMode(int mode) { setInt("press_mode", mode); }

    /**
     * Treats the device as pressure-capable whatever its model.
     */
    public boolean isLocalPressEnabled() { return getBoolean("local_press_enabled", false); }

    // ---- style per user ----

    /**
     * The chosen style id; "" while none is chosen.
     */
    public String getStyle(int uid) { return getString("style_" + uid, ""); }

    /**
     * Key "style_" plus uid, for example "style_7"; the name below uses "style_name_7", so the two
     * never collide.
     */
    public void setStyle(int uid, String styleId) { setString("style_" + uid, styleId); }

    public String getStyleName(int uid) { return getString("style_name_" + uid, ""); }

    public void setStyleName(int uid, String styleName) { setString("style_name_" + uid, styleName); }

    // ---- guide overlays on the writing pad ----

    public boolean isGridShown() { return getBoolean("copywriting_grid", false); }

    public void setGridShown(boolean shown) { setBoolean("copywriting_grid", shown); }

    public boolean isMiGridShown() { return getBoolean("copywriting_mi", false); }

    public void setMiGridShown(boolean shown) { setBoolean("copywriting_mi", shown); }

    public boolean isTwoLinesShown() { return getBoolean("copywriting_2", false); }

    public void setTwoLinesShown(boolean shown) { setBoolean("copywriting_2", shown); }

    public boolean isElevenLinesShown() { return getBoolean("copywriting_11", false); }

    public void setElevenLinesShown(boolean shown) { setBoolean("copywriting_11", shown); }

    public boolean isContourShown() { return getBoolean("copywriting_contour", false); }

    public void setContourShown(boolean shown) { setBoolean("copywriting_contour", shown); }

    /**
     * Reads the same "copywriting_mi" key as isMiGridShown; the two methods always agree.
     */
    public boolean isCopyWritingMi() { return isMiGridShown(); }

    /**
     * Same key as isTwoLinesShown.
     */
    public boolean isCopyWriting2() { return isTwoLinesShown(); }

    /**
     * Same key as isElevenLinesShown.
     */
    public boolean isCopyWriting11() { return isElevenLinesShown(); }

    // ---- per font ----

    /**
     * Number of characters written up to the current level: 0, 898, 1851 or 6886.
     */
    public int getCurrentThreshold(int uid, int fid) { return getInt(key("threshold", uid, fid), 0); }

    /**
     * Stored as given; nothing here checks it against the level totals.
     */
    public void setCurrentThreshold(int uid, int fid, int threshold) { setInt(key("threshold", uid, fid), threshold); }

    /**
     * The server's time of the last upload of this font, a number; 0 when none is stored.
     */
    public Long getFontCreateUpdateTime(int uid, int fid) {
        // The time is stored as text and parsed here, so the stored string must be a decimal
        // number: "12345" gives 12345L, and with nothing stored the default "0" gives 0L. Any
        // other text makes Long.valueOf throw NumberFormatException.
        return Long.valueOf(getString(key("update_time", uid, fid), "0"));
    }

    /**
     * Saves the text unparsed; getFontCreateUpdateTime parses it later, so only digits can be read
     * back.
     */
    public void setFontCreateUpdateTime(int uid, int fid, String time) { setString(key("update_time", uid, fid), time); }

    public boolean isPrimaryTipShown(int uid, int fid) { return getBoolean(key("primary_tip", uid, fid), false); }

    public void setPrimaryTipShown(int uid, int fid, boolean shown) { setBoolean(key("primary_tip", uid, fid), shown); }

    public boolean isMiddleTipShown(int uid, int fid) { return getBoolean(key("middle_tip", uid, fid), false); }

    public void setMiddleTipShown(int uid, int fid, boolean shown) { setBoolean(key("middle_tip", uid, fid), shown); }

    public boolean isSeniorTipShown(int uid, int fid) { return getBoolean(key("senior_tip", uid, fid), false); }

    public void setSeniorTipShown(int uid, int fid, boolean shown) { setBoolean(key("senior_tip", uid, fid), shown); }

    /**
     * True for a camera font just created and not yet photographed.
     */
    public boolean isCameraFontFirst(int uid, String fid) { return getBoolean(key("camera_first", uid, fid), false); }

    /**
     * Only ever writes true; nothing in this class clears the flag.
     */
    public void setCameraFontFirst(int uid, String fid) { setBoolean(key("camera_first", uid, fid), true); }

    public boolean isCameraModelPdfDownloaded(int uid, String fid) { return getBoolean(key("camera_model_pdf", uid, fid), false); }

    /**
     * Like the camera-first flag, this only ever sets true.
     */
    public void markCameraModelPdfDownloaded(int uid, String fid) { setBoolean(key("camera_model_pdf", uid, fid), true); }

    // ---- per font and level ----

    public boolean isCameraSharePdfTipShown(int uid, int fid, int lvl) { return getBoolean(key("camera_share_pdf_tip", uid, fid, lvl), false); }

    public void markCameraSharePdfTip(int uid, int fid, int lvl) { setBoolean(key("camera_share_pdf_tip", uid, fid, lvl), true); }

    public boolean isCameraDownloadPdfTipShown(int uid, int fid, int lvl) { return getBoolean(key("camera_download_pdf_tip", uid, fid, lvl), false); }

    public void markCameraDownloadPdfTip(int uid, int fid, int lvl) { setBoolean(key("camera_download_pdf_tip", uid, fid, lvl), true); }

    public boolean isSharePdfTipShown(int uid, int fid, int lvl) { return getBoolean(key("share_pdf_tip", uid, fid, lvl), false); }

    public void markSharePdfTipShown(int uid, int fid, int lvl) { setBoolean(key("share_pdf_tip", uid, fid, lvl), true); }

    public void markPdfDownloadRequested(int uid, int fid, int lvl) { setBoolean(key("pdf_download_requested", uid, fid, lvl), true); }

    // ---- app-wide flags ----

    public boolean isCameraTakeTipShown() { return getBoolean("camera_take_tip", false); }

    public void markCameraTakeTipShown() { setBoolean("camera_take_tip", true); }

    public boolean isFontMakeClicked() { return getBoolean("font_make_clicked", false); }

    public void markFontMakeClicked() { setBoolean("font_make_clicked", true); }

    /**
     * Defaults to true, so pushes stay on until they are turned off.
     */
    public boolean isPushMsgsEnabled() { return getBoolean("push_msgs_enabled", true); }

    public void setPushMsgsEnabled(boolean enabled) { setBoolean("push_msgs_enabled", enabled); }

    // ---- messages: the highest ids already seen ----

    public String getMsgInfoId(int uid) { return getString("msg_info_id_" + uid, "0"); }

    /**
     * The id is kept as text; its default "0" is read back when nothing is stored.
     */
    public void setMsgInfoId(int uid, String id) { setString("msg_info_id_" + uid, id); }

    public String getMsgDetailId(int uid) { return getString("msg_detail_id_" + uid, "0"); }

    public void setMsgDetailId(int uid, String id) { setString("msg_detail_id_" + uid, id); }

    // ---- accounts ----

    /**
     * The last account name used on the fontwriter sign-in; null when none.
     */
    public String getFontWriterLoginName() { return getString("fontwriter_login_name", null); }

    /**
     * Overwrites the name kept from the previous sign-in.
     */
    public void setFontWriterLoginName(String name) { setString("fontwriter_login_name", name); }

    public void setDownloadEmailEnabled(int uid, boolean enabled) { setBoolean("download_email_" + uid, enabled); }
}
