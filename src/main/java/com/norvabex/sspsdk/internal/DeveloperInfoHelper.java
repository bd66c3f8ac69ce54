/*
 * Builds a one-line developer-info label from a JSON object whose values are items with a "title"
 * and an optional "url"; items under "ext" come from an array. Plain-title items are joined with "
 * | " first, and items with a url follow as underlined, clickable WebLinkSpan links.
 * bindDeveloperInfo fills an existing TextView and reports whether there was anything to show.
 * createDeveloperInfoView always builds a new TextView.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.norvabex.sspsdk.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 开发者信息视图生成支持类
 */
public abstract class DeveloperInfoHelper {
    /**
     * 生成开发者信息视图
     * [标题部分, ]分隔 [标题部分, 标题]可跳转
     *
     * @param jsonDeveloperInfo developerInfo
     */
    public static boolean bindDeveloperInfo(Context context, JSONObject jsonDeveloperInfo,
                                     TextView textViewDeveloperInfo) {
        // A null or empty object returns false before the view is touched.
        if (jsonDeveloperInfo == null || jsonDeveloperInfo.length() == 0) {
            return false;
        }

        Iterator<String> iterator = jsonDeveloperInfo.keys();
        // Maps link titles to urls. A repeated title keeps only the last url. Being a HashMap,
        // links come out in no guaranteed order.
        Map<String, String> areas = new HashMap<>(4);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // The "ext" key holds an array whose object entries are handled exactly like top-level
            // items; non-object entries are skipped.
            if ("ext".equals(key)) {
                JSONArray array = jsonDeveloperInfo.optJSONArray("ext");
                if (array == null) {
                    continue;
                }

                for (int i = 0; i < array.length(); i++) {
                    JSONObject infoItem = array.optJSONObject(i);
                    if (infoItem == null) {
                        continue;
                    }
                    // Items that have a url are held back as links. The rest are appended
                    // immediately, with a separator before every item except the first.
                    if (infoItem.has("url")) {
                        areas.put(infoItem.optString("title"), infoItem.optString("url"));
                    } else {
                        if (builder.length() > 0) {
                            builder.append(" | ");
                        }
                        builder.append(infoItem.optString("title"));
                    }
                }
            } else {
                JSONObject infoItem = jsonDeveloperInfo.optJSONObject(key);
                if (infoItem == null) {
                    continue;
                }

                if (infoItem.has("url")) {
                    areas.put(infoItem.optString("title"), infoItem.optString("url"));
                } else {
                    if (builder.length() > 0) {
                        builder.append(" | ");
                    }
                    builder.append(infoItem.optString("title"));
                }
            }
        }

        // False when no plain-title item exists, even if links were collected; the view is then
        // left unchanged.
        if (builder.length() == 0) {
            return false;
        }

        // Links always go after all plain text, each preceded by " | ". For example,
        // {"a":{"title":"Dev"},"b":{"title":"Privacy","url":"u"}} yields "Dev | Privacy", with
        // only "Privacy" underlined and clickable.
        for (Map.Entry<String, String> entry : areas.entrySet()) {
            String title = entry.getKey();
            String url = entry.getValue();
            builder.append(" | ");
            // The span start is taken after the separator, so only the title text becomes the link
            // and underline.
            final int start = builder.length();
            builder.append(title);
            builder.setSpan(new WebLinkSpan(textViewDeveloperInfo, title, url), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new UnderlineSpan(), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textViewDeveloperInfo.setText(builder);
        textViewDeveloperInfo.setTextColor(context.getResources().getColor(R.color.qy_text_color_black_30alpha));
        textViewDeveloperInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
        textViewDeveloperInfo.setGravity(Gravity.CENTER_VERTICAL);
        // Horizontal padding is 5dp rounded to pixels: at density 2.75, 13.75 + 0.5 = 14.25, which
        // gives 14px on each side.
        textViewDeveloperInfo.setPadding((int) (context.getResources().getDisplayMetrics().density * 5.0f + 0.5f), 0,
                (int) (context.getResources().getDisplayMetrics().density * 5.0f + 0.5f), 0);
        // Without LinkMovementMethod, taps would not be routed to the clickable spans.
        textViewDeveloperInfo.setMovementMethod(LinkMovementMethod.getInstance());

        return true;
    }

    /**
     * 生成开发者信息视图
     * [标题部分, ]分隔 [标题部分, 标题]可跳转
     *
     * @param creative developerInfo
     */
    public static TextView createDeveloperInfoView(Context context, JSONObject creative) {
        // Same layout as bindDeveloperInfo, but it always returns a new TextView with a fixed id
        // and 9dp text. Like there, entries that are not objects are skipped.
        Iterator<String> iterator = creative.keys();
        // The creative must be non-null, because keys() is called on it without a check.
        Map<String, String> areas = new HashMap<>(4);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if ("ext".equals(key)) {
                JSONArray array = creative.optJSONArray("ext");
                if (array == null) {
                    continue;
                }
                for (int i = 0; i < array.length(); i++) {
                    JSONObject infoItem = array.optJSONObject(i);
                    if (infoItem == null) {
                        continue;
                    }
                    if (infoItem.has("url")) {
                        areas.put(infoItem.optString("title"), infoItem.optString("url"));
                    } else {
                        if (builder.length() > 0) {
                            builder.append(" | ");
                        }
                        builder.append(infoItem.optString("title"));
                    }
                }
            } else {
                JSONObject infoItem = creative.optJSONObject(key);
                if (infoItem == null) {
                    continue;
                }
                if (infoItem.has("url")) {
                    areas.put(infoItem.optString("title"), infoItem.optString("url"));
                } else {
                    if (builder.length() > 0) {
                        builder.append(" | ");
                    }
                    builder.append(infoItem.optString("title"));
                }
            }
        }

        // Unlike bindDeveloperInfo, there is no empty-text check, so a view is returned even when
        // no items were found.
        TextView textViewDeveloperInfo = new TextView(context);
        textViewDeveloperInfo.setId(R.id.qy_card_app_developer_info);
        for (Map.Entry<String, String> entry : areas.entrySet()) {
            String title = entry.getKey();
            String url = entry.getValue();
            builder.append(" | ");
            final int start = builder.length();
            builder.append(title);
            // Each link span is bound to this newly created view rather than a caller-supplied
            // one.
            builder.setSpan(new WebLinkSpan(textViewDeveloperInfo, title, url), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new UnderlineSpan(), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textViewDeveloperInfo.setText(builder);
        textViewDeveloperInfo.setTextColor(context.getResources().getColor(R.color.qy_text_color_black_30alpha));
        textViewDeveloperInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
        textViewDeveloperInfo.setGravity(Gravity.CENTER_VERTICAL);
        textViewDeveloperInfo.setPadding((int) (context.getResources().getDisplayMetrics().density * 5.0f + 0.5f), 0,
                (int) (context.getResources().getDisplayMetrics().density * 5.0f + 0.5f), 0);
        textViewDeveloperInfo.setMovementMethod(LinkMovementMethod.getInstance());

        return textViewDeveloperInfo;
    }
}
