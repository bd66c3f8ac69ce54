package com.norvabex.sspsdk.internal;

import android.content.Intent;
import android.view.View;

import com.norvabex.sspsdk.component.webview.QyWebViewDataBean;
import com.norvabex.sspsdk.ssp.activity.QyDetailPageActivityNew;

/**
 * Opens a link of the download confirmation (privacy policy, permissions) in the SDK's web page.
 */
public final class LinkClickListener implements View.OnClickListener {
    public final String url;

    public LinkClickListener(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        if (ByteStrings.isBlank(url)) {
            return;
        }
        QyWebViewDataBean bean = new QyWebViewDataBean();
        bean.setUrl(url);
        bean.applyDefaults();
        Intent intent = new Intent(view.getContext(), QyDetailPageActivityNew.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("dataBean", bean);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            view.getContext().startActivity(intent);
        } catch (Exception e) {
            Logger2.error("ssp_sdk", "open link", e);
        }
    }
}
