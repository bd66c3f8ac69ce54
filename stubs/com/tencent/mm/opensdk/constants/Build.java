// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk, not served by a registry): the SDK's version.
package com.tencent.mm.opensdk.constants;

public final class Build {
    public static final int SDK_INT = 0;

    private Build() {
    }
}
