/*
 * Applies a finished message-list request on the UI thread. It first ends the list's refresh or
 * load-more animation. On a refresh it replaces the fragment's list, saves the ids of the first
 * entry for the user, resets MessageFragment.pendingRefreshes and updates the badge; on load-more
 * it appends the new page. Empty and failed results get different messages depending on the kind
 * of request.
 */
package com.galvovex.fontcreator.main;

import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.commbean.MessageList;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.model.UserSession;

class MessageListUpdater implements Runnable {
    final MessageListCallback owner;
    final boolean isRefresh;
    final boolean isSuccess;
    final MessageList messageList;

    MessageListUpdater(MessageListCallback owner, boolean isRefresh, boolean isSuccess, MessageList messageList) {
        this.owner = owner;
        this.isRefresh = isRefresh;
        this.isSuccess = isSuccess;
        this.messageList = messageList;
    }

    @Override
    public void run() {
        // 结束刷新或加载更多的状态
        if (isRefresh) {
            owner.fragment.listView.stopRefresh();
        } else {
            owner.fragment.listView.stopLoadMore();
        }
        if (isSuccess && messageList != null && messageList.msg != null) {
            if (messageList.msg.size() > 0) {// 有内容
                if (isRefresh) {// 下拉刷新
                    // The first entry's info_id and detail_id are stored per user in FontConfig.
                    owner.fragment.msgList = messageList;
                    FontConfig.getInstance().setMsgInfoId(UserSession.getInstance()
                            .getUserId(), owner.fragment.msgList.msg.get(0).info_id + "");
                    FontConfig.getInstance().setMsgDetailId(UserSession.getInstance()
                            .getUserId(), owner.fragment.msgList.msg.get(0).detail_id + "");
                    MessageFragment.pendingRefreshes = 0;
                    // The cast sits inside try, so a host that is not ActivityMain, or a detached
                    // fragment, only prints the error.
                    try {
                        ((ActivityMain) owner.fragment.getActivity()).updateUnreadBadge();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // 加载更多消息
                    owner.fragment.msgList.msg.addAll(messageList.msg);
                }
                // Load-more assumes an earlier refresh has set msgList. After either branch,
                // lastMsgId comes from the last entry of the merged list: 20 messages from a
                // refresh plus 10 appended gives index 29.
                owner.fragment.lastMsgId = owner.fragment.msgList.msg.get(owner.fragment.msgList.msg.size() - 1).info_id + "";
                owner.fragment.showList(isRefresh);
            } else {
                // 这2种情况，给用户显示不同的提示
                if (isRefresh) {
                    // The second argument differs between cases: false for an empty inbox, true
                    // for a failed refresh.
                    owner.fragment.showError("您还没有收到任何消息", false);
                    MessageFragment.pendingRefreshes = 0;
                    try {
                        ((ActivityMain) owner.fragment.getActivity()).updateUnreadBadge();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // 更多
                    ToastUtil.showToast(owner.fragment.getActivity(), "没有更多消息了",
                            ToastUtil.LENGTH_LONG);
                }
            }
        } else {
            if (isRefresh) {// 下拉刷新
                // 失败
                owner.fragment.showError("获取消息列表失败，请重试", true);
            } else {
                // 更多
                ToastUtil.showToast(owner.fragment.getActivity(), "加载失败",
                        ToastUtil.LENGTH_LONG);
            }
        }
    }
}
