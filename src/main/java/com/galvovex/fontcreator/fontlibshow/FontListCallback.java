/*
 * Subclasses override onFontListResult; the base body is empty, so an unoverridden callback
 * ignores results.
 */
package com.galvovex.fontcreator.fontlibshow;

import com.galvovex.fontcreator.commbean.FontList;

public class FontListCallback{
    public  void onFontListResult(boolean connectSuc , FontList fontList, boolean append,int sourceId , int page, boolean hasMore, boolean refresh){

    }
}
