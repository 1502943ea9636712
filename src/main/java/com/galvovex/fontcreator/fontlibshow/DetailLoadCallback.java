/*
 * No-op base callback; subclasses override onDetailResult to receive fetch outcomes.
 */
package com.galvovex.fontcreator.fontlibshow;

import com.galvovex.fontcreator.commbean.FontLibDetailInfo;

public class DetailLoadCallback {
    public void onDetailResult(boolean success, FontLibDetailInfo info, boolean flag) {
    }
}
