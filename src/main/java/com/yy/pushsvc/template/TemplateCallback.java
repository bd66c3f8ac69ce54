package com.yy.pushsvc.template;

/** Where a template message goes once the template manager has decided how to show it. */
public interface TemplateCallback {
    /** The app shows the message itself. */
    void onSendCustom();

    /** 1: shown as a notification, 2: passed through, other: handed to the app's intercept. */
    void onSendDefault(int toWhere);
}
