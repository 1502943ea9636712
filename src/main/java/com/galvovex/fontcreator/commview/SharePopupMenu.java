/*
 * Shows a bottom-anchored share sheet with five targets, each reported as a numeric code to a
 * SharePopupMenuListener. show() stores the listener, attaches the content view to the activity's
 * decor view and slides the panel up, after which SharePopupMenuShowListener fades in the
 * backdrop. Any click first calls hide(), which slides the panel down and leaves the dismiss to
 * SharePopupMenuCloseListener, with the shared closing flag blocking repeat slides.
 */
package com.galvovex.fontcreator.commview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvovex.fontcreator.R;

public class SharePopupMenu extends PopupWindow implements View.OnClickListener {
    private SharePopupMenuListener shareListener;
    /**
     * Set by SharePopupMenuCloseListener while the slide-out runs; hide() checks it.
     */
    boolean closing;
    /**
     * Package-private so the touch and show listeners can reach the panel and view_popup_back.
     */
    View contentView;
    private LinearLayout sinaLayout;
    private LinearLayout circleLayout;
    private LinearLayout wechatLayout;
    private LinearLayout qqFriendLayout;
    private LinearLayout qqZoneLayout;
    private TextView shareCancel;
    private LinearLayout menuLayout;
    /**
     * Must be an Activity for show() to work; also supplies the layout inflater.
     */
    private Context mycontext;

    public SharePopupMenu(Context context) {
        super(context);
        this.mycontext = context;
        initView();
    }

    private void initView() {
        // Inflated once in the constructor and reused on every show().
        contentView = ((LayoutInflater) this.mycontext.getSystemService("layout_inflater")).inflate(R.layout.menu_share, null);
        this.menuLayout = (LinearLayout) contentView.findViewById(R.id.layout_popmenu);
        this.shareCancel = (TextView) contentView.findViewById(R.id.text_menu_share_cancel);
        this.wechatLayout = (LinearLayout) contentView.findViewById(R.id.layout_popmenus_share_wechat);
        this.circleLayout = (LinearLayout) contentView.findViewById(R.id.layout_popmenus_share_circle);
        this.qqFriendLayout = (LinearLayout) contentView.findViewById(R.id.layout_popmenus_share_qqfriend);
        this.qqZoneLayout = (LinearLayout) contentView.findViewById(R.id.layout_popmenus_share_qqzone);
        this.sinaLayout = (LinearLayout) contentView.findViewById(R.id.layout_popmenus_share_sina);
        this.shareCancel.setOnClickListener(this);
        this.wechatLayout.setOnClickListener(this);
        this.circleLayout.setOnClickListener(this);
        this.qqFriendLayout.setOnClickListener(this);
        this.qqZoneLayout.setOnClickListener(this);
        this.sinaLayout.setOnClickListener(this);
        // The operations line and section stay hidden, leaving only the share rows.
        contentView.findViewById(R.id.view_popmenus_opera_line).setVisibility(View.GONE);
        contentView.findViewById(R.id.layout_popmenus_operas).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Hiding comes first, so the slide-out is already under way when the listener runs; the
        // cancel text matches no case and only hides.
        hide();
        switch (v.getId()) {
            case R.id.layout_popmenus_share_qqfriend:
                if (shareListener != null) {
                    shareListener.onShareTargetSelected(2);
                }
                break;
            case R.id.layout_popmenus_share_wechat:
                if (shareListener != null) {
                    shareListener.onShareTargetSelected(3);
                }
                break;
            case R.id.layout_popmenus_share_circle:
                if (shareListener != null) {
                    shareListener.onShareTargetSelected(4);
                }
                break;
            case R.id.layout_popmenus_share_qqzone:
                if (shareListener != null) {
                    shareListener.onShareTargetSelected(1);
                }
                break;
            case R.id.layout_popmenus_share_sina:
                if (shareListener != null) {
                    shareListener.onShareTargetSelected(0);
                }
                break;
            default:
                break;
        }
    }

    public void show(SharePopupMenuListener listener) {
        shareListener = listener;
        setContentView(contentView);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT: full width, content height.
        setWidth(-1);
        setHeight(-2);
        setFocusable(true);
        // A transparent background drawable keeps the window itself invisible around the layout.
        setBackgroundDrawable(new ColorDrawable(0));
        contentView.setOnTouchListener(new SharePopupMenuTouchListener(this));
        // 81 is Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL (80 | 1); the cast needs the context to
        // be an Activity.
        showAtLocation(((Activity) this.mycontext).getWindow().getDecorView(), 81, 0, 0);
        startShowAnimation();
    }

    private void startShowAnimation() {
        Animation.AnimationListener listener = new SharePopupMenuShowListener(this);
        // Slides from 1000 pixels below to its place in 200 ms, decelerating; fillAfter holds the
        // final position.
        Animation anim = new TranslateAnimation(0f, 0f, 1.0E3f, 0f);
        anim.setDuration(200);
        anim.setFillAfter(true);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setAnimationListener(listener);
        menuLayout.startAnimation(anim);
    }

    /**
     * Sets style_popmenu_null, then starts a 200 ms slide 1000 pixels down unless one is already
     * running; the window is dismissed when it ends.
     */
    final void hide() {
        setAnimationStyle(R.style.style_popmenu_null);
        if (!closing) {
            Animation.AnimationListener listener = new SharePopupMenuCloseListener(this);
            Animation anim = new TranslateAnimation(0f, 0f, 0f, 1.0E3f);
            anim.setDuration(200);
            anim.setFillAfter(true);
            anim.setAnimationListener(listener);
            menuLayout.startAnimation(anim);
        }
    }

    /**
     * The tapped row's code arrives after hide() has started.
     */
    public interface SharePopupMenuListener {
        /**
         * 0 新浪 1qq空间 2qq 3微信 4朋友圈
         */
        public void onShareTargetSelected(int which);
    }
}
