package com.yy.pushsvc.facknotification;

import android.content.Context;

/** Keeps the banner entity waiting for the screen to come on. */
public interface IScreenCache {
    NotificationEntity getEntity(Context context);

    boolean saveEntity(NotificationEntity entity, Context context);
}
