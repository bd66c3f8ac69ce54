/*
 * Plugs the GSLB resolver into OkHttp as its Dns. Each lookup asks GslbDnsResolver first and falls
 * back to OkHttp's system resolver when that gives null or no addresses.
 */
package app.dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

public class OkHttpDnsResolver implements Dns
{
    private static final String TAG = "OkHttpDns";
    private static OkHttpDnsResolver instance = null;

    private OkHttpDnsResolver() {
    }

    public static OkHttpDnsResolver getInstance() {
        if (instance == null) {
            instance = new OkHttpDnsResolver();
        }
        return instance;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        long st = System.currentTimeMillis();
        try {
            List<String> ips = GslbDnsResolver.getInstance().resolveHost(hostname);
            if (ips != null && ips.size() > 0) {
                List<InetAddress> list = new ArrayList<>();
                for (int i = 0; i < ips.size(); i++) {
                    InetAddress addr = InetAddress.getByName(ips.get(i));
                    list.add(addr);
                }
                return list;
            }
            return Dns.SYSTEM.lookup(hostname);
        } catch (IllegalArgumentException e) {
            throw new UnknownHostException(e.getMessage());
        }
    }
}
