package com.norvabex.sspsdk.internal;

import com.norvabex.sspsdk.QyAdSlot;

/**
 * What AdProvider needs for one ad request.
 */
public final class AdRequestParams {
    public QyAdSlot slot;
    /** Receives the parsed response. */
    public AdLoadCallback loader;
    /** Ad type code sent to the server (2 native, 4/5 reward, 8 full screen, 9 install list, 10 install report ...). */
    public int adType;
    /** Extra query parameters appended to the request URL ("k=v&k=v"). */
    public String extraParams;
    /** Request id; a new one is made when none is given. */
    public String sessionId;
    /** Per-try timeouts in ms; the server-given ones when null. */
    public int[] timeouts;
    /** 100 when several native ads are asked for at once. */
    public int adLoadCount;
    public boolean needAdnToken;
    public boolean cacheEnabled;
    public boolean preload;

    public AdRequestParams() {
        sessionId = AdUtils.createRequestId("");
    }
}
