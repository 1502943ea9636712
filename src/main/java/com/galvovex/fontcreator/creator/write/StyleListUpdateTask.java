/*
 * Applies a style list load on the UI thread. A non-empty list replaces the activity's styles,
 * installs a new adapter, and restores the user's saved style or falls back to the first one. An
 * empty list or a failure is reported differently, depending on whether the user started the load.
 */
package com.galvovex.fontcreator.creator.write;

import android.view.View;

import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.PersonalFontCreateStyleList;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.model.UserSession;

class StyleListUpdateTask implements Runnable {
    /**
     * True when the user asked for this load, which chooses in-view status over a toast.
     */
    final boolean isUserInitiative;
    final PersonalFontCreateStyleList list;
    final StyleListCallback owner;
    final boolean success;

    StyleListUpdateTask(StyleListCallback styleListCallback, boolean isSuccess, PersonalFontCreateStyleList styleList, boolean userInitiative) {
        owner = styleListCallback;
        success = isSuccess;
        list = styleList;
        isUserInitiative = userInitiative;
    }

    @Override
    public void run() {
        if (success) {
            // A null or empty list means nothing more. A load the user started hides wait,
            // progress and list, while any other load only toasts.
            if (list == null || list.getStyleList() == null ||
                    list.getStyleList().size() == 0) {
                if (isUserInitiative) {
                    owner.activity.layoutWait.setVisibility(View.GONE);
                    owner.activity.progressBar.setVisibility(View.INVISIBLE);
                    owner.activity.styleListView.setVisibility(View.GONE);
                    return;
                }
                ToastUtil.showToast(owner.activity,
                        R.string.personalfont_nomore, ToastUtil.LENGTH_SHORT);
                return;
            }
            if (owner.activity.layoutWait.getVisibility() == View.VISIBLE) {
                owner.activity.layoutWait.setVisibility(View.GONE);
            }
            // Items are assigned before the adapter is built; each load creates a new adapter
            // rather than refreshing the old one.
            owner.activity.styleItems = list.getStyleList();
            owner.activity.styleListView.setVisibility(View.VISIBLE);
            // FontStyleAdapter is an inner class, so it is created through the activity instance.
            owner.activity.adapter = owner.activity.new FontStyleAdapter();
            owner.activity.styleListView.setAdapter(owner.activity.adapter);
            // The saved choice is keyed by the current user id, matching what
            // StyleItemClickListener writes.
            owner.activity.currentStyleId = FontConfig.getInstance().getStyle(
                    UserSession.getInstance().getUserId());
            // Without a saved choice the first style becomes the default
            if (owner.activity.currentStyleId == null
                    || owner.activity.currentStyleId.length() == 0) {
                // Keeps currentStyleId set for StyleItemClickListener, which compares against it
                // on every click.
                owner.activity.currentStyleId = owner.activity.styleItems
                        .get(0).getStyle_id();
                // The id and the name are saved together, so the stored pair stays consistent with
                // the list.
                FontConfig.getInstance().setStyle(
                        UserSession.getInstance().getUserId(),
                        owner.activity.currentStyleId);

                FontConfig.getInstance().setStyleName(
                        UserSession.getInstance().getUserId(),
                        owner.activity.styleItems.get(0).getStyle_name());
            }
            return;
        }
        // On failure the list is hidden. A load the user started reports in statusText; any other
        // load uses a toast.
        owner.activity.styleListView.setVisibility(View.GONE);
        if (isUserInitiative) {
            // Only the progress bar is hidden here; layoutWait keeps its current visibility.
            owner.activity.progressBar.setVisibility(View.INVISIBLE);
            owner.activity.statusText.setText(R.string.personalfont_getfailed);
            return;
        }
        ToastUtil.showToast(owner.activity, R.string.personalfont_getfailed,
                ToastUtil.LENGTH_SHORT);
    }
}
