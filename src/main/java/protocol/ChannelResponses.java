package protocol;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道会话中经 10002 通道下发、按内层类型分发的应答（PacketRouter 按 ResponseHeader.getType 选择类型）。
 * 即麦序事件 SessEvent.MicEvent（eventId 为内层类型）；编码同 SessEvent：事件公共字段，然后是 MicEvent 的
 * 字段，再是各应答类自己的公开字段。
 */
public final class ChannelResponses {

    private ChannelResponses() {
    }

    /** 应答头：内层类型 eventId 决定由哪个应答类解析。 */
    public static class ResponseHeader extends SessEvent.MicEvent {

        public int getType() {
            return eventId;
        }
    }

    /** 麦序列表：按麦序排列的 uid（note）。 */
    public static class MicQueueListResp extends ResponseHeader {

        public List<Long> micUidList() {
            return note == null ? new ArrayList<Long>() : note;
        }
    }

    public static class Response1 extends ResponseHeader {
    }

    public static class Response2 extends ResponseHeader {
    }

    public static class Response3 extends ResponseHeader {
    }

    public static class Response4 extends ResponseHeader {
    }

    public static class Response5 extends ResponseHeader {
    }

    public static class Response6 extends ResponseHeader {
    }

    public static class Response7 extends ResponseHeader {
    }

    public static class Response8 extends ResponseHeader {
    }

    public static class Response9 extends ResponseHeader {
    }

    public static class Response10 extends ResponseHeader {
    }

    public static class Response11 extends ResponseHeader {
    }

    public static class Response12 extends ResponseHeader {
    }

    public static class Response13 extends ResponseHeader {
    }

    public static class Response14 extends ResponseHeader {
    }

    public static class Response15 extends ResponseHeader {
    }

    public static class Response16 extends ResponseHeader {
    }

    public static class Response17 extends ResponseHeader {
    }

    public static class Response18 extends ResponseHeader {
    }

    public static class Response19 extends ResponseHeader {
    }

    public static class Response20 extends ResponseHeader {
    }

    public static class Response21 extends ResponseHeader {
    }

    public static class Response22 extends ResponseHeader {
    }

    public static class Response23 extends ResponseHeader {
    }

    public static class Response24 extends ResponseHeader {
    }

    public static class Response25 extends ResponseHeader {
    }

    public static class Response26 extends ResponseHeader {
    }

    public static class SpareResponse1 extends ResponseHeader {
    }

    public static class SpareResponse2 extends ResponseHeader {
    }
}
