/*
 * Converts session-protocol event payloads into channel model objects and applies channel events
 * to the shared state held by the channel API. The to* and convert* methods build lists and maps
 * from protocol items, and several of them return an empty container instead of null when the
 * input is null. The parse* methods get the channel service from the service locator and check
 * that the event targets the current top channel and sub channel. They then change that service's
 * current channel info, logged-in user power info, admin list, user list and forbidden-text list
 * in place, and some also set result fields on the event object for the caller to read. Every
 * method is static, and the class holds no state besides the log tag.
 */
package app.channel.event;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.garvato.core.channel.AdminInfo;
import com.garvato.core.channel.ChannelAdminListInfo;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelLoginUserPowerInfo;
import com.garvato.core.channel.ChannelUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.jetbrains.annotations.NotNull;

import app.channel.event2.ChangeUserRoleEventArgs;
import app.channel.event2.ChannelAccessEventArgs;
import app.channel.event2.ChannelDataBytesEventArgs;
import app.channel.event2.ChannelIdsEventArgs;
import app.channel.event2.ChannelInfoEventArgs;
import app.channel.event2.ChannelModeEventArgs;
import app.channel.event2.ChannelNickEventArgs;
import app.channel.event2.ChannelResultEventArgs;
import app.channel.event2.ChannelRoleStateEventArgs;
import app.channel.event2.ChannelSidPair;
import app.channel.event2.ChannelSlotRange;
import app.channel.event2.ChannelStateEventArgs;
import app.channel.event2.SidUidListEventArgs;
import app.channel.event2.UserListEventArgs;
import app.channel.event2.UserRoleChangeEventArgs;
import app.channel.event2.ChannelUserListEventArgs;

import app.event.ProtocolEvents;
import protocol.SessEvent;
import event.UidInfoSource;
import app.host.ServiceLocator;
import logging.LogRegistry;
import parser.ChannelUserInfoParser;
import tv.athena.live.channel.impl.channeldata.ChannelApiImpl;

import tv.athena.live.channel.IChannelService;
import tv.athena.live.channel.api.IChannelApi;
import tv.athena.live.channel.api.event.RolesChangeEvent;

public class ChannelEventParseUtil {

    private static final String TAG = "ch==ParseEventUtil";

    /**
     * Each timed entry becomes one role info, with its time passed as the first constructor
     * argument and its count as the second; a null list gives an empty list.
     */
    public static List<ChannelRoleInfo> toRoleInfoList(List<SessEvent.TimedEntry> entries) {
        List<ChannelRoleInfo> roleInfoList = new ArrayList<>();
        if (entries != null) {
            for (SessEvent.TimedEntry timedEntry : entries) {
                roleInfoList.add(new ChannelRoleInfo(timedEntry.time, timedEntry.count));
            }
        }
        return roleInfoList;
    }

    /**
     * The array must not be null, because the loop dereferences it directly; toNullSafeUidInfoList
     * is the variant that accepts null.
     */
    public static List<ChannelUidInfo> toUidInfoList(@NonNull SessEvent.ExtInfo[] extInfos) {
        List<ChannelUidInfo> uidInfoList = new ArrayList<>();
        for (SessEvent.ExtInfo extInfo : extInfos) {
            uidInfoList.add(new ChannelUidInfo(extInfo.values));
        }
        return uidInfoList;
    }

    /**
     * A null holder still yields a wrapper, backed by an empty SparseArray, so callers never
     * receive null.
     */
    public static ChannelUserDataMap toUserDataWrapper(SessEvent.InfoHolder infoHolder) {
        ChannelUserDataMap userDataWrapper;
        if (infoHolder != null) {
            userDataWrapper = new ChannelUserDataMap(infoHolder.getValues());
        } else {
            userDataWrapper = new ChannelUserDataMap(new SparseArray<byte[]>());
        }
        return userDataWrapper;
    }

    /**
     * Rebuilds an integer-keyed item from a name-keyed map. Numeric fields are parsed from decimal
     * text by bytesToLong, the two ids passed in are stored under keys 4 and 5, the nick bytes go
     * under 100, and key 106 is set to null. For example, "id" holding the text "12345" becomes
     * key 1 → 12345L. Any exception while reading or parsing is logged and turns into a null
     * return.
     */
    private static AdminUpdateItem convertUserDataV2ToV1(ProtocolEvents.StringBytesMap stringBytesMap, long adminSid, long mSubSid) {
        try {
            HashMap<Integer, Long> intMap = new HashMap<>();
            intMap.put(1, bytesToLong(stringBytesMap.getBytes("id")));
            intMap.put(2, bytesToLong(stringBytesMap.getBytes("yyno")));
            intMap.put(3, bytesToLong(stringBytesMap.getBytes("sex")));
            intMap.put(4, adminSid);
            intMap.put(5, mSubSid);

            SparseArray<byte[]> byteMap = new SparseArray<>();
            byteMap.put(100, stringBytesMap.getBytes("nick"));
            byteMap.put(106, null);
            return new AdminUpdateItem(intMap, byteMap);
        } catch (Exception e) {
            LogRegistry.error(TAG, "convertUserDataV2ToV1: error:" + Log.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Each item's int map and byte map are handed to the new AdminUpdateItem; a null array gives
     * an empty list.
     */
    public static List<AdminUpdateItem> toUserDataList(SessEvent.SessInfoItem[] sessInfoItems) {
        List<AdminUpdateItem> userDataList = new ArrayList<>();
        if (sessInfoItems != null) {
            for (SessEvent.SessInfoItem sessInfoItem : sessInfoItems) {
                userDataList.add(new AdminUpdateItem(sessInfoItem.getIntValues(), sessInfoItem.getByteValues()));
            }
        }
        return userDataList;
    }

    /**
     * Items whose conversion returns null are dropped, so the result can be shorter than the
     * input; the same adminSid and mSubSid are stamped on every item.
     */
    public static List<AdminUpdateItem> convertUserDataListV2ToV1(ProtocolEvents.StringBytesMap[] stringBytesMap, long adminSid, long mSubSid) {
        List<AdminUpdateItem> userDataList = new ArrayList<>();
        if (stringBytesMap != null) {
            for (ProtocolEvents.StringBytesMap itemMap : stringBytesMap) {
                AdminUpdateItem updateItem = convertUserDataV2ToV1(itemMap, adminSid, mSubSid);
                if (updateItem != null) {
                    userDataList.add(updateItem);
                }
            }
        }
        return userDataList;
    }

    /**
     * Returns null when the locator has no channel service, so the result has to be null-checked
     * before use.
     */
    private static IChannelApi getChannelApi() {
        IChannelService channelService = ServiceLocator.ServiceManagerHolder.getService(IChannelService.class);
        if (channelService == null) {
            return null;
        }
        return channelService.getChannelApi();
    }

    /**
     * A second lookup is made for the actual query, and any exception from reading the map counts
     * as "not contained".
     */
    private static boolean isSubOnlineCountContains(long mSubSid) {
        if (getChannelApi() == null) {
            LogRegistry.error(TAG, "isContainerInMap error: getChannelApi is null");
            return false;
        }
        boolean exception = false;
        try {
            exception = getChannelApi().getSubOnlineCountMap().containsKey(mSubSid);
        } catch (Exception e) {
            return false;
        }
        return exception;
    }

    /**
     * Reads a 32-bit int as unsigned. Positive values are returned unchanged, and zero and
     * negative values are masked to their low 32 bits, so -1 → 4294967295 and Integer.MIN_VALUE →
     * 2147483648.
     */
    public static long toUnsignedLong(int data) {
        return data > 0 ? data : ((long) data) & 0xFFFFFFFFL;
    }

    /**
     * The value compared against event uids elsewhere is the provider's getStartTime. Without a
     * channel service it is 0, so only an id of 0 would match.
     */
    private static Long getLoginUid() {
        IChannelService channelService = ServiceLocator.ServiceManagerHolder.getService(IChannelService.class);
        if (channelService != null) {
            return channelService.getBzInfoProvider().getStartTime();
        } else {
            return 0L;
        }
    }

    /**
     * The login state is the provider's isForeground flag, and it is false when no channel service
     * is registered.
     */
    private static boolean isLogin() {
        IChannelService channelService = ServiceLocator.ServiceManagerHolder.getService(IChannelService.class);
        if (channelService != null) {
            return channelService.getBzInfoProvider().isForeground();
        } else {
            return false;
        }
    }

    /**
     * Merges in place: rankMap entries overwrite the same keys in oldMap and all other entries are
     * kept. The returned map is oldMap itself, or a new map if oldMap was null. For example, old
     * {10:5, 11:3} merged with rank {11:7, 12:1} gives {10:5, 11:7, 12:1}. The method is
     * synchronized on the class, so two merges never interleave.
     */
    public synchronized static TreeMap<Long, Integer> mergeOnlineCountMap(TreeMap<Long, Integer> oldMap, TreeMap<Long, Integer> rankMap) {
        if (rankMap == null || rankMap.size() == 0) {
            if (oldMap == null) {
                oldMap = new TreeMap<>();
            }
            return oldMap;
        }
        if (oldMap == null) {
            oldMap = new TreeMap<>();
        }
        try {
            // The null key is only looked for when rankMap has a comparator, because a
            // natural-order TreeMap throws NullPointerException on containsKey(null). Removing it
            // keeps putAll from handing a null key to oldMap, and the try block swallows anything
            // the comparator throws.
            if (rankMap.comparator() != null) {
                if (rankMap.containsKey(null)) {
                    rankMap.remove(null);
                }
            }
        } catch (Throwable e) {
        }
        oldMap.putAll(rankMap);
        return oldMap;
    }

    /**
     * For each item, the uid comes from key 1, the gender from key 3, and the sign from byte key
     * 101 decoded with the platform default charset. Per-sub-channel roles come from
     * ChannelUserInfoParser, and a later role for the same sub id overwrites an earlier one. A
     * null list throws.
     */
    public static List<ChannelUserInfo> parseChannelUserInfoList(List<AdminUpdateItem> userDataList) {
        List<ChannelUserInfo> channelUserInfoList = new ArrayList<>();
        for (AdminUpdateItem updateItem : userDataList) {
            ChannelUserInfo channelUserInfo = new ChannelUserInfo();
            channelUserInfo.userId = updateItem.getLongValue(1);
            channelUserInfo.name = updateItem.getName();
            channelUserInfo.gender = updateItem.getLongValue(3);
            channelUserInfo.sign = new String(updateItem.getBytesValue(101));
            channelUserInfo.avatars = updateItem.getAvatars();

            for (ChannelRoleInfo roleInfo : ChannelUserInfoParser.parseRoles(updateItem).getRoleInfos()) {
                channelUserInfo.channelRolerMap.put(roleInfo.getSubSid(), roleInfo.getRole());
            }
            channelUserInfoList.add(channelUserInfo);
            LogRegistry.info(TAG, "parseChanelUserInfoList: uid=" + updateItem.getUid() + ", channelUserInfo=" + channelUserInfo);
        }
        return channelUserInfoList;
    }

    /**
     * Applies one role change for a uid in the current top channel; events for any other top
     * channel are ignored. It updates the cached user's role, the logged-in user's power info when
     * the uid is that user, and the admin list and map. Results reach the caller through fields on
     * the event args: rolesChangeEvent, isNotify, needCurUidReqUserPermissions, adminInfo, and
     * uids appended to needRequestDetailUidList.
     */
    public static void parseChangeUserRoleEventArgs(ChannelApiImpl channelService, ChangeUserRoleEventArgs changeUserRoleEventArgs) {
        if (changeUserRoleEventArgs == null) {
            LogRegistry.info(TAG, "parseChangeUserRoleEventArgs == null, so return");
            return;
        }
        List<Long> needRequestDetailUidList = changeUserRoleEventArgs.needRequestDetailUidList;
        ChannelInfo currentChannelInfo = channelService.getCurrentChannel();
        long mSubSid = changeUserRoleEventArgs.getSubSid();

        if (changeUserRoleEventArgs.getSid() != currentChannelInfo.topSid) {
            return;
        }
        LogRegistry.info(TAG, "parseChangeUserRoleEventArgs currentChannelInfo.subSid = " + currentChannelInfo.subSid + " mSubSid = " + mSubSid + " uid = " + changeUserRoleEventArgs.getUid() + " mRoler = " + changeUserRoleEventArgs.getRoler());

        // When the current sub id is positive, the role is recorded under the current sub channel
        // rather than the event's own sub id. For example, an event for sub 300 while the current
        // sub is 200 is stored under 200. The checks further down still read the event's own
        // getSubSid.
        if (currentChannelInfo.subSid > 0) {
            if (mSubSid != currentChannelInfo.subSid) {
                mSubSid = currentChannelInfo.subSid;
            }
        }

        ChannelUserInfo channelUserInfo = channelService.getCurrentChannelUserListInfo().get(changeUserRoleEventArgs.getUid());
        if (channelUserInfo != null) {
            channelUserInfo.channelRolerMap.put(mSubSid, changeUserRoleEventArgs.getRoler());
        }
        LogRegistry.info(TAG, "parseChangeUserRoleEventArgs currentChannelInfo.subSid = " + currentChannelInfo.subSid + " mSubSid = " + mSubSid + " otherUid = " + changeUserRoleEventArgs.getUid() + " mRoler = " + changeUserRoleEventArgs.getRoler() + " channelOrderType = " + currentChannelInfo.channelOrderType() + ", channelUserInfo=" + channelUserInfo);
        //如果是本人
        IChannelService iChannelService = ChannelEventParseUtil.getChannelService();
        UidInfoSource bzInfoProvider = null;
        if (iChannelService != null) {
            bzInfoProvider = iChannelService.getBzInfoProvider();
        }
        // The power info is changed only when the user is logged in and the event uid equals the
        // login uid.
        if (bzInfoProvider != null && bzInfoProvider.isForeground() && changeUserRoleEventArgs.getUid() == bzInfoProvider.getStartTime()) {
            ChannelLoginUserPowerInfo powerInfo = channelService.getCurrentChannelLoginUserPowerInfo();
            powerInfo.topSid = changeUserRoleEventArgs.getSid();
            powerInfo.channelRolerMap.put(mSubSid, changeUserRoleEventArgs.getRoler());

            //是否是频道管理员
            if (powerInfo.isChannelAdmin(currentChannelInfo.topSid, currentChannelInfo.subSid)) {
                changeUserRoleEventArgs.needCurUidReqUserPermissions = true;
            }
            changeUserRoleEventArgs.adminInfo = new ChangeUserRoleEventArgs.ChannelLoginInfo(currentChannelInfo, powerInfo, false);
        }
        ChannelAdminListInfo adminListInfo = channelService.getCurrentChannelAdminListInfo();
        // Roles below 150 take the uid out of the admin list; roles of 150 and above add it.
        if (changeUserRoleEventArgs.getRoler() < 150) {
            if (adminListInfo.channelAdminList.contains(changeUserRoleEventArgs.getUid())) {
                // Long.valueOf forces List.remove(Object); passing a plain long would be narrowed
                // toward remove(int index).
                adminListInfo.channelAdminList.remove(Long.valueOf(changeUserRoleEventArgs.getUid()));
            }
            // For an existing entry, the previous and new roles are recorded and the entry is
            // removed from the map. isChange becomes the inverse of updateRoleNameAndGender, and a
            // rolesChangeEvent is only built when that flag was already set, although isNotify is
            // set either way.
            if (adminListInfo.channelAdminMap.indexOfKey(changeUserRoleEventArgs.getUid()) >= 0) {
                AdminInfo adminInfo = adminListInfo.channelAdminMap.get(changeUserRoleEventArgs.getUid());
                adminInfo.preRole = adminInfo.role;
                adminInfo.role = changeUserRoleEventArgs.getRoler();
                adminInfo.isChange = !adminInfo.updateRoleNameAndGender;
                LogRegistry.info(TAG, "parseChangeUserRoleEventArgs adminInfo " + adminInfo);
                adminListInfo.channelAdminMap.remove(changeUserRoleEventArgs.getUid());
                if (adminInfo.updateRoleNameAndGender) {
                    changeUserRoleEventArgs.rolesChangeEvent = new RolesChangeEvent(changeUserRoleEventArgs.getUid(), adminInfo, false);
                }
                changeUserRoleEventArgs.isNotify = true;
            }
        } else {
            if (!adminListInfo.channelAdminList.contains(changeUserRoleEventArgs.getUid())) {
                adminListInfo.channelAdminList.add(changeUserRoleEventArgs.getUid());
            }
            // Roles 150–199 stop here, after being added to the admin list, in three cases: order
            // type 0; order type 1 with the event aimed at another sub channel; or order type 2
            // with the event aimed at the current sub channel. Roles of 200 and above always
            // continue. For example, role 175 with type 2 and matching sub ids returns without
            // notifying.
            if (changeUserRoleEventArgs.getRoler() < 200 && (currentChannelInfo.channelOrderType() == 0
                    || (changeUserRoleEventArgs.getSubSid() != currentChannelInfo.subSid && currentChannelInfo.channelOrderType() == 1)
                    || (changeUserRoleEventArgs.getSubSid() == currentChannelInfo.subSid && currentChannelInfo.channelOrderType() == 2))) {

                LogRegistry.info(TAG, "parseChangeUserRoleEventArgs return");
                return;
            }

            // Reusing an existing entry carries its role and updateRoleNameAndGender flag into the
            // comparison below. The uid, gender and name are always overwritten from the event
            // first.
            AdminInfo adminInfo;
            if (adminListInfo.channelAdminMap.indexOfKey(changeUserRoleEventArgs.getUid()) >= 0) {
                adminInfo = adminListInfo.channelAdminMap.get(changeUserRoleEventArgs.getUid());
            } else {
                adminInfo = new AdminInfo();
            }
            adminInfo.uid = changeUserRoleEventArgs.getUid();
            adminInfo.gender = changeUserRoleEventArgs.gender;
            adminInfo.userName = changeUserRoleEventArgs.nick;
            // When the role is unchanged, nothing is stored and isNotify stays false.
            if (adminInfo.role != changeUserRoleEventArgs.getRoler()) {
                LogRegistry.info(TAG, "parseChangeUserRoleEventArgs adminInfo " + adminInfo.toString());
                // There are three paths: the entry was already filled in before; the entry was not
                // filled in but the cached user has a name; or there is neither.
                if (adminInfo.updateRoleNameAndGender) {
                    boolean isUp = adminInfo.role < changeUserRoleEventArgs.getRoler();
                    adminInfo.preRole = adminInfo.role;
                    if (TextUtils.isEmpty(adminInfo.userName)) {
                        String name = bzInfoProvider != null ? bzInfoProvider.getNameForUid(adminInfo.uid) : null;
                        if (name != null) {
                            adminInfo.userName = name;
                        } else if (channelUserInfo != null) {
                            if (TextUtils.isEmpty(adminInfo.userName)) {
                                adminInfo.userName = channelUserInfo.name;
                                needRequestDetailUidList.add(adminInfo.uid);
                            }
                        }
                    }
                    adminInfo.role = changeUserRoleEventArgs.getRoler();
                    adminInfo.isChange = false;
                    adminListInfo.channelAdminMap.put(changeUserRoleEventArgs.getUid(), adminInfo);
                    changeUserRoleEventArgs.rolesChangeEvent = new RolesChangeEvent(changeUserRoleEventArgs.getUid(), adminInfo, isUp);
                } else {
                    // isUp compares the old role with the new one, so a change from 150 to 200
                    // gives isUp true.
                    if (channelUserInfo != null && !TextUtils.isEmpty(channelUserInfo.name)) {
                        boolean isUp = adminInfo.role < changeUserRoleEventArgs.getRoler();
                        adminInfo.preRole = adminInfo.role;
                        adminInfo.role = changeUserRoleEventArgs.getRoler();
                        if (TextUtils.isEmpty(adminInfo.userName)) {
                            String name = bzInfoProvider != null ? bzInfoProvider.getNameForUid(adminInfo.uid) : null;
                            if (name != null) {
                                adminInfo.userName = name;
                            } else {
                                adminInfo.userName = channelUserInfo.name;
                                LogRegistry.info(TAG, "needRequestDetail, uid=" + adminInfo.uid);
                                needRequestDetailUidList.add(adminInfo.uid);
                            }
                        }
                        // A gender of -1 is replaced by the cached user's gender.
                        if (adminInfo.gender == -1) {
                            adminInfo.gender = channelUserInfo.gender;
                        }
                        adminInfo.updateRoleNameAndGender = true;
                        adminInfo.isChange = false;
                        adminListInfo.channelAdminMap.put(changeUserRoleEventArgs.getUid(), adminInfo);
                        changeUserRoleEventArgs.rolesChangeEvent = new RolesChangeEvent(changeUserRoleEventArgs.getUid(), adminInfo, isUp);
                    } else {
                        // With no usable cached name, preRole is reset to 0, isChange is set true,
                        // and the change is always reported with isUp true.
                        adminInfo.role = changeUserRoleEventArgs.getRoler();
                        adminInfo.preRole = 0;
                        adminInfo.updateRoleNameAndGender = true;
                        adminInfo.isChange = true;
                        adminListInfo.channelAdminMap.put(changeUserRoleEventArgs.getUid(), adminInfo);
                        LogRegistry.info(TAG, "parseChangeUserRoleEventArgs2 ChangeUserRoleEventArgs: " + "adminInfo=" + adminInfo);

                        // A placeholder user is built from the event's nick, gender and own sub
                        // id. It replaces the cached user-list entry so that later lookups for
                        // this uid find it.
                        if ((channelUserInfo == null) || TextUtils.isEmpty(channelUserInfo.name) || channelUserInfo.gender == -1) {
                            channelUserInfo = new ChannelUserInfo();
                            channelUserInfo.name = changeUserRoleEventArgs.nick;
                            channelUserInfo.gender = changeUserRoleEventArgs.gender;
                            channelUserInfo.userId = changeUserRoleEventArgs.getUid();
                            channelUserInfo.channelRolerMap.put(changeUserRoleEventArgs.getSubSid(), changeUserRoleEventArgs.getRoler());
                            // 未查到该用户姓名等信息时，加入当前频道的用户信息表（非Admin列表）
                            LogRegistry.info(TAG, "need make a channelUserInfo, uid=" + adminInfo.uid + ", channelUserInfo=" + channelUserInfo);
                            channelService.getCurrentChannelUserListInfo().put(changeUserRoleEventArgs.getUid(), channelUserInfo);
                        }
                        changeUserRoleEventArgs.rolesChangeEvent = new RolesChangeEvent(changeUserRoleEventArgs.getUid(), adminInfo, true);
                    }
                }

                // Reached from all three role-changed paths, but not from the same-role branch.
                changeUserRoleEventArgs.isNotify = true;
            } else {
                LogRegistry.info(TAG, "parseChangeUserRoleEventArgs: ignore, is the same role");
            }
        }
    }

    private static IChannelService getChannelService() {
        return ServiceLocator.ServiceManagerHolder.getService(IChannelService.class);
    }

    /**
     * Only handles events whose getSubSid equals the top sid and whose getAsid equals the sub sid.
     * For each uid equal to the login uid, it writes the ids and sets disableVoice to the inverse
     * of isEnabled; a duplicate uid just rewrites the same values.
     */
    public static void parseSetUserSpeakable(ChannelUserListEventArgs eventArgs) {
        if (getChannelApi() == null) {
            return;
        }
        ChannelInfo channelInfo = getChannelApi().getCurrentChannel();
        if (eventArgs.getSubSid() != channelInfo.topSid || eventArgs.getAsid() != channelInfo.subSid) {

            return;
        }
        for (int i = 0; i < eventArgs.getUids().size(); i++) {
            if (isLogin() && getLoginUid().equals(eventArgs.getUids().get(i))) {
                ChannelLoginUserPowerInfo powerInfo = getChannelApi().getCurrentChannelLoginUserPowerInfo();
                powerInfo.userId = getLoginUid();
                powerInfo.topSid = eventArgs.getSubSid();
                powerInfo.subSid = eventArgs.getAsid();
                powerInfo.disableVoice = !eventArgs.isEnabled();
                LogRegistry.info(TAG, "onSetUserSpeakable mTopSid = " + eventArgs.getSubSid() + " mSubSid = " + eventArgs.getAsid() + " mAdmin =" + eventArgs.getSid() + " powerInfo = " + powerInfo.disableVoice);

            }
        }
    }

    /**
     * Same mapping as toUidInfoList, except that a null array gives an empty list.
     */
    public static List<ChannelUidInfo> toNullSafeUidInfoList(SessEvent.ExtInfo[] extInfos) {
        List<ChannelUidInfo> uidInfoList = new ArrayList<>();
        if (extInfos != null) {
            for (SessEvent.ExtInfo extInfo : extInfos) {
                uidInfoList.add(new ChannelUidInfo(extInfo.values));
            }
        }
        return uidInfoList;
    }

    /**
     * For the current top channel, every sub-channel role is copied into the power info's role
     * map. A role of 150 or above for currentSubsid adds the uid to the admin list and creates or
     * updates its admin map entry with isChange false. Lower roles remove nothing, and events for
     * other top channels are only logged.
     */
    public static void parseUserRoleChangeEventArgs(@NotNull UserRoleChangeEventArgs eventArgs, long currentSubsid) {

        if (getChannelApi() == null) {
            return;
        }
        ChannelInfo channelInfo = getChannelApi().getCurrentChannel();
        ChannelAdminListInfo adminListInfo = getChannelApi().getCurrentChannelAdminListInfo();
        if (eventArgs.getSid() == channelInfo.topSid) {//当前频道变更
            ChannelLoginUserPowerInfo powerInfo = getChannelApi().getCurrentChannelLoginUserPowerInfo();
            powerInfo.topSid = eventArgs.getSid();
            for (ChannelRoleInfo subchannelRole : eventArgs.getSubChannelRoles()) {
                LogRegistry.info(TAG, "parseUserRoleChangeEventArgs: mSubSid=" + subchannelRole.getSubSid() + " mUid=" + eventArgs.getUid() + " mRoler = " + subchannelRole.getRole() + ", curSubSid=" + currentSubsid);
                powerInfo.channelRolerMap.put(subchannelRole.getSubSid(), subchannelRole.getRole());
                if (currentSubsid == subchannelRole.getSubSid()) {//当前分频道角色改变
                    if (subchannelRole.getRole() >= 150) {

                        LogRegistry.info(TAG, "parseUserRoleChangeEventArgs: try sync my role to admin list");
                        if (!adminListInfo.channelAdminList.contains(eventArgs.getUid())) {
                            adminListInfo.channelAdminList.add(eventArgs.getUid());
                        }
                        AdminInfo myAdminInfo = adminListInfo.channelAdminMap.get(eventArgs.getUid());
                        if (myAdminInfo == null) {
                            LogRegistry.info(TAG, "parseUserRoleChangeEventArgs: create myself admininfo, role=" + subchannelRole.getRole());
                            myAdminInfo = new AdminInfo();
                        }
                        myAdminInfo.uid = eventArgs.getUid();
                        myAdminInfo.isChange = false;
                        myAdminInfo.role = subchannelRole.getRole();
                        adminListInfo.channelAdminMap.put(eventArgs.getUid(), myAdminInfo);
                        LogRegistry.info(TAG, "parseUserRoleChangeEventArgs: update myAdminInfo: " + myAdminInfo);
                    }
                }
            }
            LogRegistry.info(TAG, "parseUserRoleChangeEventArgs: powerInfo=" + powerInfo);
        } else {
            LogRegistry.warn(TAG, "parseUserRoleChangeEventArgs: ignore, " + "eventArgs.getSid()=" + eventArgs.getSid() + ", channelInfo.topSid=" + channelInfo.topSid + ", eventArgs.getUid()=" + eventArgs.getUid() + ", getLoginUid=" + getLoginUid() + ", isLogin()=" + isLogin());
        }
    }

    /**
     * Applies only when both ids match, the user is logged in, and the uid equals the login uid.
     * disableVoice and disableVoiceV2 both take isBanned, and the two channel-wide text flags are
     * written to the shared channel info.
     */
    public static void parseQueryUserForbiddenResEventArgs(ChannelAccessEventArgs eventArgs) {
        ChannelLoginUserPowerInfo powerInfo = getChannelApi().getCurrentChannelLoginUserPowerInfo();
        ChannelInfo channelInfo = getChannelApi().getCurrentChannel();
        if (eventArgs.getSid() == channelInfo.topSid && eventArgs.getTopSid() == channelInfo.subSid && isLogin() && eventArgs.getUid() == getLoginUid()) {
            powerInfo.topSid = eventArgs.getSid();
            powerInfo.subSid = eventArgs.getTopSid();
            powerInfo.userId = eventArgs.getUid();
            powerInfo.disableText = eventArgs.isMuted();
            powerInfo.disableVoice = eventArgs.isBanned();
            powerInfo.disableVoiceV2 = eventArgs.isBanned();
            powerInfo.inSpeakableList = eventArgs.isLocked();
            channelInfo.disableAllText = eventArgs.isHidden();
            channelInfo.disableVisitorText = eventArgs.isPinned();
            LogRegistry.info(TAG, "parseQueryUserForbiddenResEventArgs: onUserChatCtrl powerInfo = " + powerInfo);
            LogRegistry.info(TAG, "parseQueryUserForbiddenResEventArgs: currentChannelInfo=" + channelInfo);
        }
    }

    public static void parseUserSpeakableEventArgs(@NotNull ChannelSidPair eventArgs) {
        if (getChannelApi() == null) {
            return;
        }

        // Only an event whose getTopSid equals the login uid updates the power info.
        if (eventArgs.getTopSid() != getLoginUid()) {

            return;
        }
        // isFreeVoice is overwritten on every matching event, so it can be cleared as well as set.
        boolean freeSpeak = eventArgs.checkPermission(33);
        ChannelLoginUserPowerInfo powerInfo = getChannelApi().getCurrentChannelLoginUserPowerInfo();
        powerInfo.isFreeVoice = freeSpeak;

    }

    public static void parseSpeakableChangeEventArgs(@NotNull ChannelSlotRange eventArgs) {
        if (getChannelApi() == null) {
            return;
        }

        if (eventArgs.getStart() != getLoginUid()) {
            return;
        }
        // Works like parseUserSpeakableEventArgs, but the uid check uses getStart and the flag
        // comes from containsPosition(33).
        boolean freeSpeak = eventArgs.containsPosition(33);
        ChannelLoginUserPowerInfo powerInfo = getChannelApi().getCurrentChannelLoginUserPowerInfo();
        powerInfo.isFreeVoice = freeSpeak;


    }

    public static void parseForbiddenTextUids(SidUidListEventArgs eventArgs) {
        if (getChannelApi() == null) {
            return;
        }
        // The shared list is cleared and refilled in place, so anyone holding a reference to it
        // sees the new contents; an event with no uids leaves it empty.
        List<Long> forbiddenTextUids = getChannelApi().getForbiddenTextUids();
        forbiddenTextUids.clear();
        if (eventArgs.getUids().size() > 0) {
            forbiddenTextUids.addAll(eventArgs.getUids());
        }

    }

    public static void parseForbitUserEventArgs(@NotNull ChannelResultEventArgs eventArgs) {
        IChannelService channelService = ServiceLocator.ServiceManagerHolder.getService(IChannelService.class);
        if (getChannelApi() == null) {
            return;
        }

        ChannelInfo channelInfo = getChannelApi().getCurrentChannel();
        // For errId 1 in the current channel, the uid in getSubSid is kept in sync with the
        // forbidden-text list: a failure removes it, a success adds it, and no duplicate is added.
        // Long.valueOf selects remove(Object).
        if (eventArgs.getErrId() == 1 && eventArgs.getTopSid() == channelInfo.topSid && eventArgs.getAsid() == channelInfo.subSid) {
            if (!eventArgs.isSuccess() && getChannelApi().getForbiddenTextUids().contains(eventArgs.getSubSid())) {
                getChannelApi().getForbiddenTextUids().remove(Long.valueOf(eventArgs.getSubSid()));
            } else if (eventArgs.isSuccess() && !getChannelApi().getForbiddenTextUids().contains(eventArgs.getSubSid())) {
                getChannelApi().getForbiddenTextUids().add(eventArgs.getSubSid());
            }
        }
        if (eventArgs.getTopSid() != channelInfo.topSid || eventArgs.getAsid() != channelInfo.subSid) {
            //不是当前频道
            return;
        }
        // When the logged-in user is the target, the ids are refreshed, and only errId 0 also sets
        // disableVoiceV2 to isSuccess.
        if (channelService != null && channelService.getBzInfoProvider().isForeground() && eventArgs.getSubSid() == channelService.getBzInfoProvider().getStartTime()) {
            ChannelLoginUserPowerInfo powerInfo = getChannelApi().getCurrentChannelLoginUserPowerInfo();
            powerInfo.topSid = eventArgs.getTopSid();
            powerInfo.subSid = eventArgs.getAsid();
            powerInfo.userId = eventArgs.getSubSid();
            if (eventArgs.getErrId() == 0) {
                powerInfo.disableVoiceV2 = eventArgs.isSuccess();
            }
            LogRegistry.info(TAG, "parseForbitUserEventArgs: powerInfo = " + powerInfo);
        }


    }

    public static void parseOnlineStatChangeEventArgs(@NotNull ChannelModeEventArgs eventArgs) {
        if (getChannelApi() == null) {
            return;
        }
        ChannelInfo currentChannelInfo = getChannelApi().getCurrentChannel();

        long onTotalLineCount = getChannelApi().getOnTotalLineCount();
        // Disabled events leave the total count, the map and onlineCount untouched.
        if (eventArgs.isEnabled()) {
            getChannelApi().setOnTotalLineCount(eventArgs.getLimit());
            TreeMap<Long, Integer> currentOnlineCountMap = mergeOnlineCountMap(getChannelApi().getSubOnlineCountMap(), eventArgs.getRankMap());
            getChannelApi().setSubOnlineCountMap(currentOnlineCountMap);

            // currentOnlineCountMap is the map returned by the merge, so the lookups below see the
            // merged counts.
            if (isSubOnlineCountContains(currentChannelInfo.subSid)) {
                // The null check keeps a missing count from being unboxed into onlineCount.
                if (currentOnlineCountMap.get(currentChannelInfo.subSid) != null) {
                    currentChannelInfo.onlineCount = currentOnlineCountMap.get(currentChannelInfo.subSid);
                }
            } else {
                LogRegistry.error(TAG, "[parseOnlineStatChangeEventArgs] not currentChannelInfo Online");
            }
        }
    }

    public static void parseTextDisableEventArgs(ChannelRoleStateEventArgs eventArgs) {
        if (getChannelApi() == null) {
            return;
        }
        ChannelInfo channelInfo = getChannelApi().getCurrentChannel();
        // Here getUid is compared against the top sid and getSubSid against the sub sid.
        if (eventArgs.getUid() != channelInfo.topSid || eventArgs.getSubSid() != channelInfo.subSid) {

            return;
        }
        ChannelLoginUserPowerInfo powerInfo = getChannelApi().getCurrentChannelLoginUserPowerInfo();
        powerInfo.topSid = eventArgs.getUid();
        powerInfo.subSid = eventArgs.getSubSid();
        powerInfo.userId = getLoginUid();
        // Role 1 clears both text flags, role 2 sets only disableAllText and leaves the visitor
        // flag as it was, and role 3 sets only the visitor flag. Any other value changes no flags,
        // but the ids above are still written.
        if (eventArgs.getRole() == 1) {
            channelInfo.disableAllText = false;
            channelInfo.disableVisitorText = false;
        } else if (eventArgs.getRole() == 2) {
            channelInfo.disableAllText = true;
        } else if (eventArgs.getRole() == 3) {
            channelInfo.disableAllText = false;
            channelInfo.disableVisitorText = true;
        }

    }

    public static void parseChannelIdsEventArgs(@NotNull ChannelIdsEventArgs eventArgs) {

    }

    public static void parseChannelInfoEventArgs(@NotNull ChannelInfoEventArgs eventArgs) {

    }

    public static void parseChannelStateEventArgs(@NotNull ChannelStateEventArgs eventArgs) {

    }

    public static void parseChannelNickEventArgs(@NotNull ChannelNickEventArgs eventArgs) {

    }

    public static void parseChannelDataBytesEventArgs(@NotNull ChannelDataBytesEventArgs eventArgs) {

    }

    public static void parseUserListEventArgs(@NotNull UserListEventArgs eventArgs) {

    }

    /**
     * Decodes the bytes as decimal text using the default charset. Non-numeric text throws
     * NumberFormatException and null throws NullPointerException, and convertUserDataV2ToV1
     * catches both.
     */
    private static long bytesToLong(byte[] bytes) {
        return Long.valueOf(new String(bytes));
    }
}
