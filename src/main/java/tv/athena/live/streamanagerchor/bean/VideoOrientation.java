package tv.athena.live.streamanagerchor.bean;

/** 视频朝向：竖屏或横屏。 */
public enum VideoOrientation {
    Portrait,
    Landscape
}
