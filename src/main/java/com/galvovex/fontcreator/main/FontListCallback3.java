/*
 * Receives font list results for MainFontlibFragment and passes on to the UI thread only those
 * that still match the fragment's current page and selection.
 */
package com.galvovex.fontcreator.main;

import com.galvovex.fontcreator.commbean.FontList;
import com.galvovex.fontcreator.fontlibshow.FontListCallback;
import com.galvovex.fontcreator.util.ActivityStack;

class FontListCallback3 extends FontListCallback {

    final MainFontlibFragment fragment;

    FontListCallback3(MainFontlibFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFontListResult(boolean success, FontList list, boolean fromCache, int curGroupId, int curPage, boolean curUseGroup, boolean curShowAll) {
        super.onFontListResult(success, list, fromCache, curGroupId, curPage, curUseGroup, curShowAll);
        // Results that arrive after the activity has left the stack are dropped.
        if (ActivityStack.containsActivity(fragment.getActivity())) {
            if (curPage == fragment.page) {
                // A show-all selection accepts only group 0; a category selection needs the same
                // group id and the same useGroup flag, so responses for an earlier selection are
                // discarded.
                if ((fragment.showAll && curGroupId == 0) || (!fragment.showAll && fragment.groupId == curGroupId && ((!curUseGroup && !fragment.useGroup) || (curUseGroup && fragment.useGroup)))) {
                    // Posted to the main thread because the task updates views.
                    fragment.getActivity().runOnUiThread(new FontListResultTask(this, fromCache, success, list));
                }
            }
        }
    }
}
