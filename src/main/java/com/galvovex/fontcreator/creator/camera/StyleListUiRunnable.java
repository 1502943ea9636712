/*
 * Shows the font style list reply on the style screen's UI thread. A non-empty list replaces
 * styleItems, installs a fresh StyleAdapter, and loads the user's current style id from
 * FontConfig. When no id is stored, it falls back to the first item and saves that item's id and
 * name. Empty data and request failures either change the screen or only show a toast, depending
 * on isUserInitiative.
 */
package com.galvovex.fontcreator.creator.camera;

import android.view.View;

import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.PersonalFontCreateStyleList;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.model.UserSession;

class StyleListUiRunnable implements Runnable {
    final FontStyleListCallback owner;
    final boolean success;
    final PersonalFontCreateStyleList styleList;
    final boolean isUserInitiative;

    StyleListUiRunnable(final FontStyleListCallback owner,
                        final boolean success,
                        final PersonalFontCreateStyleList styleList,
                        final boolean isUserInitiative) {
        this.owner = owner;
        this.success = success;
        this.styleList = styleList;
        this.isUserInitiative = isUserInitiative;
    }

    @Override
    public void run() {
        if (success) {
            // A null list object, a null inner list and a size of zero all count as empty.
            if (styleList == null || styleList.getStyleList() == null || styleList.getStyleList().size() == 0) {
                // When isUserInitiative is set, an empty result hides the wait layout and list and
                // makes the progress bar invisible. Otherwise only a toast appears.
                if (this.isUserInitiative) {
                    owner.activity.waitLayout.setVisibility(View.GONE);
                    owner.activity.progressBar.setVisibility(View.INVISIBLE);
                    owner.activity.listView.setVisibility(View.GONE);
                } else {
                    ToastUtil.showToast(owner.activity,
                            R.string.personalfont_nomore,
                            ToastUtil.LENGTH_SHORT);
                }
            } else {
                if (owner.activity.waitLayout.getVisibility() == View.VISIBLE) {
                    owner.activity.waitLayout.setVisibility(View.GONE);
                }
                owner.activity.styleItems = styleList.getStyleList();
                owner.activity.listView.setVisibility(View.VISIBLE);
                // The inner StyleAdapter is created with owner.activity.new and bound to the
                // activity. Because styleItems is set just above, the adapter and its row
                // listeners read the new list.
                owner.activity.adapter = owner.activity.new StyleAdapter();
                owner.activity.listView.setAdapter(owner.activity.adapter);
                // The stored style is read per user id, so each user keeps a separate choice.
                owner.activity.currentStyleId = FontConfig.getInstance().getStyle(UserSession.getInstance().getUserId());
                // An empty string counts as unset. For example, a user with nothing stored gets
                // styleItems[0] as the current style, and its id and name are written back to
                // FontConfig.
                if (owner.activity.currentStyleId == null || owner.activity.currentStyleId.length() == 0) {
                    owner.activity.currentStyleId = owner.activity.styleItems.get(0).getStyle_id();
                    FontConfig.getInstance().setStyle(UserSession.getInstance().getUserId(), owner.activity.currentStyleId);
                    FontConfig.getInstance().setStyleName(UserSession.getInstance().getUserId(), owner.activity.styleItems.get(0).getStyle_name());
                }
            }
        } else {
            // On failure the list is hidden, and isUserInitiative picks between setting the empty text
            // and showing a toast.
            owner.activity.listView.setVisibility(View.GONE);
            if (this.isUserInitiative) {
                // INVISIBLE keeps the bar's layout space, whereas GONE would free it.
                owner.activity.progressBar.setVisibility(View.INVISIBLE);
                owner.activity.emptyText.setText(R.string.personalfont_getfailed);
            } else {
                ToastUtil.showToast(owner.activity,
                        R.string.personalfont_getfailed,
                        ToastUtil.LENGTH_SHORT);
            }
        }
    }
}
