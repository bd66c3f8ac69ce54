/*
 * Carries the store package, app id and target flag from prepare to checkResult.
 */
package com.norvabex.sspsdk.internal;

/**
 * 参数实体，可容纳运行时动态需要的各项参数。
 */
public final class MarketParams {
    public String packageName;
    public String appId;
    public String label;
    public String extra;
    public boolean hasTarget;
}
