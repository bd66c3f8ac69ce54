package h5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sylara.dxmpay.miniapp.ui.MiniAppMainActivity;

/** Opens the H5 pay page in the mini-app screen. */
public final class H5PayLauncher {

    private H5PayLauncher() {
    }

    /** Starts MiniAppMainActivity on the url; payType is the launch type it reports back with. */
    public static void openPayPage(Context context, String url, int payType) {
        Intent intent = new Intent(context, MiniAppMainActivity.class);
        intent.putExtra("mini_app_url", url);
        intent.putExtra("intExtra", payType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
