package channelevent;

import java.util.Arrays;

/**
 * The chat auth broadcast as ChatApiImpl hands it to PluginEventListenerExt.onChannelExt.
 */
public class ChannelExtEventArgs {
    public final long topSid;
    public final long subSid;
    public final String name;
    public final long uid;
    public final int count;
    public final byte[] extBytes;

    public ChannelExtEventArgs(long topSid, long subSid, String name, long uid, int count, byte[] extBytes) {
        this.topSid = topSid;
        this.subSid = subSid;
        this.name = name;
        this.uid = uid;
        this.count = count;
        this.extBytes = extBytes;
    }

    @Override
    public String toString() {
        return "ChannelExtEventArgs{topSid=" + topSid + ", subSid=" + subSid + ", name=" + name + ", uid=" + uid
                + ", count=" + count + ", extBytes=" + Arrays.toString(extBytes) + "}";
    }
}
