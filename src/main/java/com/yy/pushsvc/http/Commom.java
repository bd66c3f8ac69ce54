package com.yy.pushsvc.http;

import com.yy.gslbsdk.HttpDnsService;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

/**
 * Shared HTTP timeouts in milliseconds, plus the certificate checks used when a connection goes to
 * a raw IP.
 */
class Commom {
    public static final int CONNECT_TIMEOUT_LONG = 10000;
    public static final int READ_TIMEOUT_LONG = 30000;

    /**
     * Returns an empty set when the HTTP DNS service is unavailable. Being a HashSet, it gives
     * callers no order among the IPs.
     */
    public static HashSet<String> getHostIps(String host) {
        HttpDnsService httpdns = HttpDnsService.getService();
        HashSet<String> hostIps = new HashSet<String>();
        if (null != httpdns) {
            hostIps.addAll(Arrays.asList(httpdns.getIpsByHostAsync(host).mIps));
        }
        return hostIps;
    }

    private static final Pattern VERIFY_AS_IP_ADDRESS = Pattern.compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");

    /**
     * Returns true if {@code input} is an IP address. Otherwise, this method
     * assumes that it is a hostname and returns false.
     */
    public static boolean verifyAsIpAddress(String input) {
        return VERIFY_AS_IP_ADDRESS.matcher(input).matches();
    }

    /**
     * Type 2 is dNSName among the X.509 subjectAltName entries that getSubjectAlternativeNames
     * returns.
     */
    private static final int ALT_DNS_NAME = 2;

    /**
     * Malformed entries are skipped. No extension or a parse error yields an empty list, which
     * makes the caller's check fail.
     */
    private static List<String> getSubjectAltNames(X509Certificate certificate, int type) {
        List<String> result = new ArrayList<String>();
        try {
            Collection<List<?>> subjectAltNames = certificate.getSubjectAlternativeNames();
            if (subjectAltNames == null) {
                return Collections.emptyList();
            }
            for (List<?> subjectAltName : subjectAltNames) {
                if (subjectAltName == null || subjectAltName.size() < 2) {
                    continue;
                }
                Integer altNameType = (Integer) subjectAltName.get(0);
                if (altNameType == null || altNameType != type) {
                    continue;
                }
                String altName = (String) subjectAltName.get(1);
                if (altName != null) {
                    result.add(altName);
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    /**
     * hostname is the expected name; pattern is the certificate name and may start with "*.". Both
     * are compared with a trailing dot added.
     */
    public static boolean verifyHostname(String hostname, String pattern) {
        // Basic sanity checks
        if ((hostname == null) || (hostname.length() == 0) || (hostname.startsWith(".")) || (hostname.endsWith(".."))) {
            // Invalid domain name
            return false;
        }
        if ((pattern == null) || (pattern.length() == 0) || (pattern.startsWith(".")) || (pattern.endsWith(".."))) {
            // Invalid pattern/domain name
            return false;
        }

        // Normalize hostname and pattern by turning them into absolute domain names if they are not
        // yet absolute.
        //   www.android.com  matches www.android.com
        //   www.android.com  matches www.android.com.
        //   www.android.com. matches www.android.com.
        //   www.android.com. matches www.android.com
        if (!hostname.endsWith(".")) {
            hostname += '.';
        }
        if (!pattern.endsWith(".")) {
            pattern += '.';
        }
        // hostname and pattern are now absolute (end with '.')
        pattern = pattern.toLowerCase(Locale.US);
        // hostname does not need to be lowercased because it does not contain
        // any wildcard matching.
        if (pattern.contains("*") == false) {
            return hostname.equals(pattern);
        }
        if ((pattern.startsWith("*.") == false) || (pattern.indexOf('*', 1) != -1)) {
            // Asterisk is only allowed as first label
            return false;
        }
        if (hostname.length() < pattern.length()) {
            // Hostname not long enough to match pattern
            return false;
        }
        if ("*.".equals(pattern)) {
            // Wildcard too short
            return false;
        }
        // hostname starts with pattern with the asterisk removed
        String hostnameSuffix = pattern.substring(1);
        if (hostname.endsWith(hostnameSuffix) == false) {
            return false;
        }
        // Asterisk does not match across labels
        final int irrelevantLabelCharCount = hostname.length() - hostnameSuffix.length();
        // The part the asterisk covers must hold no dot. "a.b.example" against "*.b.example":
        // suffix ".b.example." leaves 1 char "a", so it matches. "x.a.b.example" leaves "x.a", so
        // it fails.
        if (irrelevantLabelCharCount > 0 && hostname.lastIndexOf('.', irrelevantLabelCharCount - 1) != -1) {
            return false;
        }
        return true;
    }

    /**
     * Only the leaf certificate (index 0) is checked. One of its DNS names must match one of the
     * fixed push hostnames, and wildcard names in the certificate count.
     */
    public static boolean verifyIp(SSLSession session) {
        boolean extensionVerified = false;
        try {
            X509Certificate certificate = (X509Certificate) session.getPeerCertificates()[0];
            List<String> hosts = getSubjectAltNames(certificate, ALT_DNS_NAME);
            for (String host : hosts) {
                if (verifyHostname("push-api.vendor.example", host)) {
                    extensionVerified = true;
                    break;
                }
                if (verifyHostname("push-api.cdn-vendor.example", host)) {
                    extensionVerified = true;
                    break;
                }
                if (verifyHostname("push-api1.vendor.example", host)) {
                    extensionVerified = true;
                    break;
                }
                if (verifyHostname("push-clink.vendor.example", host)) {
                    extensionVerified = true;
                    break;
                }
                if (verifyHostname("test-push.vendor.example", host)) {
                    extensionVerified = true;
                    break;
                }
            }
        } catch (SSLException e) {
            return false;
        }
        return extensionVerified;
    }
}
