/*
 * Pairs a top and a sub channel id with an optional PermMaskEvent that answers permission queries.
 */
package app.channel.event2;

import protocol.SessEvent.PermMaskEvent;

public class ChannelSidPair {

    private final long topSid;
    private final long subSid;
    private PermMaskEvent permissionChecker;

    public ChannelSidPair(long topSid, long subSid, PermMaskEvent permissionChecker) {
        this.topSid = topSid;
        this.subSid = subSid;
        this.permissionChecker = permissionChecker;
    }

    public long getSubSid() {
        return subSid;
    }

    public long getTopSid() {
        return topSid;
    }

    /**
     * Returns false whenever no checker was supplied. Otherwise the checker's hasPermission
     * decides for the given code.
     */
    public boolean checkPermission(int permExit) {
        return permissionChecker != null && permissionChecker.hasPermission(permExit);
    }

}
