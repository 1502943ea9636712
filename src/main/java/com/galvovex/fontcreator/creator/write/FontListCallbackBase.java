/*
 * No-op callback for a loaded character list; subclasses override onFontListLoaded.
 */
package com.galvovex.fontcreator.creator.write;

import java.util.ArrayList;

import com.galvovex.fontcreator.util.CacheUtil;

public class FontListCallbackBase {
    public void onFontListLoaded(ArrayList<CacheUtil.CharEntry> chars) {
    }
}
