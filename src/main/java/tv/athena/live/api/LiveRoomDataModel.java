package tv.athena.live.api;

/**
 * 直播间当前的业务频道 id 与本人 uid（getLiveRoomDataModel 时刷新）。
 */
public class LiveRoomDataModel {
    private String sid;
    private Long uid;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "LiveRoomDataModel(sid=" + sid + ", uid=" + uid + ")";
    }
}
