/*
 * Base callback whose handlers are all empty, so subclasses override only the results they care
 * about. Tasks call these handlers from pool threads, and a super call from an override does
 * nothing.
 */
package com.galvovex.fontcreator.main;

import com.galvovex.fontcreator.commbean.CommRequestResponse;
import com.galvovex.fontcreator.commbean.FontCreating;
import com.galvovex.fontcreator.commbean.FontGrops;
import com.galvovex.fontcreator.commbean.FontNum;

public class MainResultCallback {

    public void onFontMakingLoaded(boolean success, FontCreating fontMaking,
                                   boolean isRefresh) {
    }

    public void onFontGroupLoaded(boolean success, FontGrops groups) {
    }

    public void onDeleteResult(boolean success, CommRequestResponse crr) {
    }

    public void onFontNumLoaded(boolean success, FontNum num) {
    }

}
