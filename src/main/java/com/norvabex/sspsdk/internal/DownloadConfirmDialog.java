/*
 * Builds the content view of a download confirmation panel from an AdItem. The constructor first
 * walks the ad's appDetail JSON: entries without a URL are appended to the title text, and entries
 * with a URL are collected as title-to-URL links. It then inflates the layout, fills in the name,
 * icon, cover, score and counts, attaches a DownloadButtonController to the download button, and
 * adds one TextView per collected link. The finished layout is kept in dialogLayout, and nothing
 * here displays it.
 */
package com.norvabex.sspsdk.internal;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DownloadConfirmDialog {
    public final View anchorView;
    public final AdItem adInfo;
    public final ConstraintLayout dialogLayout;
    public final DownloadButtonView downloadButton;
    /**
     * A single listener instance serves both the detail-page button and the download button.
     */
    public final ConfirmClickListener detailClickListener = new ConfirmClickListener(this);

    public DownloadConfirmDialog(View view, AdItem adInfo) {
        this.anchorView = view;
        this.adInfo = adInfo;
        // The title starts as the app info title followed by " >"; detail entries without a URL
        // are added below it, one per line.
        StringBuilder titleBuilder = new StringBuilder(adInfo.getAppInfo().optString("title") + " >");
        String apkName = adInfo.getAppInfo().optString("apkName");
        // Maps link titles to URLs. A repeated title keeps the URL seen last, and the HashMap, not
        // the JSON, decides the order of the links.
        HashMap map = new HashMap(8);
        JSONObject appDetail = adInfo.appDetail;
        if (appDetail != null) {
            Iterator<String> keys = appDetail.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Elements of the ext array are sorted the same way as single entries: with a url
                // they become links, and otherwise their title joins the title text.
                if ("ext".equals(key)) {
                    JSONArray extArray = appDetail.optJSONArray("ext");
                    for (int index = 0; index < extArray.length(); index++) {
                        JSONObject item = extArray.optJSONObject(index);
                        if (item.has("url")) {
                            map.put(item.optString("title"), item.optString("url"));
                        } else {
                            titleBuilder.append("\n");
                            titleBuilder.append(item.optString("title"));
                        }
                    }
                } else if (!TextUtils.equals("appName", key)) {
                    JSONObject detailItem = appDetail.optJSONObject(key);
                    if (detailItem.has("url")) {
                        map.put(detailItem.optString("title"), detailItem.optString("url"));
                    } else {
                        titleBuilder.append("\n");
                        titleBuilder.append(detailItem.optString("title"));
                    }
                }
            }
        }
        // The score is 4.5 plus a tenth of a draw from 0 to 4, so it is one of 4.5 to 4.9. The
        // Random is seeded with the hash of appName, or of adName when appName is empty, so the
        // same name always gets the same score.
        float score = (new Random((!TextUtils.isEmpty(adInfo.appName) ? adInfo.appName : adInfo.adName).hashCode()).nextInt(5) / 10.0f) + 4.5f;
        // Inflated with no parent, so this class attaches the layout nowhere.
        ConstraintLayout layout = (ConstraintLayout) LayoutInflater.from(view.getContext()).inflate(R.layout.qy_layout_download_confirm_dialog, (ViewGroup) null);
        this.dialogLayout = layout;
        ((TextView) layout.findViewById(R.id.qy_download_confirm_title)).setText(titleBuilder);
        ((TextView) this.dialogLayout.findViewById(R.id.qy_download_confirm_app_name)).setText(adInfo.appName);
        ((TextView) this.dialogLayout.findViewById(R.id.qy_download_confirm_app_score_star)).setText(score + "");
        TextView scoreView = (TextView) this.dialogLayout.findViewById(R.id.qy_download_confirm_app_score);
        StringBuilder scoreBuilder = new StringBuilder();
        // Each new Random with the same seed repeats its sequence, so the inner draw n matches the
        // one used for the download count. Integer division turns (n*10000+10)/100 into n*100,
        // which is multiplied by a factor from 5 to 18. For example, factor 8 and n 12 give 8*1200
        // = 9600, before the fixed suffix is added.
        scoreBuilder.append(AdUtils.formatCount((new Random((!TextUtils.isEmpty(adInfo.appName) ? adInfo.appName : adInfo.adName).hashCode()).nextInt(14) + 5) * ((((new Random((!TextUtils.isEmpty(adInfo.appName) ? adInfo.appName : adInfo.adName).hashCode()).nextInt(999) * 10000) + 10)) / 100)));
        scoreBuilder.append("人评分");
        scoreView.setText(scoreBuilder.toString());
        ((TextView) this.dialogLayout.findViewById(R.id.qy_download_confirm_app_download_count)).setText(AdUtils.formatCount((new Random((!TextUtils.isEmpty(adInfo.appName) ? adInfo.appName : adInfo.adName).hashCode()).nextInt(999) * 10000) + 10) + "+");
        // Reached only when the score draw is 3 or 4, which gives 4.8 or 4.9.
        if (score >= 4.8f) {
            TextView labelView = (TextView) this.dialogLayout.findViewById(R.id.qy_download_confirm_app_label);
            // The label and cover views are null-checked, so a layout without them still works;
            // the other views looked up here must exist.
            if (labelView != null) {
                labelView.setText("高分精选应用");
            }
        }
        this.dialogLayout.findViewById(R.id.qy_download_confirm_app_btn_detail_page).setOnClickListener(this.detailClickListener);
        QYNiceImageView iconView = (QYNiceImageView) this.dialogLayout.findViewById(R.id.qy_download_confirm_app_icon);
        iconView.setImageUrl(adInfo.appIconUrl);
        iconView.setRoundParams(5, 0, 0);
        iconView.setOnClickListener(new FeedbackClickListener());
        QYNiceImageView coverView = (QYNiceImageView) this.dialogLayout.findViewById(R.id.qy_download_confirm_cover_image);
        if (coverView != null) {
            coverView.setImageUrl(adInfo.getCoverUrl());
            coverView.setRoundParams(10, 0, 0);
        }
        DownloadButtonView buttonView = (DownloadButtonView) this.dialogLayout.findViewById(R.id.qy_download_confirm_app_btn_download);
        this.downloadButton = buttonView;
        buttonView.setCornerRadius(ViewUtils.dpToPx(view.getContext(), 10.0f));
        // The controller receives the download URL and the apkName read from app info before it is
        // bound to the button.
        DownloadButtonController downloadButtonController = new DownloadButtonController(this.downloadButton);
        downloadButtonController.show(adInfo.downloadUrl, apkName);
        this.downloadButton.bindController(downloadButtonController);
        this.downloadButton.setOnClickListener(this.detailClickListener);
        ViewGroup linkGroup = (LinearLayout) this.dialogLayout.findViewById(R.id.qy_download_confirm_app_detail_link);
        int linkIndex = 0;
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String title = (String) entry.getKey();
            String url = (String) entry.getValue();
            TextView linkView = new TextView(this.anchorView.getContext());
            linkView.setText(title);
            linkView.setTextColor(1291845632);
            linkView.setPaintFlags(linkView.getPaintFlags() | 8);
            linkView.setTextSize(10.0f);
            linkView.setOnClickListener(new LinkClickListener(url));
            linkView.setTextColor(-16777216);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int nextIndex = linkIndex + 1;
            // Every link after the first gets a 10dp left margin, so three links get margins of 0,
            // 10 and 10 dp.
            if (linkIndex != 0) {
                layoutParams.leftMargin = ViewUtils.dpToPx(this.anchorView.getContext(), 10.0f);
            }
            linkGroup.addView(linkView, layoutParams);
            linkIndex = nextIndex;
        }
    }
}
