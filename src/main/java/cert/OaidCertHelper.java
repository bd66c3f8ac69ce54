package cert;

import android.content.Context;

import logging.LogRegistry;

/** The OAID certificate kept on the server, for apps that ship none in their assets. */
public final class OaidCertHelper {
    private static final String CERT_HOST = "https://oaid-cert.example/";

    private OaidCertHelper() {
    }

    /** Where the package's certificate is served: <host>/<package>.cert.pem. */
    public static String getCertUrl(Context context) {
        return CERT_HOST + context.getPackageName() + ".cert.pem";
    }

    /** Logs that the certificate step is over, whatever its outcome. */
    public static void afterCertInit(Context context) {
        LogRegistry.i("OaidCert", "cert init done for " + context.getPackageName());
    }
}
