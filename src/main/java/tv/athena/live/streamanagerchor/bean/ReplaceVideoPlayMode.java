package tv.athena.live.streamanagerchor.bean;

/** 替换画面的视频播放方式：播一次或循环。 */
public enum ReplaceVideoPlayMode {
    SINGLE,
    LOOP
}
