/*
 * Base listener whose three methods do nothing by default. Each task's caller overrides only the
 * result it needs, and subclasses that call super get no side effects.
 */
package com.galvovex.fontcreator.settings.myfonts;

import com.galvovex.fontcreator.commbean.CommRequestResponse;
import com.galvovex.fontcreator.commbean.FontDetailList;
import com.galvovex.fontcreator.commbean.SharedUrlBean;

public class ResultCallback {
    public void onFontListResult(boolean success, FontDetailList fontDetailList) {};
    public void onCommResponse(boolean success, CommRequestResponse response) {};
    public void onShareUrlResult(boolean success, SharedUrlBean data) {};
}
