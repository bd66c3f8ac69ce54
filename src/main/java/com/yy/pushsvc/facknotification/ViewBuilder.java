/*
 * Builds the view for a notification entity that the app draws itself. When the entity has no
 * pushModel, a fixed default layout is filled with its title and description and made clickable.
 * Otherwise the payload is parsed by the template utility, YYPushCustomViewUtil, which also loads
 * the images. Any failure is logged and yields null, so callers must handle a missing view.
 */
package com.yy.pushsvc.facknotification;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.pushsvc.R;
import com.yy.pushsvc.template.NoficationBar;
import com.yy.pushsvc.template.TemplateManager;
import com.yy.pushsvc.template.ViewEntity;
import com.yy.pushsvc.template.YYPushCustomViewUtil;
import com.yy.pushsvc.util.PushLog;

import org.json.JSONObject;

public class ViewBuilder {
    private static final String TAG = "ViewBuilder";

    /**
     * Inflates the notification_act layout only to take its notification_view container, then
     * passes that container to the overload below.
     */
    public static View getNotificationView(NotificationEntity msg, Context context) {
        // 若缺省模版无法覆盖所有情况，可在此处自定义展示情况，构造view
        LinearLayout notification_view = (LinearLayout) View.inflate(context, R.layout.notification_act, null).findViewById(R.id.notification_view);
        return getNotificationView(msg, notification_view, context);
    }

    public static View getNotificationView(NotificationEntity msg, LinearLayout notification_view, Context context) {
        // 若缺省模版无法覆盖所有情况，可在此处自定义展示情况，构造view
        YYPushCustomViewUtil tool = new YYPushCustomViewUtil();
        tool.notification_view = notification_view;
        View view = null;
        try {
            // The payload is parsed before the branch, so a payload that is not valid JSON returns
            // null even on the default path.
            JSONObject msgObject = new JSONObject(msg.payload);
            String pushModel = msg.pushModel;

            if (TextUtils.isEmpty(pushModel)) {
                String title = msg.title;
                String content = msg.desc;
                // Passing false means the view is not added to notification_view; the caller must
                // place it itself.
                view = LayoutInflater.from(context).inflate(R.layout.view_notification_default, notification_view, false);
                ImageView iv = view.findViewById(R.id.iv_head);
                iv.setImageResource(TemplateManager.getInstance().getDefaultBigImgId());
                TextView tvTitle = view.findViewById(R.id.tv_title);
                tvTitle.setText(title);

                TextView tvContent = view.findViewById(R.id.tv_content);
                tvContent.setText(content);

                // Title and content are switched to white only when the notification bar is dark;
                // otherwise they keep the layout's colors.
                if (new NoficationBar().isDarkNotificationBar(context)) {
                    tvTitle.setTextColor(Color.WHITE);
                    tvContent.setTextColor(Color.WHITE);
                }
                defaultClick(view, msg, context);
            } else {
                // A payload without pushId gives the template tool an empty id.
                String pushId = msgObject.has("pushId") ? msgObject.getString("pushId") : "";
                tool.init(pushId, msg.channelType, false, TemplateManager.getInstance().getIImgFailCallback());

                // getJSONObject throws when the payload lacks yycustompushdata; the catch below
                // then turns that into a null return.
                ViewEntity pushView = tool.parsePushCustomContent(context, msgObject, pushModel, msgObject.getJSONObject("yycustompushdata"), false, msg.notificationId, msg.msgId, msg.pushType);
                if (pushView != null) {
                    view = pushView.mView;
                }
                if (view != null) {
                    // Images are handled only after the template has produced a view.
                    tool.handlePushImagesAndShow(context, null, msg.notificationId);
                }
            }

        } catch (Throwable ex) {
            PushLog.log(TAG, ",showNotification()," + "erro=" + ex.toString());
        }
        return view;
    }

    private static void defaultClick(final View view, final NotificationEntity msg, Context context) {
        // The listener is set on the whole default view, so a tap anywhere on it is handled with
        // the message attached.
        ScreenClickListener onClickLisnener = new ScreenClickListener(context, 3, msg);
        view.setOnClickListener(onClickLisnener);
    }
}
