/*
 * Turns session protocol events about a channel into event-argument objects, and along the way
 * updates the shared state held by ChannelContext: the current ChannelInfo, the admin uid list and
 * uid-to-AdminInfo map, the owner uid and the login user's role map. Each parse method converts
 * the raw event with ChannelEventParseUtil, builds the args object, applies the changes to the
 * context's live objects, then returns the args so the caller can dispatch them. Roles for the
 * current channel are resolved from a user's role map by trying subSid first, then parentSid, then
 * topSid. parseChannelInfoEvent snapshots the ChannelInfo before parseChannelInfo mutates it, so
 * the returned args carry the old values while the context holds the new ones.
 */
package tv.athena.live.channel.impl.channeldata;

import android.text.TextUtils;
import android.util.LongSparseArray;

import com.garvato.core.channel.AdminInfo;
import com.garvato.core.channel.ChannelAdminListInfo;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelUserInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.TreeMap;

import app.channel.event.ChannelUidInfo;
import app.channel.event.AdminUpdateItem;

import protocol.SessEvent;

import app.event.ProtocolEvents;

import app.channel.event.ChannelEventParseUtil;
import app.channel.event.CloneUtil;

import app.channel.event2.AdminChangeNotifyEventArgs;
import app.channel.event2.ChannelInfoListEventArgs;
import app.channel.event2.QueryUserStructEventArgs;
import app.channel.event2.SubChannelAdminListEventArgs;
import app.channel.event2.UserProfileInfoEventArgs;
import app.channel.event2.UserStructListEventArgs;

import app.host.ServiceLocator;

import logging.LogRegistry;

import tv.athena.live.channel.IChannelService;
import tv.athena.live.channel.api.event.RolesChangeEvent;

/**
 * 频道服务 频道数据处理逻辑。包含了：
 *
 * 解析 频道信息
 * 解析 角色信息
 * 解析 用户信息
 */
public class ChannelDataProcessor {
    /**
     * Tag used by most log lines in this class; safeParseLong also logs under the same literal.
     */
    public static final String LOG_TAG = "ch==ChannelDataProcessor";

    /**
     * Builds the notification args, then applies each update and each removal to the current
     * channel's admin list and map. Returns the args with handleAdminList and
     * needUpdateNameAdminList filled in. Returns null for a null event or when anything throws;
     * the error is logged, and any changes made to the shared admin state before the throw are
     * kept.
     */
    public  static  AdminChangeNotifyEventArgs parseAdminChangeNotifyEvent(ChannelContext channelContext, SessEvent.AdminChangeNotifyEvent et) {
        if (et == null) {
            LogRegistry.info(LOG_TAG, "parseAdminChangeNotifyEvent: ignore, data is null");
            return null;
        }
        //管理员变更通知
        try {
            // The later loops read getUpdates, getUserRolers and getRemoves from this object
            // rather than from the raw event.
            AdminChangeNotifyEventArgs addChange = new AdminChangeNotifyEventArgs(et.getRootSid(), et.getSubSid(), et.getLabel(), et.nested, et.values, ChannelEventParseUtil.toUserDataList(et.items));
            // These are the context's live objects, so every change below goes straight into
            // shared state. A null current channel would throw at the first subSid access and end
            // in the catch block.
            ChannelInfo currentChannelInfo = channelContext.getCurrentChannel();
            ChannelAdminListInfo currentChannelAdminListInfo = channelContext.getCurrentChannelAdminListInfo();
            LogRegistry.info(LOG_TAG, "parseAdminChangeNotifyEvent: updates.size=" + addChange.getUpdates().size());
            for (AdminUpdateItem updateItem : addChange.getUpdates()) {
                LogRegistry.info(LOG_TAG, "admin update-> " + updateItem);
                long uidTmp = updateItem.getUid();
                // getLongValue(3) is used as the gender, and -1 is treated below as not known.
                long genderTmp = updateItem.getLongValue(3);
                String showNameTmp = updateItem.getName();
                // Uids with no role map, or an empty one, are skipped entirely: they are neither
                // added to nor removed from the admin list or map.
                TreeMap<Long, Integer> userRolers = addChange.getUserRolers().get(uidTmp);
                if (null != userRolers && userRolers.size() > 0) {
                    // The role starts at 0 and is taken from the most specific channel that has an
                    // entry. For example, {topSid:200, subSid:100} gives 100. If no sid matches,
                    // the role stays 0 and the uid falls into the removal branch.
                    int roleTmp = 0;
                    if (userRolers.containsKey(currentChannelInfo.subSid)) {
                        roleTmp = userRolers.get(currentChannelInfo.subSid);
                    } else if (userRolers.containsKey(currentChannelInfo.parentSid)) {
                        roleTmp = userRolers.get(currentChannelInfo.parentSid);
                    } else if (userRolers.containsKey(currentChannelInfo.topSid)) {
                        roleTmp = userRolers.get(currentChannelInfo.topSid);
                    }
                    // Roles below 150 drop the uid from both the admin list and the map.
                    if (roleTmp < 150) {
                        if (currentChannelAdminListInfo.channelAdminList.contains(uidTmp)) {
                            currentChannelAdminListInfo.channelAdminList.remove(uidTmp);
                        }
                        //管理员变更
                        if (currentChannelAdminListInfo.channelAdminMap.indexOfKey(uidTmp) >= 0) {
                            currentChannelAdminListInfo.channelAdminMap.remove(uidTmp);
                        }
                    } else {
                        // Any role of 150 or more keeps the uid in the admin list, even if a later
                        // step skips or removes its map entry.
                        if (!currentChannelAdminListInfo.channelAdminList.contains(uidTmp)) {
                            currentChannelAdminListInfo.channelAdminList.add(uidTmp);
                        }
                        // For a channel whose channelOrderType() is 2, a role below 200 that comes
                        // only from a subSid entry, with no parentSid entry, removes the map entry
                        // and skips the user. For example, a role of 180 at subSid only leaves the
                        // uid in channelAdminList but not in channelAdminMap.
                        if (roleTmp < 200 && currentChannelInfo.channelOrderType() == 2) {
                            if (userRolers.containsKey(currentChannelInfo.subSid) && !userRolers.containsKey(currentChannelInfo.parentSid)) {
                                if (currentChannelAdminListInfo.channelAdminMap.indexOfKey(uidTmp) >= 0) {
                                    currentChannelAdminListInfo.channelAdminMap.remove(uidTmp);
                                }
                                continue;
                            }
                        }
                        AdminInfo adminInfo = null;
                        // An existing entry is reused and updated in place. A fresh AdminInfo
                        // starts with whatever defaults that class gives it.
                        if (currentChannelAdminListInfo.channelAdminMap.indexOfKey(uidTmp) >= 0) {
                            adminInfo = currentChannelAdminListInfo.channelAdminMap.get(uidTmp);
                            LogRegistry.info(LOG_TAG, "hit channelAdminMap: " + uidTmp + ", adminInfo=" + adminInfo);
                            // Once an entry is complete, a later notification with a role of 200
                            // or more leaves it untouched, including its stored role.
                            if (adminInfo.updateRoleNameAndGender && roleTmp >= 200) {
                                continue;
                            }
                        } else {
                            LogRegistry.info(LOG_TAG, "not hit channelAdminMap: " + uidTmp);
                            adminInfo = new AdminInfo();
                        }
                        //role
                        if (adminInfo.role != roleTmp) {
                            adminInfo.role = roleTmp;
                        }
                        adminInfo.uid = uidTmp;
                        // The dirty flag is cleared here and set again below when the gender or
                        // name cannot be filled. The log line reports it as needRequest.
                        adminInfo.isDirty = false;
                        ChannelUserInfo channelUserTmp = (ChannelUserInfo) channelContext.getCurrentChannelUserListInfo().get(uidTmp);
                        LogRegistry.info(LOG_TAG, "parseAdminChangeNotifyEvent: find userList cache=" + channelUserTmp);
                        // The gender is filled only while the stored value is -1. It is taken from
                        // the event first, then from the user-list cache, and otherwise the entry
                        // is marked dirty. A known gender is never overwritten here.
                        if (adminInfo.gender == -1L) {
                            if (genderTmp == -1L) {
                                if (channelUserTmp != null) {
                                    adminInfo.gender = channelUserTmp.gender;
                                } else {
                                    adminInfo.isDirty = true;
                                }
                            } else {
                                adminInfo.gender = genderTmp;
                            }
                        }

                        // The name is filled only while it is empty. It comes from the event name,
                        // then from the provider name for the uid, then from the user-list cache
                        // (and only that last case queues the entry in needUpdateNameAdminList).
                        // Otherwise the entry is marked dirty.
                        if (TextUtils.isEmpty(adminInfo.userName)) {
                            //对用户名做兼容处理
                            if (!TextUtils.isEmpty(showNameTmp)) {
                                adminInfo.userName = showNameTmp;
                            } else {
                                String bzCacheName = null;
                                // The service lookup may yield null, in which case the provider is
                                // not consulted and the cache fallback decides the name.
                                if(getChannelService() != null){
                                    bzCacheName = getChannelService().getBzInfoProvider().getNameForUid(uidTmp);
                                    LogRegistry.info(LOG_TAG, "parseAdminChangeNotifyEvent: hit bzCacheName=" + bzCacheName);
                                }

                                // Any non-null provider result is accepted, so the cache name is
                                // used only when the provider returned nothing.
                                if (bzCacheName != null) {
                                    adminInfo.userName = bzCacheName;
                                } else if (channelUserTmp != null && !TextUtils.isEmpty(channelUserTmp.name)) {
                                    adminInfo.userName = channelUserTmp.name;
                                    addChange.needUpdateNameAdminList.add(adminInfo);
                                } else {
                                    adminInfo.isDirty = true;
                                }
                            }
                        }
                        // An entry counts as complete once both a name and a gender are known.
                        // That completeness is what lets the check above skip later high-role
                        // updates for it.
                        if (!TextUtils.isEmpty(adminInfo.userName) && adminInfo.gender!=-1L ) {
                            adminInfo.updateRoleNameAndGender = true;
                        }
                        adminInfo.isChange = false;
                        // A role of exactly 255 records this uid through setOwnerUid.
                        if (adminInfo.role == 255) {
                            channelContext.setOwnerUid(adminInfo.uid);
                        }
                        // Every entry written to the map is also reported in handleAdminList.
                        addChange.handleAdminList.add(adminInfo);
                        LogRegistry.info(LOG_TAG, "parseAdminChangeNotifyEvent: channelAdminMap.put->" + adminInfo + ", needRequest=" + adminInfo.isDirty);
                        currentChannelAdminListInfo.channelAdminMap.put(uidTmp, adminInfo);
                    }
                }
            }
            // Removals run after the updates, so a uid that appears in both the updates and the
            // removals ends up removed.
            for (Long uidTmp : addChange.getRemoves()) {
                LogRegistry.info(LOG_TAG, "admin remove-> " + uidTmp);
                long adminUid = uidTmp;
                if (currentChannelAdminListInfo.channelAdminList.contains(adminUid)) {
                    currentChannelAdminListInfo.channelAdminList.remove(adminUid);
                }
                //管理员变更
                if (currentChannelAdminListInfo.channelAdminMap.indexOfKey(adminUid) >= 0) {
                    currentChannelAdminListInfo.channelAdminMap.remove(adminUid);
                }
            }
            return addChange;
        } catch (Throwable e) {
            LogRegistry.error(LOG_TAG, "parseAdminChangeNotifyEvent error", e);
        }
        return null;
    }

    /**
     * Applies each ChannelUidInfo entry to currentChannelInfo, keyed by the entry's sid. Empty
     * values leave the existing fields unchanged. The method is synchronized on the class, so
     * concurrent calls to it run one at a time. The list must not be null, since the for-each loop
     * would throw.
     */
    public synchronized static void parseChannelInfo(List<ChannelUidInfo> channelUidInfos, ChannelInfo currentChannelInfo) {
        if (currentChannelInfo == null) {
            LogRegistry.warn(LOG_TAG, "parseChannelInfo currentChannelInfo is null");
            return;
        }
        for (ChannelUidInfo uidInfo : channelUidInfos) {
            // new String(byte[]) decodes with the platform default charset. A null from getValue
            // for any key would throw here and abort the rest of the list.
            String sid = new String(uidInfo.getValue(257));
            String name = new String(uidInfo.getValue(256));
            String logo = new String(uidInfo.getValue(292));
            String channelMode = new String(uidInfo.getValue(275));
            String channelStyle1 = new String(uidInfo.getValue(278));
            String channelStyle2 = new String(uidInfo.getValue(279));
            String haspassword = new String(uidInfo.getValue(274));
            String pid = new String(uidInfo.getValue(262));
            String templateid = new String(uidInfo.getValue(8196));
            String order = new String(uidInfo.getValue(290));
            String guestWaitingTime = new String(uidInfo.getValue(294));
            String guestMaxLength = new String(uidInfo.getValue(295));
            String strBindMobile = new String(uidInfo.getValue(323));
            String strForbidGuestSendUrl = new String(uidInfo.getValue(308));
            String strForbidMemberSendUrl = new String(uidInfo.getValue(318));
            String strForbidGuestVoice = new String(uidInfo.getValue(306));
            String strGuestLimit = new String(uidInfo.getValue(297));
            String strGuestJoinMaixu = new String(uidInfo.getValue(296));
            String strIsTxtLimit = new String(uidInfo.getValue(288));
            String strTxtLimitTime = new String(uidInfo.getValue(289));
            String strGuestTxtLimit = new String(uidInfo.getValue(304));
            String sitOwner = new String(uidInfo.getValue(263));
            String sitMicorTime = new String(uidInfo.getValue(276));
            String sitCloseReason = new String(uidInfo.getValue(8240));
            String sitCodeRate = new String(uidInfo.getValue(273));

            LogRegistry.info(LOG_TAG, " parseChannelInfo sid = " + sid +
                    " name = " + name + " pid = " + pid +
                    " logo = " + logo + " style = " + channelMode
                    + " style1 = " + channelStyle1 + " style2 = " + channelStyle2 + " haspasswd = " + haspassword + " templateid = " + templateid
                    + " order = " + order + " waitingTime = " + guestWaitingTime + " maxLength = " + guestMaxLength + " bindMobile = " + strBindMobile
                    + " forbidGuestUrl = " + strForbidGuestSendUrl + " forbidMemberUrl = " + strForbidMemberSendUrl + " forbidGuestVoice = " + strForbidGuestVoice
                    + " guestLimit = " + strGuestLimit + " guestJoinMaixu = " + strGuestJoinMaixu + " isTxtLimit = " + strIsTxtLimit
                    + " txtLimitTime = " + strTxtLimitTime + " guestTxtLimit = " + strGuestTxtLimit
                    + ",sitOwer = " + sitOwner + " ,sitMicorTime = " + sitMicorTime + " ,sitCloseReason = " + sitCloseReason + ", sitCodeRate = " + sitCodeRate);
            LogRegistry.info("ChannelInfoUtils", " parseChannelInfo currentChannelInfo topASid = " + currentChannelInfo.topASid +
                    " currentChannelInfo topsid = " + currentChannelInfo.topSid + " currentChannelInfo subsid = " + currentChannelInfo.subSid);

            // An entry whose pid is "0" updates the top-level name, logo and sitOwner. This
            // applies even when it is not the current channel's top sid.
            if (!TextUtils.isEmpty(sid)) {
                if (pid.equals("0")) {
                    currentChannelInfo.channelTopName = TextUtils.isEmpty(name) ? currentChannelInfo.channelTopName : name;
                    currentChannelInfo.channelLogo = TextUtils.isEmpty(logo) ? currentChannelInfo.channelLogo : logo;
                    // safeParseLong turns non-numeric text into 0, so a malformed owner value
                    // overwrites the field with 0 instead of keeping the old one.
                    currentChannelInfo.sitOwner = TextUtils.isEmpty(sitOwner) ? currentChannelInfo.sitOwner : safeParseLong(sitOwner);
                }
            }

            // The code rate is taken from any entry regardless of sid, so a later entry in the
            // list overwrites an earlier one.
            if (!TextUtils.isEmpty(sitCodeRate)) {
                currentChannelInfo.sitCodeRate = (int) safeParseInt(sitCodeRate);
            }


            //顶级频道的style2
            if (!TextUtils.isEmpty(sid) && sid.equals(String.valueOf(currentChannelInfo.topSid)) && !sid.equals(String.valueOf(currentChannelInfo.subSid))) {
                // This branch handles the top channel's own entry while the user is in a different
                // sub-channel. Its style1 and style2 are applied, and a style1 of "2" or "6" then
                // forces style2 to "".
                parseChannelStyle1(currentChannelInfo, channelStyle1);
                currentChannelInfo.channelStyle2 = TextUtils.isEmpty(channelStyle2) ? currentChannelInfo.channelStyle2 :
                        channelStyle2;
                if ("2".equals(channelStyle1) || "6".equals(channelStyle1)
                        ) {
                    currentChannelInfo.channelStyle2 = "";
                }
            }
            // The entry for the current sub-channel updates the full set of sub-channel fields.
            if (!TextUtils.isEmpty(sid) && sid.equals(String.valueOf(currentChannelInfo.subSid))) {
                currentChannelInfo.channelName = TextUtils.isEmpty(name) ? currentChannelInfo.channelName : name;
                // The role lookups elsewhere in this class fall back to parentSid, which is set
                // here from the entry's pid.
                currentChannelInfo.parentSid = TextUtils.isEmpty(pid) ? currentChannelInfo.parentSid : safeParseLong(pid);
                currentChannelInfo.order = TextUtils.isEmpty(order) ? currentChannelInfo.order : (int) safeParseInt(order);
                currentChannelInfo.templateid = TextUtils.isEmpty(templateid) ? currentChannelInfo.templateid : templateid;
                currentChannelInfo.sitOwner = TextUtils.isEmpty(sitOwner) ? currentChannelInfo.sitOwner : safeParseLong(sitOwner);
                // hasPassWord becomes true for any non-empty value other than "0", and is left
                // unchanged when the value is empty.
                if (!TextUtils.isEmpty(haspassword)) currentChannelInfo.hasPassWord = !haspassword.equals(("0"));
                parseChannelMode(currentChannelInfo, channelMode);
                parseChannelStyle1(currentChannelInfo, channelStyle1);
                // When the sub-channel is also the top channel and the name is not blank, style2
                // is replaced even by an empty value. Otherwise it changes only when the value is
                // non-empty.
                if (sid.equals(String.valueOf(currentChannelInfo.topSid)) && !isBlank(name)) {
                    currentChannelInfo.channelStyle2 = channelStyle2;
                } else {
                    currentChannelInfo.channelStyle2 = TextUtils.isEmpty(channelStyle2) ? currentChannelInfo.channelStyle2 : channelStyle2;
                }
                // This is applied after the assignment above, so a style1 of "2" or "6" clears
                // style2 even when the entry sent one.
                if ("2".equals(channelStyle1) || "6".equals(channelStyle1)

                        ) {
                    currentChannelInfo.channelStyle2 = "";
                }
                // Each flag below is true only for "1", false for any other non-empty text, and
                // unchanged when empty.
                if (!TextUtils.isEmpty(strGuestLimit)) currentChannelInfo.isGuestLimited = "1".equals(strGuestLimit);
                // Integer.parseInt is used here, so non-numeric text makes this method throw
                // NumberFormatException instead of falling back to 0 as the safeParse helpers do.
                currentChannelInfo.guestWaitingTime = TextUtils.isEmpty(guestWaitingTime) ? currentChannelInfo.guestWaitingTime : Integer.parseInt(guestWaitingTime);
                currentChannelInfo.guestMaxLength = TextUtils.isEmpty(guestMaxLength) ? currentChannelInfo.guestMaxLength : Integer.parseInt(guestMaxLength);
                if (!TextUtils.isEmpty(strBindMobile)) currentChannelInfo.needBindMobile = "1".equals(strBindMobile);
                if (!TextUtils.isEmpty(strForbidGuestSendUrl))
                    currentChannelInfo.forbidGuestSendUrl = "1".equals(strForbidGuestSendUrl);
                if (!TextUtils.isEmpty(strForbidMemberSendUrl))
                    currentChannelInfo.forbidMemberSendUrl = "1".equals(strForbidMemberSendUrl);
                if (!TextUtils.isEmpty(strForbidGuestVoice))
                    currentChannelInfo.forbidGuestVoice = "1".equals(strForbidGuestVoice);
                if (!TextUtils.isEmpty(strGuestJoinMaixu))
                    currentChannelInfo.guestJoinMaixu = "1".equals(strGuestJoinMaixu);
                if (!TextUtils.isEmpty(strIsTxtLimit)) currentChannelInfo.isTxtLimit = "1".equals(strIsTxtLimit);
                if (!TextUtils.isEmpty(strTxtLimitTime))
                    currentChannelInfo.txtLimitTime = (int) safeParseInt(strTxtLimitTime);
                if (!TextUtils.isEmpty(strGuestTxtLimit))
                    currentChannelInfo.guestTxtLimit = "1".equals(strGuestTxtLimit);

                //暂时根据 topsid和子频道sid判断是否为root频道
                if (currentChannelInfo.subSid == currentChannelInfo.topSid) {
                    currentChannelInfo.isRootChannel = true;
                }

                if (!TextUtils.isEmpty(sitMicorTime)) {
                    currentChannelInfo.sitMicorTime = safeParseLong(sitMicorTime);
                }
                if (!TextUtils.isEmpty(sitCloseReason)) {
                    currentChannelInfo.closeReason = (int) safeParseInt(sitCloseReason);
                }
                LogRegistry.info(LOG_TAG, " parseChannelInfo " + currentChannelInfo);
            }
        }
    }

    /**
     * Reconciles the admin list with the full list sent for the current sub-channel. Uids missing
     * from the new list are removed from both the list and the map. New uids get map entries built
     * from the user-list cache, or are reported in notHitCacheAdminUids when the cache has no
     * entry for them. Returns null only for a missing event or missing admins. Otherwise the args
     * are returned even when processing threw, with the error logged.
     */
    public static SubChannelAdminListEventArgs parseSubChannelAdminListEvent( ChannelContext channelContext, SessEvent.AdminListEvent et) {
        if (et == null || et.admins == null) {
            LogRegistry.warn(LOG_TAG, "parseSubChannelAdminListEvent: ignore, admin is null");
            return null;
        }
        SubChannelAdminListEventArgs subChannelAdminListChange = new SubChannelAdminListEventArgs(et.getRootId(), et.getSubSid(), et.getLabel(), et.getRootSid(), et.admins);

        try{
            ChannelInfo currentChannelInfo = channelContext.getCurrentChannel();
            ChannelAdminListInfo currentChannelAdminListInfo = channelContext.getCurrentChannelAdminListInfo();

            LogRegistry.info(LOG_TAG, "parseSubChannelAdminListEvent: topSid=" + et.getRootSid() + " currentChannelInfo.topSid="
                    + currentChannelInfo.topSid + " et.admin=" + et.admins.size());
            // Work happens only when the admins map is non-empty, et.sid equals the current
            // topSid, and the map has an entry for the current subSid.
            if (et.admins.size() > 0 && et.sid == currentChannelInfo.topSid) {
                long[] adminList = et.admins.get(currentChannelInfo.subSid);
                if (adminList != null) {
                    LogRegistry.info(LOG_TAG, "parseSubChannelAdminListEvent: adminList=" + adminList.length);
                    currentChannelAdminListInfo.isReqSuccess = true;
                    StringBuilder adminUids = new StringBuilder();
                    // When the local list is empty there is nothing to prune, so only the adding
                    // loop runs.
                    if (!currentChannelAdminListInfo.channelAdminList.isEmpty()) {
                        HashSet<Long> adminUidSet = new HashSet<>();
                        for (long uid : adminList) {
                            adminUidSet.add(uid);
                        }

                        // The stale uids are collected first and removed afterwards. Removing them
                        // inside the for-each loop over the same list would throw
                        // ConcurrentModificationException for the standard Java collections.
                        ArrayList<Long> rmovedUids = new ArrayList<>();
                        for (Long uid : currentChannelAdminListInfo.channelAdminList) {
                            if (!adminUidSet.contains(uid)) {
                                rmovedUids.add(uid);
                            }
                        }

                        for (Long uid : rmovedUids) {
                            currentChannelAdminListInfo.channelAdminList.remove(uid);
                            final AdminInfo adminInfo = currentChannelAdminListInfo.channelAdminMap.get(uid);
                            currentChannelAdminListInfo.channelAdminMap.remove(uid);
                            LogRegistry.info(LOG_TAG, "parseSubChannelAdminListEvent: remove uid=" + uid + "adminInfo=" + adminInfo);
                        }
                    }

                    // Uids that already have a map entry keep it unchanged and are only logged.
                    // New entries are created only for uids absent from the map.
                    for (long uid : adminList) {
                        if (!currentChannelAdminListInfo.channelAdminList.contains(uid)) {
                            currentChannelAdminListInfo.channelAdminList.add(uid);
                        }
                        AdminInfo channelAdmin = currentChannelAdminListInfo.channelAdminMap.get(uid);
                        if (channelAdmin == null) {
                            ChannelUserInfo channelUserInfo = (ChannelUserInfo) channelContext.getCurrentChannelUserListInfo().get(uid);
                            AdminInfo adminInfo = new AdminInfo();
                            adminInfo.uid = uid;
                            adminInfo.isChange = false;
                            // On a cache hit the entry is marked complete. Its role is taken from
                            // the subSid key only, with no parentSid or topSid fallback; without
                            // that key the role keeps the AdminInfo default.
                            if (channelUserInfo != null) {
                                adminInfo.uid = channelUserInfo.userId;
                                adminInfo.gender = channelUserInfo.gender;
                                adminInfo.userName = channelUserInfo.name;
                                adminInfo.updateRoleNameAndGender = true;
                                if (channelUserInfo.channelRolerMap.containsKey(currentChannelInfo.subSid)) {
                                    adminInfo.role = channelUserInfo.channelRolerMap.get(currentChannelInfo.subSid);
                                    adminInfo.preRole = adminInfo.role;
                                }
                                if (adminInfo.role == 255) {
                                    channelContext.setOwnerUid(adminInfo.uid);
                                }
                                subChannelAdminListChange.hitCacheAdmins.add(adminInfo);
                            } else {
                                // On a cache miss the map entry holds only the uid. Its uid is
                                // listed in notHitCacheAdminUids so the caller can ask for the
                                // missing details.
                                subChannelAdminListChange.notHitCacheAdminUids.add(uid);
                            }
                            currentChannelAdminListInfo.channelAdminMap.put(uid, adminInfo);
                            // This builds a log string such as "1001=255," covering only the newly
                            // created entries.
                            adminUids.append(uid).append("=").append(adminInfo.role).append(",");
                        } else {
                            LogRegistry.info(LOG_TAG, "parseSubChannelAdminListEvent, hit exit admin: " + channelAdmin);
                        }
                    }
                    LogRegistry.info(LOG_TAG, "parseSubChannelAdminListEvent: adminUids=" + adminUids.toString());
                }
            }
        } catch (Throwable e) {
            LogRegistry.error(LOG_TAG, "parseSubChannelAdminListEvent error", e);
        }

        return subChannelAdminListChange;
    }
    /**
     * The ChannelInfo is cloned before parseChannelInfo mutates it, so the returned args hold the
     * previous values while the context's object holds the new ones, letting listeners compare the
     * two. The event must not be null.
     */
    public static ChannelInfoListEventArgs parseChannelInfoEvent( ChannelContext channelContext,  SessEvent.ExtInfoArrayEvent et) {

        List<ChannelUidInfo> uidInfoList = ChannelEventParseUtil.toUidInfoList(et.infos);
        ChannelInfo currentChannelInfo = channelContext.getCurrentChannel();
        ChannelInfo oldChannelInfo = CloneUtil.cloneSerializable(currentChannelInfo);
        LogRegistry.info(LOG_TAG, "oldChannelInfo=" + oldChannelInfo);
        ChannelInfoListEventArgs channelInfoEvent = new ChannelInfoListEventArgs(et.getRootSid(), et.getSubSid(), et.getLabel(), uidInfoList);
        parseChannelInfo(uidInfoList, currentChannelInfo);
        channelInfoEvent.channelInfo = oldChannelInfo;
        LogRegistry.info(LOG_TAG, "newChannelInfo=" + currentChannelInfo);
        return channelInfoEvent;
    }
    /**
     * Keeps only users with a non-empty name and a gender of 0 or 1. Each kept user is passed to
     * changeRoleUserInfo, which fills the args' rolesChangeEvents and needRequestUids and updates
     * the admin map. Users that fail the check are logged and dropped. The boolean returned by
     * changeRoleUserInfo is not used here.
     */
    public static  QueryUserStructEventArgs parseUserInfoListEvent( ChannelContext channelContext,  SessEvent.SessInfoItemsEvent et) {
        List<AdminUpdateItem> userList = ChannelEventParseUtil.toUserDataList(et.items);

        List<ChannelUserInfo> channelUserInfoList = ChannelEventParseUtil.parseChannelUserInfoList(userList);

        QueryUserStructEventArgs queryUserInfoChange = new QueryUserStructEventArgs(et.getRootSid(), et.getSubSid(), et.getLabel(), userList);
        LogRegistry.info(LOG_TAG, "parseUserInfoListEvent: userList.size=" + userList.size());

        for (ChannelUserInfo userInfo : channelUserInfoList) {
            boolean validGender = userInfo.gender == 1L || userInfo.gender == 0L;
            if (!TextUtils.isEmpty(userInfo.name) && validGender) {
                queryUserInfoChange.channelUserInfoList.add(userInfo);
                changeRoleUserInfo(channelContext, userInfo, queryUserInfoChange.rolesChangeEvents, queryUserInfoChange.needRequestUids);
            } else {
                LogRegistry.info(LOG_TAG, "parseUserInfoListEvent: invalid userInfo: " + userInfo);
            }
        }


        LogRegistry.info(LOG_TAG, "parseUserInfoListEvent, checkCurAdminSize: " + channelContext.getCurrentChannelAdminListInfo().channelAdminList.size());
        return queryUserInfoChange;
    }

    /**
     * Works the same way as parseUserInfoListEvent, but the entries are first converted with the
     * current channel's topSid and subSid. The args carry those sids instead of sids read from the
     * event.
     */
    public static QueryUserStructEventArgs parseSidUserInfoListEvent( ChannelContext channelContext, ProtocolEvents.MapListEvent et) {
        List<AdminUpdateItem> userList = ChannelEventParseUtil.convertUserDataListV2ToV1(et.entries, channelContext.getCurrentChannel().topSid, channelContext.getCurrentChannel().subSid);

        List<ChannelUserInfo> channelUserInfoList = ChannelEventParseUtil.parseChannelUserInfoList(userList);

        QueryUserStructEventArgs queryUserInfoChange = new QueryUserStructEventArgs(channelContext.getCurrentChannel().topSid, channelContext.getCurrentChannel().subSid, et.getText(), userList);
        LogRegistry.info(LOG_TAG, "parseUserInfoListEvent: userList.size=" + userList.size());

        for (ChannelUserInfo userInfo : channelUserInfoList) {
            boolean validGender = userInfo.gender == 1L || userInfo.gender == 0L;
            if (!TextUtils.isEmpty(userInfo.name) && validGender) {
                queryUserInfoChange.channelUserInfoList.add(userInfo);
                changeRoleUserInfo(channelContext, userInfo, queryUserInfoChange.rolesChangeEvents, queryUserInfoChange.needRequestUids);
            } else {
                LogRegistry.info(LOG_TAG, "parseUserInfoListEvent: invalid userInfo: " + userInfo);
            }
        }


        LogRegistry.info(LOG_TAG, "parseUserInfoListEvent, checkCurAdminSize: " + channelContext.getCurrentChannelAdminListInfo().channelAdminList.size());
        return queryUserInfoChange;
    }

    /**
     * Refreshes an existing admin map entry from a freshly parsed user. It resolves the role with
     * the subSid, then parentSid, then topSid order, then writes the name, gender and role back
     * into the admin map, the user's role map and, for the login user, the power info. Users not
     * already in the admin map are left alone. Returns true when the entry was removed, or when
     * the existing entry was incomplete or had role 0.
     */
    public static boolean changeRoleUserInfo(ChannelContext channelContext, ChannelUserInfo channelUserInfo, List<RolesChangeEvent> rolesChangeEvents,  List<Long> needRequestUids) {
        boolean needObtainInfo = false;
        ChannelAdminListInfo currentChannelAdminListInfo = channelContext.getCurrentChannelAdminListInfo();
        ChannelInfo currentChannelInfo = channelContext.getCurrentChannel();
        Integer curSidRole = null;
        if (channelUserInfo.channelRolerMap.containsKey(currentChannelInfo.subSid)) {
            curSidRole = channelUserInfo.channelRolerMap.get(currentChannelInfo.subSid);
        } else if (channelUserInfo.channelRolerMap.containsKey(currentChannelInfo.parentSid)) {
            curSidRole = channelUserInfo.channelRolerMap.get(currentChannelInfo.parentSid);
        } else {
            // The last fallback uses get, so with no matching key curSidRole is null and the
            // method changes nothing and returns false.
            curSidRole = channelUserInfo.channelRolerMap.get(currentChannelInfo.topSid);
        }
        LogRegistry.info(LOG_TAG, "changeRoleUserInfo: uid=" + channelUserInfo.userId + ", curSidRole=" + curSidRole);
        if (currentChannelAdminListInfo.channelAdminMap.indexOfKey(channelUserInfo.userId) >= 0 && curSidRole != null) {
            // This is the same removal rule as in parseAdminChangeNotifyEvent: order type 2, a
            // role below 200, and a role that comes only from subSid. Here only the map entry is
            // dropped, and the method returns true early.
            if (curSidRole < 200
                    && currentChannelInfo.channelOrderType() == 2) {
                if (channelUserInfo.channelRolerMap.containsKey(currentChannelInfo.subSid)
                        && !channelUserInfo.channelRolerMap.containsKey(currentChannelInfo.parentSid)) {
                    currentChannelAdminListInfo.channelAdminMap.remove(channelUserInfo.userId);
                    LogRegistry.info(LOG_TAG, "changeRoleUserInfo channelAdminMap return remove channelUserInfo.userId = " + channelUserInfo.userId);
                    return true;
                }
            }
            AdminInfo channelAdmin = currentChannelAdminListInfo.channelAdminMap.get(channelUserInfo.userId);
            // This is computed before any fields are overwritten, so it reflects the entry's state
            // before this refresh.
            needObtainInfo = !channelAdmin.updateRoleNameAndGender
                    || channelAdmin.role == 0;
            channelAdmin.uid = channelUserInfo.userId;
            channelAdmin.gender = channelUserInfo.gender;
            String bzCacheName = null;
            if(getChannelService() != null){
                bzCacheName = getChannelService().getBzInfoProvider().getNameForUid(channelAdmin.uid);
            }

            // A non-null provider name wins. Otherwise the user's parsed name is used and the uid
            // is queued in needRequestUids.
            if (bzCacheName != null) {
                channelAdmin.userName = bzCacheName;
            } else {
                channelAdmin.userName = channelUserInfo.name;
                needRequestUids.add(channelAdmin.uid);
            }
            channelAdmin.updateRoleNameAndGender = true;
            channelAdmin.role = curSidRole;
            channelAdmin.preRole = curSidRole;
            // A RolesChangeEvent is queued only for entries flagged isChange, and the flag is
            // cleared so the same change is reported once.
            if (channelAdmin.isChange) {
                boolean isDown;
                if (channelAdmin.role < curSidRole) {
                    isDown = false;
                } else {
                    isDown = true;
                }
                channelAdmin.isChange = false;
                LogRegistry.info(LOG_TAG, "changeRoleUserInfo channelAdminMap adminInfo " + channelAdmin);
                rolesChangeEvents.add(new RolesChangeEvent(channelUserInfo.userId, channelAdmin, isDown));
            }

            // A role of 255 records this uid as the owner, the same rule the other parse methods
            // use.
            if (channelAdmin.role == 255) {
                LogRegistry.info(LOG_TAG, "changeRoleUserInfo: adminInfo is owner: " + channelAdmin);
                channelContext.setOwnerUid(channelAdmin.uid);
            }
            currentChannelAdminListInfo.channelAdminMap.put(channelUserInfo.userId, channelAdmin);
            // The role is written back under whichever sid key first matched, in the same subSid,
            // parentSid, topSid order. If none exists, the user's map is left unchanged.
            if (channelUserInfo.channelRolerMap.containsKey(currentChannelInfo.subSid)) {
                channelUserInfo.channelRolerMap.put(currentChannelInfo.subSid, channelAdmin.role);
            } else if (channelUserInfo.channelRolerMap.containsKey(currentChannelInfo.parentSid)) {
                channelUserInfo.channelRolerMap.put(currentChannelInfo.parentSid, channelAdmin.role);
            } else if (channelUserInfo.channelRolerMap.containsKey(currentChannelInfo.topSid)) {
                channelUserInfo.channelRolerMap.put(currentChannelInfo.topSid, channelAdmin.role);
            }

            LogRegistry.info(LOG_TAG, "changeRoleUserInfo-> " + channelAdmin);

            // For the logged-in user, the power info's role map is updated under subSid regardless
            // of which sid supplied the role.
            if (channelAdmin.uid == channelContext.getCurrentChannelLoginUserPowerInfo().userId) {
                LogRegistry.info(LOG_TAG, "changeRoleUserInfo: hit cur uid");
                channelContext.getCurrentChannelLoginUserPowerInfo().channelRolerMap.put(currentChannelInfo.subSid, channelAdmin.role);
            }
        }
        return needObtainInfo;
    }


    /**
     * This is a pure conversion: channelContext is not read, and no shared state changes.
     */
    public static UserStructListEventArgs parseAdminUpdateListEvent(ChannelContext channelContext,  SessEvent.SessInfoListEvent et) {
        List<AdminUpdateItem> items = ChannelEventParseUtil.toUserDataList(et.items);
        UserStructListEventArgs adminUpdateListChange = new UserStructListEventArgs(et.getRootSid(),
                et.getSubSid(), et.getLabel(), et.sid, et.mode, items);
        adminUpdateListChange.channelUserInfoList.addAll(ChannelEventParseUtil.parseChannelUserInfoList(items));
        return adminUpdateListChange;
    }
    /**
     * Copies fields from a profile event into the cached ChannelUserInfo for that uid. The cached
     * object is updated in place and attached to the event as userInfo. Nothing happens for a null
     * event, a uid of 0 or less, a null or empty cache, or a uid not in the cache.
     */
    public static  void updateUserInfo( UserProfileInfoEventArgs userInfoChangeEvent,  LongSparseArray<ChannelUserInfo> channelUserListInfo) {
        if (userInfoChangeEvent == null) {
            LogRegistry.info(LOG_TAG, "UserInfoChangeEventArgs == null, so return");
            return;
        }
        if (userInfoChangeEvent.getUid() > 0L &&
                channelUserListInfo != null && channelUserListInfo.size() > 0 &&
                channelUserListInfo.indexOfKey(userInfoChangeEvent.getUid()) >= 0) {
            ChannelUserInfo userInfo = channelUserListInfo.get(userInfoChangeEvent.getUid());
            userInfo.userId = userInfoChangeEvent.getUid();
            userInfo.name = userInfoChangeEvent.getNickname();
            userInfo.gender = userInfoChangeEvent.getTopSid();
            userInfo.sign = userInfoChangeEvent.getAvatarUrl();
            channelUserListInfo.put(userInfo.userId, userInfo);
            userInfoChangeEvent.userInfo = userInfo;
        }
    }

    /**
     * Returns 0 for null, empty or non-numeric input, logging a warning in the last case. For
     * example, "12" gives 12, "abc" gives 0, and "3000000000" gives 0 because it overflows int.
     * Surrounding spaces are not trimmed, so " 5" gives 0.
     */
    public static int safeParseInt(String str) {
        int tmp = 0;
        if (str != null && str.length() != 0) {
            try {
                tmp = Integer.valueOf(str);
            } catch (Throwable e) {
                LogRegistry.warn("StringUtils", "safeParseInt " + str);
            }
        }

        return tmp;
    }

    /**
     * Follows the same rules as safeParseInt but with a long range. "9000000000" parses, while "-"
     * or "1.5" gives 0 with a warning.
     */
    public static long safeParseLong(String str) {
        long tmp = 0L;
        if (str != null && str.length() != 0) {
            try {
                tmp = Long.valueOf(str);
            } catch (Throwable e) {
                LogRegistry.warn("ch==ChannelDataProcessor", "safeParseLong " + str);
            }
        }

        return tmp;
    }

    /**
     * Leaves the mode unchanged for null or empty input. After trimming, "0" and "1" select the
     * first two modes, and any other text, such as "2" or "x", selects MicQueue_Mode.
     */
    public static void parseChannelMode(ChannelInfo currentChannelInfo, String strMode) {
        if (!TextUtils.isEmpty(strMode)) {
            if (strMode.trim().equals("0")) {
                currentChannelInfo.channelMode = ChannelInfo.ChannelMode.Free_Mode;
            } else if (strMode.trim().equals("1")) {
                currentChannelInfo.channelMode = ChannelInfo.ChannelMode.ADMIN_Mode;
            } else {
                currentChannelInfo.channelMode = ChannelInfo.ChannelMode.MicQueue_Mode;
            }
        }
    }

    /**
     * Only strings of ASCII digits are applied, so "-1", " 2" or an empty string leave the style
     * unchanged. A digit string too long for int reaches fromValue as 0 through safeParseInt.
     */
    public static void parseChannelStyle1(ChannelInfo currentChannelInfo, String strStyle1) {
        if (isNumeric(strStyle1)) {
            currentChannelInfo.channelStyle1 = ChannelInfo.ChannelGeneralStyle.fromValue(safeParseInt(strStyle1));
        }
    }

    /**
     * A null value, an empty value or one made only of whitespace counts as blank.
     */
    public static boolean isBlank(String obj) {
        return obj == null || obj.trim().length() <= 0;
    }

    /**
     * Accepts only characters '0' through '9' (codes 48 to 57), so signs, spaces and decimal
     * points make it false. Null and empty input are also false.
     */
    public static boolean isNumeric(String str) {
        if (str != null && str.length() != 0) {
            for (int i = 0; i < str.length(); ++i) {
                char c = str.charAt(i);
                if (c < 48 || c > 57) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }
    /**
     * Looks the service up on every call, and the callers in this class check the result for null
     * before using it.
     */
    public static IChannelService getChannelService() {
        return ServiceLocator.INSTANCE.getService(IChannelService.class);
    }
}
