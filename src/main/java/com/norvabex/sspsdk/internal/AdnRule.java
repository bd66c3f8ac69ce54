package com.norvabex.sspsdk.internal;

import java.util.HashMap;

/**
 * The rule for asking ad networks for a bidding token: the code id, the orientation and the
 * new-user drop settings.
 */
public final class AdnRule {
    public final String codeId;
    /** 1 portrait, 0 landscape. */
    public final int orientation;
    public HashMap<String, String> adnAdDropNewUser;

    public AdnRule(String codeId, int orientation) {
        this.codeId = codeId;
        this.orientation = orientation;
    }
}
