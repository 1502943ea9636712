/*
 * Shows a bottom-anchored share sheet whose rows each report a numeric target code to a
 * SharePdfPopupMenuListener. show() stores the listener, attaches the content view to the
 * activity's decor view and slides the panel up, after which SharePdfPopupMenuShowListener fades
 * in the backdrop. Any click first calls hide(), which slides the panel down and leaves the
 * dismiss to SharePdfPopupMenuCloseListener, with the shared closing flag blocking repeat slides.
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

public class SharePdfPopupMenu extends PopupWindow implements View.OnClickListener {
    private LinearLayout sinaLayout;
    /**
     * Set by SharePdfPopupMenuCloseListener while the slide-out runs; hide() checks it.
     */
    boolean closing;
    /**
     * Package-private so the touch and show listeners can reach the panel and view_popup_back.
     */
    View contentView;
    private LinearLayout emailLayout;
    private LinearLayout wechatLayout;
    private LinearLayout qqFriendLayout;
    private LinearLayout qqZoneLayout;
    private TextView pdfCancel;
    private LinearLayout menuLayout;
    private SharePdfPopupMenuListener shareListener;
    private Context context;


    public SharePdfPopupMenu(Context context) {
    	super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        contentView = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.menu_share_downloadcamera_pdf_new, null);
        this.menuLayout = (LinearLayout) contentView.findViewById(R.id.layout_popmenu);
        this.pdfCancel = (TextView) contentView.findViewById(R.id.text_menu_share_cancel);
        this.wechatLayout = (LinearLayout) contentView.findViewById(R.id.layout_popmenus_share_wechat);
        this.qqFriendLayout = (LinearLayout) contentView.findViewById(R.id.layout_popmenus_share_qqfriend);
        this.qqZoneLayout = (LinearLayout) contentView.findViewById(R.id.layout_popmenus_share_qqzone);
        this.sinaLayout = (LinearLayout) contentView.findViewById(R.id.layout_popmenus_share_sina);
        this.emailLayout = (LinearLayout) contentView.findViewById(R.id.layout_popmenus_share_email);

        // The more row is wired without a field; its id alone routes it in onClick.
        contentView.findViewById(R.id.layout_popmenus_share_more).setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        pdfCancel.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        qqFriendLayout.setOnClickListener(this);
        qqZoneLayout.setOnClickListener(this);
        sinaLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Hiding comes first, so the slide-out is already under way when the listener runs; the
        // cancel text matches no case and only hides.
        hide();
        switch (v.getId()) {
            // Target codes here: sina 0, qq zone 1, qq friend 2, wechat 3, circle 4, email 5, more
            // 6.
            case R.id.layout_popmenus_share_qqfriend:
                if (shareListener != null) {
                    shareListener.onShareTargetSelected(2);
                }
                break;
            case R.id.layout_popmenus_share_email:
            	if (shareListener != null) {
                    shareListener.onShareTargetSelected(5);
                }
                break;
            case R.id.layout_popmenus_share_more:
            	if (shareListener != null) {
                    shareListener.onShareTargetSelected(6);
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

    public void show(SharePdfPopupMenuListener listener) {
        shareListener = listener;
        setContentView(contentView);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT: full width, content height.
        setWidth(-1);
        setHeight(-2);
        setFocusable(true);
        // A transparent background drawable keeps the window itself invisible around the layout.
        setBackgroundDrawable(new ColorDrawable(0));
        contentView.setOnTouchListener(new SharePdfPopupMenuTouchListener(this));
        // 81 is Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL (80 | 1); the cast needs the context to
        // be an Activity.
        showAtLocation(((Activity) context).getWindow().getDecorView(), 81, 0, 0);
        startShowAnimation();
    }

    private void startShowAnimation() {
        Animation.AnimationListener listener = new SharePdfPopupMenuShowListener(this);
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
            Animation.AnimationListener listener = new SharePdfPopupMenuCloseListener(this);
            Animation anim = new TranslateAnimation(0f, 0f, 0f, 1.0E3f);
            anim.setDuration(200);
            anim.setFillAfter(true);
            anim.setAnimationListener(listener);
            menuLayout.startAnimation(anim);
        }
    }

    /**
     * Receives the tapped row's target code after hide() has started.
     */
    public interface SharePdfPopupMenuListener {
        public void onShareTargetSelected(int i);
    }
}
