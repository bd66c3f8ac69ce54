/*
 * Identifies a stream group to pull by appId and name, with a type and a ThunderInfo attached.
 * Equality and hashing use only appId and name, so groups with the same pair of values compare
 * equal even when type or thunderInfo differ.
 */
package tv.athena.live.streamaudience.model;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 拉流所需要的信息结构
 *
 */
@Keep
public class GroupInfo implements Serializable, Cloneable {

    /**
     * sdk业务相关，必填
     */
    @NonNull
    public final String appId;

    /**
     * 主播相关，必填
     */
    @NonNull
    public final String name;

    /**
     * group 类型
     * 0 ：eLive
     * 1 ：eThirdParty
     */
    public final int type;


    public final ThunderInfo thunderInfo;


    public GroupInfo(@NonNull String appId, @NonNull String name, int type, ThunderInfo thunderInfo) {
        this.appId = appId;
        this.name = name;
        this.type = type;
        this.thunderInfo = thunderInfo;
    }

    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GroupInfo groupInfo = (GroupInfo) o;

        if (appId != null ? !appId.equals(groupInfo.appId) : groupInfo.appId != null) return false;
        return name != null ? name.equals(groupInfo.name) : groupInfo.name == null;
    }

    @Override
    public int hashCode() {
        // Uses the same formula as equals' two fields: 31 * hash(appId) + hash(name), with 0 for
        // null.
        int result = appId != null ? appId.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    @Override
    public GroupInfo clone() throws CloneNotSupportedException {
        // Object.clone makes a field-by-field copy that shares the same thunderInfo. Because the
        // class implements Cloneable, the declared CloneNotSupportedException is not thrown here,
        // though callers must still handle it.
        return (GroupInfo) super.clone();
    }

    @Override
    public String toString() {
        return "GroupInfo{" +
                "appId='" + appId + '\'' +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", thunderInfo=" + thunderInfo +
                '}';
    }
}
