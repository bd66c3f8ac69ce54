package app.provider2;

import app.channel.ComponentProvider;
import app.channel.ModuleConfig;
import app.core.ThunderSessionImpl;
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
 * Builds the same way as WellatoSessionProvider, except it creates a ThunderSessionImpl and fetches
 * its dependencies by string key. This instance is separate from the Wellato session.
 */
public class ThunderSessionProvider implements ComponentProvider<WellatoSession> {

    public ThunderSessionImpl cachedThunderSession;

    @Override
    public WellatoSession provide(ModuleConfig config) {
        if (cachedThunderSession == null) {
            synchronized (this) {
                if (cachedThunderSession == null) {
                    Reporter reporter = GlobalProvider.instance.getByName("THUNDER_MESSAGE_SUPPLIER", config);
                    MessageSender messageSender = GlobalProvider.instance.getByName("THUNDER_MESSAGE_SENDER", config);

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
                    // making five entries.
                    ArrayList interceptors = new ArrayList<>();
                    interceptors.add(plainLogInterceptor);
                    interceptors.add(compressInterceptor);
                    interceptors.add(encryptInterceptor);
                    interceptors.add(logInterceptor);
                    if (WellatoSDK.logPlainMessages)
                        interceptors.add(plainLogInterceptor);

                    cachedThunderSession = new ThunderSessionImpl(reporter, messageSender, interceptors);
                }
            }
        }

        // init runs on every primary call, including calls that return the cached session, and
        // runs outside the lock.
        if (config.isPrimary()) {
            cachedThunderSession.init(config);
        }

        return cachedThunderSession;
    }
}
