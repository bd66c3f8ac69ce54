// Stand-in for the huichuan ad SDK (outside code, not rebuilt): the size of a template view.
package com.elravo.api;

public class AdRenderParam {
    public int verticalAdMediaHeight;
    public boolean isDebug;
    public GroupImageParam groupImageParam;
    public int width;
    public int height;
    public int leftMargin;
    public int rightMargin;

    public static class GroupImageParam {
        public boolean needShowGroupImageDivider;
        public int groupImageDividerWidth;
        public int imageRadio;
    }
}
