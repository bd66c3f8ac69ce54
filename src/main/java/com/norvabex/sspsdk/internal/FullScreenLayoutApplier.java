/*
 * Rewrites the constraint layout of a full-screen ad view into a card-like arrangement. The main
 * creative is scaled to fit screen limits and packed in a vertical chain with the action button
 * beneath it. Close and volume icons go on opposite top corners, with a title overlay, badge,
 * developer info and an optional action area. applyLayout clones the view's current constraints
 * into the set, edits only the listed ids, then applies the set back, so other views keep their
 * constraints. dimensionScale serves as the corner radius for the creative, title and action area.
 */
package com.norvabex.sspsdk.internal;

import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintSet;

import com.norvabex.sspsdk.R;

public final class FullScreenLayoutApplier implements LayoutApplier {

    public final FullScreenAdView view;
    public final int dimensionScale;
    public static final int gradientBackground = R.drawable.qy_gradient_black_100_to_0_bg;

    @Override
    public void applyLayout(ConstraintSet set, Configuration configuration, FullScreenAdView cardView) {
        boolean landscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        view.defaultLayout = false;

        // 清除该 ConstraintSet 中现有的约束信息；导入原始约束，基于之上修改。
        set.clone(cardView);

        // 隐藏移除掉的已有元素
        set.setVisibility(R.id.qy_full_screen_app_icon, ConstraintSet.GONE);
        set.setVisibility(R.id.qy_full_screen_app_name, ConstraintSet.GONE);
        set.setVisibility(R.id.qy_full_screen_background, ConstraintSet.GONE);

        // 最大宽高
        float maxWidth = view.getContext().getResources().getDisplayMetrics().widthPixels * 0.872f;
        float maxHeight = ViewUtils.getScreenHeight(view.getContext()) * (landscape ? 0.6f : 0.7f);
        // maxScale is the creative height: the width limit turned into a height through
        // aspectRatio (width over height), capped by the height limit. For example width 1080,
        // portrait height 2000 and ratio 0.5625 give 941.76 / 0.5625 = 1674.24, capped to 1400, so
        // 788 × 1400.
        float maxScale = Math.min(maxWidth / view.aspectRatio, maxHeight);
        int scaleWidth = Math.round(view.aspectRatio * maxScale);
        int scaleHeight = Math.round(maxScale);

        // 主视觉
        set.clear(R.id.qy_full_screen_main_creative);
        set.constrainWidth(R.id.qy_full_screen_main_creative, scaleWidth);
        set.constrainHeight(R.id.qy_full_screen_main_creative, scaleHeight);
        set.connect(R.id.qy_full_screen_main_creative, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        set.connect(R.id.qy_full_screen_main_creative, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        set.connect(R.id.qy_full_screen_main_creative, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        set.connect(R.id.qy_full_screen_main_creative, ConstraintSet.BOTTOM, R.id.qy_full_screen_ad_button, ConstraintSet.TOP, ViewUtils.dpToPx(view.getContext(), 12));
        // The creative's bottom targets the button top and the button's top targets the creative
        // bottom, forming a chain; style 2 is ConstraintSet.CHAIN_PACKED, so both centre together
        // with the 12 dp gap.
        set.setVerticalChainStyle(R.id.qy_full_screen_main_creative, 2);

        ViewUtils.setRoundOutlineRadius((View) view.creativeView, (float) dimensionScale); // 圆角

        // 关闭
        AdInfo metadata = view.metadata;
        int wrappedSource = ViewUtils.dpToPx(view.getContext(), 12);
        // Close goes to the right when there is no metadata or layoutType is 2, otherwise to the
        // left, inset 12 dp from the creative's corner.
        boolean alignRight = metadata == null || metadata.layoutType == 2;
        set.connect(R.id.qy_full_screen_ad_close_icon, ConstraintSet.TOP,
                R.id.qy_full_screen_main_creative, ConstraintSet.TOP, wrappedSource);
        if (alignRight) { // 贴右
            set.connect(R.id.qy_full_screen_ad_close_icon, ConstraintSet.RIGHT,
                    R.id.qy_full_screen_main_creative, ConstraintSet.RIGHT, wrappedSource);
        } else {
            set.connect(R.id.qy_full_screen_ad_close_icon, ConstraintSet.LEFT,
                    R.id.qy_full_screen_main_creative, ConstraintSet.LEFT, wrappedSource);
        }

        // 视频声音控制，与关闭按钮分居两侧
        set.connect(R.id.qy_full_screen_ad_video_volume, ConstraintSet.TOP,
                R.id.qy_full_screen_ad_close_icon, ConstraintSet.TOP, 0);
        if (alignRight) {
            set.connect(R.id.qy_full_screen_ad_video_volume, ConstraintSet.LEFT,
                    R.id.qy_full_screen_main_creative, ConstraintSet.LEFT, wrappedSource);
        } else {
            set.connect(R.id.qy_full_screen_ad_video_volume, ConstraintSet.RIGHT,
                    R.id.qy_full_screen_main_creative, ConstraintSet.RIGHT, wrappedSource);
        }

        // ad 标题设置
        TextView title = view.titleView;
        if (!view.titleHidden) {
            set.clear(R.id.qy_full_screen_ad_title);
            FullScreenActionView downloadUrl = view.actionView;
            // Without an action view the title gets its own 60 dp gradient backing; with one, it
            // wraps its text on a transparent background.
            if (downloadUrl == null) {
                title.setBackgroundResource(gradientBackground);
                set.constrainHeight(R.id.qy_full_screen_ad_title, ViewUtils.dpToPx(view.getContext(), 60));
            } else {
                set.constrainHeight(R.id.qy_full_screen_ad_title, ConstraintSet.WRAP_CONTENT);
                title.setBackgroundColor(0);
            }
            // Width 0 means match constraints, so the title spans the creative edge to edge and
            // sits on its bottom.
            set.constrainWidth(R.id.qy_full_screen_ad_title, 0);
            set.connect(R.id.qy_full_screen_ad_title, ConstraintSet.LEFT, R.id.qy_full_screen_main_creative, ConstraintSet.LEFT);
            set.connect(R.id.qy_full_screen_ad_title, ConstraintSet.RIGHT, R.id.qy_full_screen_main_creative, ConstraintSet.RIGHT);
            set.connect(R.id.qy_full_screen_ad_title, ConstraintSet.BOTTOM, R.id.qy_full_screen_main_creative, ConstraintSet.BOTTOM);

            // title 设置
            title.setPadding(ViewUtils.dpToPx(view.getContext(), 7), ViewUtils.dpToPx(view.getContext(), 12), ViewUtils.dpToPx(view.getContext(), 40), ViewUtils.dpToPx(view.getContext(), 7));
            title.setMaxLines(1);
            title.setGravity(Gravity.BOTTOM);
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            title.setTextColor(0xffffffff);

            ViewUtils.setRoundOutlineRadius((View) title, (float) dimensionScale); //圆角
        } else {
            // INVISIBLE rather than GONE keeps the title's space in the layout.
            set.setVisibility(R.id.qy_full_screen_ad_title, ConstraintSet.INVISIBLE);
        }

        // ad 下载按钮设置
        set.clear(R.id.qy_full_screen_ad_button, ConstraintSet.VERTICAL);
        set.constrainWidth(R.id.qy_full_screen_ad_button, scaleWidth);
        set.constrainHeight(R.id.qy_full_screen_ad_button, ViewUtils.dpToPx(view.getContext(), 36));

        // The top joins the creative and the bottom the parent, closing the packed chain started
        // on the creative; left and right centre it.
        set.connect(R.id.qy_full_screen_ad_button, ConstraintSet.TOP, R.id.qy_full_screen_main_creative, ConstraintSet.BOTTOM, 0);
        set.connect(R.id.qy_full_screen_ad_button, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        set.connect(R.id.qy_full_screen_ad_button, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        set.connect(R.id.qy_full_screen_ad_button, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        set.setVerticalChainStyle(R.id.qy_full_screen_ad_button, 2);

        // ad 角标设置
        set.connect(R.id.qy_full_screen_ad_badge, ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, ViewUtils.dpToPx(view.getContext(), 4));
        set.connect(R.id.qy_full_screen_ad_badge, ConstraintSet.LEFT,
                ConstraintSet.PARENT_ID, ConstraintSet.LEFT, ViewUtils.dpToPx(view.getContext(), 4));

        // ad 公司信息设置
        set.connect(R.id.qy_card_app_developer_info, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        set.connect(R.id.qy_card_app_developer_info, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        set.connect(R.id.qy_card_app_developer_info, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, ViewUtils.dpToPx(view.getContext(), 20));

        // 操作区
        FullScreenActionView downloadUrl = view.actionView;
        // The action area is laid out only when an action view exists; otherwise its cloned
        // constraints stay.
        if (downloadUrl != null) {
            set.clear(R.id.qy_full_screen_action);
            // A ratio below 1 is a portrait creative: the area covers the lower half of the
            // creative, e.g. 700 of 1400 px.
            if (view.aspectRatio < 1) { // 竖版
                set.constrainHeight(R.id.qy_full_screen_action, scaleHeight / 2);
                set.connect(R.id.qy_full_screen_action, ConstraintSet.LEFT, R.id.qy_full_screen_main_creative, ConstraintSet.LEFT, 0);
                set.connect(R.id.qy_full_screen_action, ConstraintSet.RIGHT, R.id.qy_full_screen_main_creative, ConstraintSet.RIGHT, 0);
                set.connect(R.id.qy_full_screen_action, ConstraintSet.BOTTOM, R.id.qy_full_screen_main_creative, ConstraintSet.BOTTOM, 0);
            } else { // 覆盖在下载按钮上
                // Otherwise the controller is activated and the area is sized 0 × 0 with all four
                // edges on the button, so it exactly overlays the button.
                view.actionController.setActive(true);
                set.clear(R.id.qy_full_screen_action);
                set.constrainWidth(R.id.qy_full_screen_action, 0);
                set.constrainHeight(R.id.qy_full_screen_action, 0);
                set.connect(R.id.qy_full_screen_action, ConstraintSet.BOTTOM, R.id.qy_full_screen_ad_button, ConstraintSet.BOTTOM);
                set.connect(R.id.qy_full_screen_action, ConstraintSet.TOP, R.id.qy_full_screen_ad_button, ConstraintSet.TOP);
                set.connect(R.id.qy_full_screen_action, ConstraintSet.LEFT, R.id.qy_full_screen_ad_button, ConstraintSet.LEFT);
                set.connect(R.id.qy_full_screen_action, ConstraintSet.RIGHT, R.id.qy_full_screen_ad_button, ConstraintSet.RIGHT);
            }
            ViewUtils.setRoundOutlineRadius((View) downloadUrl, (float) dimensionScale); // 圆角
        }
        // No edit above reaches the view until this call commits the set to cardView.
        set.applyTo(cardView);
    }

    public FullScreenLayoutApplier(FullScreenAdView view, int dimensionScale) {
        this.view = view;
        this.dimensionScale = dimensionScale;
    }
}
