/* Stand-in for the Thunder RTC SDK (com.pelmezo.livesdk), an outside engine whose library is not in the tree: only the members the app calls, no media work. */
package com.pelmezo.livesdk;

public class ThunderBoltImage {
    public String url;
    public int x;
    public int y;
    public int width;
    public int height;
}
