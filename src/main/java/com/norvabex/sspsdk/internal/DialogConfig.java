package com.norvabex.sspsdk.internal;

/**
 * What a task page dialog shows: title, content, its buttons' texts, and the page it belongs to.
 */
public final class DialogConfig {
    public TaskPageHolder2 host;
    public String title;
    public String content;
    public boolean showNegative;
    public String negativeText = "退出";
    public String positiveText = "继续";
}
