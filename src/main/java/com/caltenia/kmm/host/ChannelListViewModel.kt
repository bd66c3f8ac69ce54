/*
 * Exposes a fixed list of fourteen channel entries to observers through a read-only StateFlow. The
 * list is built once in the init block from hard-coded ids, titles, drawable resources and source
 * paths, then written into the backing MutableStateFlow in a single assignment. Nothing loads or
 * refreshes the list later, so every collector of channels sees the same list, in the order the
 * entries were added.
 */
package com.caltenia.kmm.host

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import host.resources.HostResources
import host.resources.hostIcChannel1
import host.resources.hostIcChannel10
import host.resources.hostIcChannel11
import host.resources.hostIcChannel12
import host.resources.hostIcChannel13
import host.resources.hostIcChannel14
import host.resources.hostIcChannel2
import host.resources.hostIcChannel3
import host.resources.hostIcChannel4
import host.resources.hostIcChannel5
import host.resources.hostIcChannel6
import host.resources.hostIcChannel7
import host.resources.hostIcChannel8
import host.resources.hostIcChannel9

class ChannelListViewModel : ViewModel() {

    /**
     * Backing state starts as an empty list and is replaced once in init; only this class can
     * write to it.
     */
    private val mutableChannels = MutableStateFlow<List<ResourceEntry>>(emptyList())

    /**
     * Read-only view of mutableChannels; because init runs inside the constructor, the value
     * already holds all fourteen entries by the time any caller can reach this property.
     */
    val channels: StateFlow<List<ResourceEntry>> = mutableChannels.asStateFlow()

    /**
     * Runs once per ViewModel instance with no I/O or suspension, so the list is ready
     * synchronously.
     */
    init {
        // The order of these add calls is the order of the published list, so reordering them
        // reorders the channels shown to collectors.
        val list = mutableListOf<ResourceEntry>().apply {
            // This entry passes source positionally after the named isTabNew; Kotlin accepts this
            // because the named argument stays in its own position.
            add(
                ResourceEntry(
                    "118124",
                    HostResources.Drawables.hostIcChannel1,
                    "CSGO",
                    isTabNew = false,
                    "drawable/host_ic_channel1.webp"
                )
            )
            add(
                ResourceEntry(
                    "1463002586",
                    HostResources.Drawables.hostIcChannel2,
                    "电竞集结点",
                    isTabNew = false,
                    source = "drawable/host_ic_channel2.webp",
                )
            )
            // This entry is the only one in the list created with isTabNew set to true.
            add(
                ResourceEntry(
                    "555",
                    HostResources.Drawables.hostIcChannel3,
                    "绝地求生",
                    isTabNew = true,
                    source = "drawable/host_ic_channel3.webp",
                )
            )
            add(
                ResourceEntry(
                    "214171",
                    HostResources.Drawables.hostIcChannel4,
                    "无谓高校",
                    isTabNew = false,
                    source = "drawable/host_ic_channel4.webp",
                )
            )
            add(
                ResourceEntry(
                    "418",
                    HostResources.Drawables.hostIcChannel5,
                    "三角洲行动",
                    isTabNew = false,
                    source = "drawable/host_ic_channel5.webp",
                )
            )
            add(
                ResourceEntry(
                    "11630",
                    HostResources.Drawables.hostIcChannel6,
                    "和平精英",
                    isTabNew = false,
                    source = "drawable/host_ic_channel6.webp",
                )
            )
            add(
                ResourceEntry(
                    "417",
                    HostResources.Drawables.hostIcChannel7,
                    "网通『英雄联盟』联盟五区 德玛西亚/无畏先锋/恕瑞玛/巨龙之巢 开黑有妹妹^_^",
                    isTabNew = false,
                    source = "drawable/host_ic_channel7.webp",
                )
            )
            // Ids are kept as strings because some, such as "YF668" and "B18", are not numeric.
            add(
                ResourceEntry(
                    "YF668",
                    HostResources.Drawables.hostIcChannel8,
                    "乘风电竞 --无畏契约-- 三角洲行动/英雄联盟/绝地求生/王者荣耀",
                    isTabNew = false,
                    source = "drawable/host_ic_channel8.webp",
                )
            )
            add(
                ResourceEntry(
                    "112598",
                    HostResources.Drawables.hostIcChannel9,
                    "[官方] YY加速器频道 购买昵称咨询+YY70086",
                    isTabNew = false,
                    source = "drawable/host_ic_channel9.webp",
                )
            )
            add(
                ResourceEntry(
                    "81403722",
                    HostResources.Drawables.hostIcChannel10,
                    "[三角洲行动]︶~AOY 开 黑 专 用 频 道 ~︶",
                    isTabNew = false,
                    source = "drawable/host_ic_channel10.webp",
                )
            )
            add(
                ResourceEntry(
                    "B18",
                    HostResources.Drawables.hostIcChannel11,
                    "「绝地求生」开黑 试营业 领G币 通行证 送加速器 现金活动",
                    isTabNew = false,
                    source = "drawable/host_ic_channel11.webp",
                )
            )
            add(
                ResourceEntry(
                    "3141",
                    HostResources.Drawables.hostIcChannel12,
                    "【南部】告白：纯娱乐收四字",
                    isTabNew = false,
                    source = "drawable/host_ic_channel12.webp",
                )
            )
            add(
                ResourceEntry(
                    "72706",
                    HostResources.Drawables.hostIcChannel13,
                    "« CC电竞 » 绝地求生┃三角洲┃LOL┃ 恭喜XYZ哥喜提神豪公馆，感谢相遇",
                    isTabNew = false,
                    source = "drawable/host_ic_channel13.webp",
                )
            )
            // Fourteenth and last entry; each entry pairs drawable hostIcChannelN with the source
            // path host_ic_channelN.webp using the same N.
            add(
                ResourceEntry(
                    "59099",
                    HostResources.Drawables.hostIcChannel14,
                    "╰  ❤猩猩电竞俱乐部-欢迎您❤️  ╯",
                    isTabNew = false,
                    source = "drawable/host_ic_channel14.webp",
                )
            )
        }
        // Assigned only after the whole list is built, so the flow publishes one complete list and
        // never a partly filled one.
        mutableChannels.value = list
    }

}
