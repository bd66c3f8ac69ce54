/*
 * Adds an interactive prompt to a banner: a shake icon with a "摇一摇" caption, or a slide progress
 * view with a "滑动屏幕" caption, stacked in a vertical chain over R.id.qy_banner_core. run reads the
 * banner through holder.host and stops if it is missing or dismissed. It also skips three banner
 * styles. It stores actionView and titleView on the BannerView and posts a follow-up task on it:
 * ReleaseRunnable after 2 s for shake, SlideTimeoutTask after 5 s for slide.
 */
package com.norvabex.sspsdk.internal;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvabex.sspsdk.QyBannerStyle;
import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.interaction.QySharkView;

/**
 * 配置横幅
 */
public final class BannerSetupTask implements Runnable {

    public final BannerHolder holder;

    public BannerSetupTask(BannerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        BannerView bannerView = holder.host.bannerView;
        // The banner can be gone or dismissed by the time this task runs; in that case nothing is
        // added.
        if (bannerView == null || bannerView.dismissed) {
            return;
        }
        int type = bannerView.adInfo.interactionType;
        // adMetadata.mode 1 forces the shake path (4) whatever interactionType says; e.g.
        // interactionType 7 with mode 1 still gets the shake icon.
        if (bannerView.adMetadata != null && bannerView.adMetadata.mode == 1) {
            type = 4;
        }
        // The full-detail-page, strip and title-button styles get no prompt at all, even for type
        // 4 or 7.
        if (QyBannerStyle.QYBANNER_FULL_DETAIL_PAGE.equals(bannerView.bannerStyle) ||
                QyBannerStyle.QYBANNER_STRIP.equals(bannerView.bannerStyle) ||
                QyBannerStyle.QYBANNER_TITLEBUTTON.equals(bannerView.bannerStyle)) {
            return;
        }
        // 摇一摇(4)和滑动屏幕(7)
        if (4 == type || 7 == type) {
            // These MATCH_PARENT sizes are overwritten in each branch with fixed dp sizes before
            // the params are used.
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT);
            // Created before the branch because both branches set its text.
            bannerView.titleView = new TextView(bannerView.getContext());

            if (4 == type) {
                QySharkView sharkView = new QySharkView(bannerView.getContext());
                sharkView.setImageResource(R.drawable.qy_lg_shark);
                sharkView.prepare();

                // This is the same test that forced type 4 above; when it holds, adMetadata
                // shakeX/Y/Z are applied and the flag is also passed to SharkClickTask.
                boolean useNewShakeAnim = bannerView.adMetadata != null && bannerView.adMetadata.mode == 1;
                if (useNewShakeAnim) {
                    sharkView.setShakeParams(bannerView.adMetadata.shakeX,
                            bannerView.adMetadata.shakeY, bannerView.adMetadata.shakeZ);
                }

                sharkView.start();
                sharkView.setShakeListener(new SharkClickTask(bannerView, bannerView, useNewShakeAnim));
                bannerView.actionView = sharkView;
                lp.width = ViewUtils.dpToPx(bannerView.getContext(), 80);
                lp.height = ViewUtils.dpToPx(bannerView.getContext(), 80);
                // The icon is a fixed 80x80 dp, and the 1:1 ratio keeps it square.
                lp.dimensionRatio = "1:1";
                bannerView.postDelayed(new ReleaseRunnable(bannerView), 2000);
                bannerView.titleView.setText("摇一摇 " + bannerView.title);
            } else {
                // The slide view is a fixed 250x85 dp and gets a SlideTimeoutTask 5000 ms later,
                // instead of the 2000 ms ReleaseRunnable used for shake.
                lp.width = ViewUtils.dpToPx(bannerView.getContext(), 250);
                lp.height = ViewUtils.dpToPx(bannerView.getContext(), 85);
                ProgressView progressView = new ProgressView(bannerView.getContext());
                progressView.autoStart = true;
                bannerView.actionView = progressView;
                bannerView.postDelayed(new SlideTimeoutTask(bannerView), 5000);
                bannerView.titleView.setText("滑动屏幕 " + bannerView.title);
            }
            if (bannerView.actionView != null) {
                // The two ids set here are the ones both LayoutParams point at, so renaming one
                // means changing the constraints on both views.
                bannerView.actionView.setId(R.id.qy_banner_action_icon);
                lp.rightToRight = R.id.qy_banner_core;
                lp.leftToLeft = R.id.qy_banner_core;
                lp.topToTop = R.id.qy_banner_core;
                lp.bottomToTop = R.id.qy_banner_action_title;
                // Icon and caption form a packed chain (2 is CHAIN_PACKED) between the top and
                // bottom of qy_banner_core, centred horizontally: icon bottom links to caption top
                // and caption top links to icon bottom.
                lp.verticalChainStyle = 2;
                bannerView.addView(bannerView.actionView, lp);

                bannerView.titleView.setId(R.id.qy_banner_action_title);
                bannerView.titleView.setSingleLine();
                bannerView.titleView.setTextColor(Color.WHITE);
                bannerView.titleView.getPaint().setFakeBoldText(true);
                // White, fake-bold caption with a radius-3 red shadow, which keeps it readable
                // over any creative.
                bannerView.titleView.setShadowLayer(3, 0, 0, bannerView.getResources().getColor(R.color.qy_btn_color_red));
                bannerView.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

                lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.rightToRight = R.id.qy_banner_core;
                lp.leftToLeft = R.id.qy_banner_core;
                lp.topToBottom = R.id.qy_banner_action_icon;
                lp.bottomToBottom = R.id.qy_banner_core;
                // The 7 dp top margin is the gap between icon and caption inside the packed chain.
                lp.setMargins(0, ViewUtils.dpToPx(bannerView.getContext(), 7), 0, 0);
                bannerView.addView(bannerView.titleView, lp);
            }
        }
    }
}
