// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk, not served by a registry): opening a mini
// program in the WeChat app.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXLaunchMiniProgram {
    public static class Req extends BaseReq {
        public static final int TYPE = 19;

        public String userName;
        public String path;
        public int miniprogramType;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
