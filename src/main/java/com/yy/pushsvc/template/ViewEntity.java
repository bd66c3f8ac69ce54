package com.yy.pushsvc.template;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;

/**
 * One view of a template notification: RemoteViews for the notification bar, or a plain View for
 * the in-app banner.
 */
public class ViewEntity {
    public final RemoteViews mRemoteView;
    public final View mView;
    public final boolean isRemoteViews;

    public ViewEntity(RemoteViews remoteView, View view, boolean isRemoteViews) {
        this.mRemoteView = remoteView;
        this.mView = view;
        this.isRemoteViews = isRemoteViews;
    }

    /** Adds child into the container of id viewId in this view. */
    public void addView(int viewId, ViewEntity child) {
        if (child == null) return;
        if (isRemoteViews) {
            if (mRemoteView != null && child.mRemoteView != null) {
                mRemoteView.addView(viewId, child.mRemoteView);
            }
        } else if (mView != null && child.mView != null) {
            View container = mView.getId() == viewId ? mView : mView.findViewById(viewId);
            if (container instanceof ViewGroup) {
                ((ViewGroup) container).addView(child.mView);
            }
        }
    }
}
