/*
 * Runnable that loads its stored URL into the given fragment's WebView when run, and does nothing
 * if that WebView is absent or already destroyed.
 */
package risk.h5;

public class LoadUrlTask implements Runnable {
    public final RiskH5DialogFragment fragment;
    public final String url;

    @Override
    public void run() {
        if (RiskH5DialogFragment.getWebView(this.fragment) == null) {
            return;
        }
        RiskH5DialogFragment.getWebView(this.fragment).loadUrl(this.url);
    }

    public LoadUrlTask(RiskH5DialogFragment riskH5DialogFragment, String str) {
        this.fragment = riskH5DialogFragment;
        this.url = str;
    }
}
