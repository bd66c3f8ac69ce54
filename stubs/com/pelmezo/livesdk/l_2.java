/* Stand-in for the Thunder RTC SDK (com.pelmezo.livesdk), an outside engine whose library is not in the tree: only the members the app calls, no media work. */
package com.pelmezo.livesdk;

/** The SDK's custom video extra info item (its name is obfuscated in the app's build). */
public class l_2 {
    public byte[] data;
}
