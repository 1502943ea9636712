/*
 * Applies one font list result to ActivityFontList on the UI thread. It stops the pull indicator,
 * then shows an error, an empty notice or the updated list, and it advances the page counter only
 * when items arrived.
 */
package com.galvovex.fontcreator.fontlibshow;

import com.galvovex.fontcreator.commbean.FontList;
import com.galvovex.fontcreator.commview.ToastUtil;

class LoadResultRunnable implements Runnable{
    final FontListLoadCallback owner;
    final boolean isRefresh;
    final boolean hasMore;
    final FontList fontList;

    LoadResultRunnable(FontListLoadCallback owner, boolean isRefresh, boolean hasMore, FontList fontList){
        this.owner = owner;
        this.isRefresh = isRefresh;
        this.hasMore = hasMore;
        this.fontList = fontList;
    }

    @Override
    public void run() {
        // isRefresh picks which indicator to stop, and whether a failure goes to the full error
        // panel or to a toast.
        if( isRefresh ){
            owner.activity.listView.stopRefresh();
        }else{
            owner.activity.listView.stopLoadMore();
        }


        // A false hasMore, a null list or null items count as failure; on a refresh the error
        // panel offers the retry button.
        if( !hasMore || fontList==null || fontList.zk==null){
            //数据加载失败
            if( isRefresh ){
                owner.activity.showError("获取字体列表失败，请重试", true);
            }else{
                ToastUtil.showToast(owner.activity, "加载失败", ToastUtil.LENGTH_LONG);
            }
        }else{
            // An empty item list means there is nothing more; on a refresh the empty-category
            // panel is shown without retry.
            if( fontList.zk.size() <= 0 ){
                //没有更多字体了
                if( isRefresh ){
                    owner.activity.showError("当前分类下没有任何字体", false);

                }else{
                    ToastUtil.showToast(owner.activity, "没有更多字体了", ToastUtil.LENGTH_LONG);
                }
            }else{
                // Only non-empty results move the counter, so after a failed or empty result the
                // next request asks for the same page again.
                owner.activity.page++;
                if( isRefresh ){
                    owner.activity.fontList = fontList;
                }else{
                    // Appending needs activity.fontList to have been set by an earlier refresh
                    // result.
                    owner.activity.fontList.zk.addAll(fontList.zk);
                }
                owner.activity.showList(isRefresh);

            }
        }


    }
}
