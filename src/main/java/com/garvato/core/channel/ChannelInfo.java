package com.garvato.core.channel;

import java.io.Serializable;

/**
 * The channel the user is in: its ids, names and the settings that the channel info broadcast
 * carries. One object is changed in place while the user stays in the channel and reset on leave.
 */
public class ChannelInfo implements Serializable {

    public enum ChannelMode {
        Free_Mode, ADMIN_Mode, MicQueue_Mode
    }

    public enum ChannelType {
        NULL_TYPE
    }

    /** The general style code of a channel; unknown codes keep their value. */
    public static class ChannelGeneralStyle implements Serializable {
        public final int value;

        private ChannelGeneralStyle(int value) {
            this.value = value;
        }

        public static ChannelGeneralStyle fromValue(int value) {
            return new ChannelGeneralStyle(value);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof ChannelGeneralStyle && ((ChannelGeneralStyle) o).value == value;
        }

        @Override
        public int hashCode() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }

    public long topSid;
    public long subSid;
    public long topASid;
    public long parentSid;
    public String channelName = "";
    public String channelTopName = "";
    public String channelLogo = "";
    public String templateid = "";
    public ChannelGeneralStyle channelStyle1 = ChannelGeneralStyle.fromValue(0);
    public String channelStyle2 = "";
    public ChannelMode channelMode = ChannelMode.Free_Mode;
    public ChannelType channelType = ChannelType.NULL_TYPE;
    public int order;
    public int onlineCount;
    public long enterChannelTime;
    public long sitOwner;
    public long sitMicorTime;
    public int sitCodeRate;
    public int closeReason;
    public boolean hasPassWord;
    public boolean isRootChannel;
    public boolean isControlMic;
    public boolean isDisableMic;
    public boolean isGuestLimited;
    public int guestWaitingTime;
    public int guestMaxLength;
    public boolean needBindMobile;
    public boolean forbidGuestSendUrl;
    public boolean forbidMemberSendUrl;
    public boolean forbidGuestVoice;
    public boolean guestJoinMaixu;
    public boolean isTxtLimit;
    public int txtLimitTime;
    public boolean guestTxtLimit;
    public boolean disableAllText;
    public boolean disableVisitorText;

    /**
     * The admin order type that style2 carries for the top channel: 1 or 2, or 0 when style2 is
     * empty or holds anything else.
     */
    public int channelOrderType() {
        if ("1".equals(channelStyle2)) return 1;
        if ("2".equals(channelStyle2)) return 2;
        return 0;
    }

    /** A new asid for the channel whose top sid is topSid; a reply for another channel is ignored. */
    public void setNewASid(long topSid, long asid) {
        if (this.topSid == topSid) {
            this.topASid = asid;
        }
    }

    public void reset() {
        ChannelInfo empty = new ChannelInfo();
        topSid = empty.topSid;
        subSid = empty.subSid;
        topASid = empty.topASid;
        parentSid = empty.parentSid;
        channelName = empty.channelName;
        channelTopName = empty.channelTopName;
        channelLogo = empty.channelLogo;
        templateid = empty.templateid;
        channelStyle1 = empty.channelStyle1;
        channelStyle2 = empty.channelStyle2;
        channelMode = empty.channelMode;
        channelType = empty.channelType;
        order = empty.order;
        onlineCount = empty.onlineCount;
        enterChannelTime = empty.enterChannelTime;
        sitOwner = empty.sitOwner;
        sitMicorTime = empty.sitMicorTime;
        sitCodeRate = empty.sitCodeRate;
        closeReason = empty.closeReason;
        hasPassWord = empty.hasPassWord;
        isRootChannel = empty.isRootChannel;
        isControlMic = empty.isControlMic;
        isDisableMic = empty.isDisableMic;
        isGuestLimited = empty.isGuestLimited;
        guestWaitingTime = empty.guestWaitingTime;
        guestMaxLength = empty.guestMaxLength;
        needBindMobile = empty.needBindMobile;
        forbidGuestSendUrl = empty.forbidGuestSendUrl;
        forbidMemberSendUrl = empty.forbidMemberSendUrl;
        forbidGuestVoice = empty.forbidGuestVoice;
        guestJoinMaixu = empty.guestJoinMaixu;
        isTxtLimit = empty.isTxtLimit;
        txtLimitTime = empty.txtLimitTime;
        guestTxtLimit = empty.guestTxtLimit;
        disableAllText = empty.disableAllText;
        disableVisitorText = empty.disableVisitorText;
    }

    @Override
    public String toString() {
        return "ChannelInfo{topSid=" + topSid + ", subSid=" + subSid + ", topASid=" + topASid
                + ", parentSid=" + parentSid + ", channelName='" + channelName + '\''
                + ", channelTopName='" + channelTopName + '\'' + ", channelMode=" + channelMode
                + ", channelType=" + channelType + ", style1=" + channelStyle1 + ", style2='" + channelStyle2 + '\''
                + ", isRootChannel=" + isRootChannel + ", onlineCount=" + onlineCount + ", sitOwner=" + sitOwner + '}';
    }
}
