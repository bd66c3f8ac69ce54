/*
 * Carries per-pull business parameters: a lianmai type, a seat and a string map of extra values.
 * Each instance owns its extend map, because the constructor copies the entries it is given into a
 * new HashMap and clone copies them again. Later changes to the caller's map, or to a clone's map,
 * therefore do not reach this instance.
 */
package tv.athena.live.streamaudience.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import tv.athena.live.streambase.services.utils.FP;

/**
 * 拉流时业务参数
 *
 */
@Keep
public class BuzInfo implements Serializable, Cloneable {

    /**
     * 连麦类型，0为在麦模式, 1为非连麦模式, 2为主持人听麦,100为游戏流.
     */
    public final int lianmaiType;

    /**
     * 连麦模式下的麦结构，0为观众听麦, 1为麦1, 2为麦2，..... ,以此类推，非连麦模式请传0
     */
    public final int seat;

    /**
     * 扩展信息接口：用于填充其他新增业务参数信息，注意保持key和value都是String类型，内部如果需要解析请自行转换类型
     */
    public final Map<String, String> extend;

    public BuzInfo(final int lianmaiType, final int seat) {
        // Starts with an empty extend map.
        this(lianmaiType, seat, new HashMap<String, String>());
    }

    public BuzInfo(final int lianmaiType, final int seat, final Map<String, String> extend) {
        super();
        this.lianmaiType = lianmaiType;
        this.seat = seat;
        this.extend = new HashMap<>();
        if (!FP.isEmptyMap(extend)) {
            this.extend.putAll(extend);
        }
    }

    // for Cloneable
    @Override
    public BuzInfo clone() {
        Map<String, String> newExtend = new HashMap<>();
        if (!FP.isEmptyMap(extend)) {
            newExtend.putAll(extend);
        }

        return new BuzInfo(lianmaiType, seat, newExtend);
    }

    @Override
    public String toString() {
        return "BuzInfo{" +
                "lianmaiType=" + lianmaiType +
                ", seat=" + seat +
                ", extend=" + extend +
                '}';
    }
}
