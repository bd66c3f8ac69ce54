/*
 * Lets a parser read the current channel's info, admin list, logged-in user powers and a
 * long-keyed user list, and record the owner uid. All of this shared channel state sits behind one
 * interface that the parser reads and updates.
 */
package tv.athena.live.channel.impl.channeldata;

import android.util.LongSparseArray;

import com.garvato.core.channel.ChannelAdminListInfo;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelLoginUserPowerInfo;
import com.garvato.core.channel.ChannelUserInfo;

/**
 * The channel state that ChannelDataProcessor reads and updates while it parses events;
 * ChannelApiImpl implements it.
 */
public interface ChannelContext {
    ChannelInfo getCurrentChannel();

    ChannelAdminListInfo getCurrentChannelAdminListInfo();

    ChannelLoginUserPowerInfo getCurrentChannelLoginUserPowerInfo();

    LongSparseArray<ChannelUserInfo> getCurrentChannelUserListInfo();

    /** Records the channel owner (the admin with role 255). */
    void setOwnerUid(long uid);
}
