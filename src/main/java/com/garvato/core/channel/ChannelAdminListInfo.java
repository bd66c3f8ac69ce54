/*
 * Groups a channel's admin uid list with a uid-keyed map of AdminInfo records and a flag telling
 * whether the fetch succeeded; clear2 returns all three to their empty state.
 */
package com.garvato.core.channel;

import android.util.LongSparseArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cache.ChannelUserInfoCache;
import logging.LogRegistry;

public class ChannelAdminListInfo implements Serializable {
    /**
     * The wrapper locks each single call; iterating the list still needs a synchronized block on
     * the list itself.
     */
    public List<Long> channelAdminList = Collections.synchronizedList(new ArrayList());
    public LongSparseArray<AdminInfo> channelAdminMap = new ChannelUserInfoCache<>();
    public boolean isReqSuccess = false;

    public void clear2() {
        LogRegistry.info("ChannelAdminListInfo", "clear()");
        this.isReqSuccess = false;
        this.channelAdminList.clear();
        this.channelAdminMap.clear();
    }

    @Override
    public String toString() {
        return "ChannelAdminListInfo{isReqSuccess=" + this.isReqSuccess + ", channelAdminList=" + this.channelAdminList + ", channelAdminMap=" + this.channelAdminMap + '}';
    }
}
