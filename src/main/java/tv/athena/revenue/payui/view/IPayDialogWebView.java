package tv.athena.revenue.payui.view;

import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

import tv.athena.revenue.payui.model.WebDialogOptions;
import tv.athena.revenue.payui.view.dialog.CancelType;
import tv.athena.revenue.payui.view.dialog.PayDialogType;

/** A pay web page shown inside a dialog (YYPayDialogWebView is the one implementation). */
public interface IPayDialogWebView {

    /** What the dialog's web view is opened with. */
    class ViewParams {
        public String webInitParams;
        public int scene = 1;
        /** "1" makes the page background transparent. */
        public String isBgTransparent;
        public WebDialogOptions dialogOptions;
        public PayDialogType payDialogType;
        public WindowParams windowParams;
    }

    /** Hears the dialog's page close or fail to load. */
    interface Callback {
        void onCloseDialog();

        void onLoadWebViewFail(int failType, String errorMsg);

        default void onClose() {
            onCloseDialog();
        }

        default void onFail(int failType, String errorMsg) {
            onLoadWebViewFail(failType, errorMsg);
        }
    }

    View getContentView();

    void onDialogCancel(CancelType cancelType);

    /** True when the page takes the cancel (its back handling) and the dialog stays. */
    boolean onDialogCancelIntercept(DialogInterface dialog, CancelType type);

    default boolean shouldInterceptClose(DialogInterface dialog, CancelType type) {
        return onDialogCancelIntercept(dialog, type);
    }

    void onDialogStop();

    void onDialogDestroy();

    void attachWindow(Window window);

    void refreshWindow(WindowParams params);

    void setCallback(Callback callback);
}
