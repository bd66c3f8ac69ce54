package com.norvabex.sspsdk.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * An ad from another network as the SDK reports on it: told when it lost an auction, and its extra
 * values (tunnel ...).
 */
public interface AdnAdData {
    void loss(HashMap<String, String> params);

    Map getAdExtra();
}
