/* Stand-in for the Thunder RTC SDK (com.pelmezo.livesdk), an outside engine whose library is not in the tree: only the members the app calls, no media work. */
package com.pelmezo.livesdk;

import android.content.Context;

public class ThunderEngineConfig {
    public Context context;
    public String appId;
    public long sceneId;
    public int areaType;
    public int serverDomain;
    public ThunderEventHandler handler;
    public int switchAppIdAction;
}
