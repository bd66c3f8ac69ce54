/*
 * Converts a domain to its ASCII IDN form for native callers, applying STD3 rules and returning
 * null when conversion throws.
 */
package app.url;

import java.net.IDN;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;

@JNINamespace("url::android")
public class IdnConverter {
    @CalledByNative
    private static String convertToAscii(String domain) {
        try {
            return IDN.toASCII(domain, IDN.USE_STD3_ASCII_RULES);
        } catch (Exception e) {
            return null;
        }
    }
}
