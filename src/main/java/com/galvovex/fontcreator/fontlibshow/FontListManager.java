/*
 * Lazily created singleton that starts font list requests on the shared ThreadPoolManager. Each
 * public method logs, then submits one request Runnable carrying this manager, the page number,
 * the callback and the load flags. The variants differ in the filter they add: a keyword and time
 * type, none, a subject column, or a sort column.
 */
package com.galvovex.fontcreator.fontlibshow;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.ThreadPoolManager;

public class FontListManager {
    static String tag = "LogicFontList";
    private static FontListManager instance;
    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private FontListManager() {
    }

    /**
     * Created on the first call; later calls return that same object.
     */
    public static FontListManager getInstance() {
        if (instance == null) {
            instance = new FontListManager();
        }
        return instance;
    }


    public void fetchFontListByKeyword(int currentPage, boolean isLoadMore, boolean isFirstLoad, String keyword, String timeType, FontListCallback callback ){
        Logger.logInfo(tag, "getFontList");
        ThreadPoolManager.getInstance().execute(new ZikuListRequest(this, currentPage, keyword, timeType, callback, isLoadMore, isFirstLoad));
    }

    public void fetchFontList(int currentPage, boolean isLoadMore, boolean isFirstLoad, FontListCallback callback) {
        Logger.logInfo(tag, "getFontList");
        ThreadPoolManager.getInstance().execute(new AllZikuListRequest(this, currentPage, callback, isLoadMore, isFirstLoad));
    }

    /**
     * The subject and sort variants take no isLoadMore flag, unlike the keyword and unfiltered
     * ones.
     */
    public void fetchFontListPage(int subjectColumn, int currentPage, boolean isFirstLoad, FontListCallback callback) {
        Logger.logInfo(tag, "getFontList");
        ThreadPoolManager.getInstance().execute(new SubjectListRequest(this, subjectColumn, currentPage, callback, isFirstLoad));
    }

    public void fetchFontListSorted(int sortColumn, int currentPage, boolean isFirstLoad, FontListCallback callback) {
        Logger.logInfo(tag, "getFontList");
        ThreadPoolManager.getInstance().execute(new StyleListRequest(this, sortColumn, currentPage, callback, isFirstLoad));
    }

}
