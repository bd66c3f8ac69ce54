package app.barcode2;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import java.util.ArrayList;
import java.util.List;

/** The mini-app's title menu: a drop-down list of actions (by default one: refresh). */
public final class ListPopup {
    public interface ItemSelectListener {
        void onItemSelected(String item, int position);
    }

    private static final String REFRESH = "Refresh";
    private Activity activity;
    private ListPopupWindow window;
    private final List<String> items = new ArrayList<>();
    private ItemSelectListener listener;

    private ListPopup(Activity activity) {
        this.activity = activity;
        setData(null);
    }

    public static ListPopup getInstance(Activity activity) {
        return new ListPopup(activity);
    }

    /** The menu's items; null keeps the default one. */
    public void setData(List<String> data) {
        items.clear();
        if (data == null || data.isEmpty()) {
            items.add(REFRESH);
        } else {
            items.addAll(data);
        }
    }

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    public void showDropDown(View anchor) {
        if (activity == null) return;
        dismiss();
        window = new ListPopupWindow(activity);
        window.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        window.setAnchorView(anchor);
        window.setModal(true);
        window.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) listener.onItemSelected(items.get(position), position);
        });
        window.show();
    }

    public void dismiss() {
        if (window != null) {
            window.dismiss();
            window = null;
        }
    }

    public void release() {
        dismiss();
        listener = null;
        activity = null;
    }
}
