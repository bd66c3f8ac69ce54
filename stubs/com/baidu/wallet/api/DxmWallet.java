// Stand-in for the outside wallet SDK's entry class (com.baidu.wallet.api.DxmWallet): only the
// result-code constants the remote pay helper reads.
package com.baidu.wallet.api;

public class DxmWallet {
    public static class a_2 {
        /** One past the "cancelled" status code (2). */
        public static final int d = 3;
    }
}
