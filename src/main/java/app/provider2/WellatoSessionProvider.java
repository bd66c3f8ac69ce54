package app.provider2;

import app.channel.ComponentProvider;
import app.channel.ModuleConfig;
import app.core.HiidoSessionImpl;
import app.wellato.filter.BytesEncoder;
import app.wellato.filter.CompressInterceptor;
import app.wellato.filter.EncryptInterceptor;
import app.wellato.filter.LogInterceptor;
import app.wellato.filter.PlainLogInterceptor;
import app.sly.WellatoSession;
import app.sly.MessageSender;
import app.sly.Reporter;

import com.yy.hiidostatis.api.WellatoSDK;
import com.yy.hiidostatis.provider.GlobalProvider;

import java.util.ArrayList;

/**
 * Builds one HiidoSessionImpl per provider. Reporter and MessageSender are resolved with the first
 * call's config.
 */
public class WellatoSessionProvider implements ComponentProvider<WellatoSession> {

    public HiidoSessionImpl cachedWellatoSession;

    @Override
    public WellatoSession provide(ModuleConfig config) {
        if (cachedWellatoSession == null) {
            synchronized (this) {
                if (cachedWellatoSession == null) {
                    Reporter reporter = GlobalProvider.instance.getByType(Reporter.class, config);
                    MessageSender messageSender = GlobalProvider.instance.getByType(MessageSender.class, config);

                    CompressInterceptor compressInterceptor = new CompressInterceptor();
                    EncryptInterceptor encryptInterceptor = new EncryptInterceptor();
                    PlainLogInterceptor plainLogInterceptor = new PlainLogInterceptor();
                    Object logInterceptor;
                    // WellatoSDK.logPlainMessages decides whether a BytesEncoder or a LogInterceptor fills the
                    // fourth list slot.
                    if (WellatoSDK.logPlainMessages)
                        logInterceptor = new BytesEncoder();
                    else
                        logInterceptor = new LogInterceptor();

                    // The list order is: plain log, compress, encrypt, then the log slot. When
                    // WellatoSDK.logPlainMessages is set, the same PlainLogInterceptor instance is also added last,
                    // giving five entries instead of four.
                    ArrayList interceptors = new ArrayList<>();
                    interceptors.add(plainLogInterceptor);
                    interceptors.add(compressInterceptor);
                    interceptors.add(encryptInterceptor);
                    interceptors.add(logInterceptor);
                    if (WellatoSDK.logPlainMessages)
                        interceptors.add(plainLogInterceptor);

                    // The flag is read only while building, so a later change to WellatoSDK.logPlainMessages leaves
                    // this session's list as it is.
                    cachedWellatoSession = new HiidoSessionImpl(reporter, messageSender, interceptors);
                }
            }
        }

        // init runs on every call with a primary config, including calls that return the cached
        // session, and runs outside the lock.
        if (config.isPrimary()) {
            cachedWellatoSession.init(config);
        }

        return cachedWellatoSession;
    }
}
