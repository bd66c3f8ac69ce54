/*
 * Holds a service group type, a group id and a list of app ids, and prints the array's contents in
 * toString.
 */
package app.share

import java.util.Arrays

class SvcGroupAndAppIds(
    /**
     * 组类型
     */
    val groupType: Long,
    /**
     * 组id
     */
    val groupId: Long,
    /**
     * appid列表
     */
    val appIds: IntArray
) {
    /**
     * Arrays.toString prints the IntArray's elements, not the array reference.
     */
    override fun toString(): String {
        return "SvcGroupAndAppIds(groupType=${groupType}, groupId=${groupId}, appIds=${Arrays.toString(appIds)})"
    }
}
