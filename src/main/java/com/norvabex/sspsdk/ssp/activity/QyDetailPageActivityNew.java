package com.norvabex.sspsdk.ssp.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.norvabex.sspsdk.component.webview.QyWebViewDataBean;
import com.norvabex.sspsdk.component.webview.QyWebViewPanel;
import com.norvabex.sspsdk.internal.Logger2;
import com.norvabex.sspsdk.internal.WindowInsetsListener;

/**
 * An ad's landing page: the web panel for the "dataBean" (QyWebViewDataBean) of the intent; back
 * goes back in the page first.
 */
public class QyDetailPageActivityNew extends AppCompatActivity {
    public QyWebViewPanel panel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        QyWebViewDataBean bean = getIntent() != null
                ? (QyWebViewDataBean) getIntent().getSerializableExtra("dataBean") : null;
        if (bean == null) {
            Logger2.log("ssp_landing", "no landing page to open", null);
            finish();
            return;
        }
        panel = new QyWebViewPanel(this);
        panel.setOnApplyWindowInsetsListener(new WindowInsetsListener(this));
        setContentView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        panel.bind(bean);
    }

    @Override
    public void onBackPressed() {
        if (panel != null && panel.canGoBack()) {
            panel.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (panel != null) {
            panel.release();
        }
        super.onDestroy();
    }
}
