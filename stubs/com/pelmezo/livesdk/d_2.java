/* Stand-in for the Thunder RTC SDK (com.pelmezo.livesdk), an outside engine whose library is not in the tree: only the members the app calls, no media work. */
package com.pelmezo.livesdk;

/** The SDK's capture-replace-video config (its name is obfuscated in the app's build): a = path, b = play mode. */
public class d_2 {
    public String a;
    public int b;
}
