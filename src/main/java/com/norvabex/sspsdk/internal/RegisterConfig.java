package com.norvabex.sspsdk.internal;

import java.util.ArrayList;

/**
 * How to register a business with a host app (its channel codes, register uri and business ids).
 */
public final class RegisterConfig {
    public final ArrayList<String> channelCodes = new ArrayList<>();
    public String registerUri;
    public String bizId;
    public String subBizId;
    public String packageName;
}
