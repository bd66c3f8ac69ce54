/*
 * Supplies a new UnionAuthSDKInner on every IAuthSDK axis point build.
 */
package com.yy.mivero

import tv.athena.core.axis.AxisProvider

/**
 * Axis 绑定：提供 IAuthSDK 的实现
 */
class `IAuthSDK$$AxisBinder` : AxisProvider<IAuthSDK> {
    override fun buildAxisPoint(clazz: Class<IAuthSDK>): IAuthSDK {
        return UnionAuthSDKInner()
    }
}
