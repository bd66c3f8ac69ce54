package com.norvabex.sspsdk.internal;

/**
 * An ad view whose graphic reports clicks (GraphicClickListener): its element name, when it was
 * shown, and where clicks go.
 */
public abstract class GraphicAdPresenter {
    public long showTime;
    public ClickDispatcher eventHandler;

    public abstract String getElementName();
}
