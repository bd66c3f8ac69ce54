/*
 * Java wrapper around a native HTTP server reached through NativesJni. The constructor creates the
 * native instance and keeps its handle, and start, stop, shutdown and testRequest forward that
 * handle to the matching native call. start throws until CronetLibraryLoader reports its init
 * thread done. Each call fetches Natives through NativesJni.get(), so a registered test mock is
 * used.
 */
package unixsocket;

import org.chromium.net.CronetHttpServer;
import org.chromium.net.impl.CronetLibraryLoader;

public class UnixSocketHttpServer extends CronetHttpServer.HttpServer {

  /**
   * Native handle from createServer, assigned only in the constructor.
   */
  private long nativeServer;

  public UnixSocketHttpServer(String ipAndPort) {
    nativeServer = NativesJni.get().createServer(ipAndPort);

  }

  @Override
  public void start() {
    if (!CronetLibraryLoader.isInitThreadInitDone()) {
      throw new RuntimeException("Cronet engine not init done. Pls start later.");
    }
    NativesJni.get().start3(nativeServer);
  }

  @Override
  public void shutdown() {
    NativesJni.get().shutdown2(nativeServer);
  }

  @Override
  public void stop() {
    NativesJni.get().stop3(nativeServer);
  }

  @Override
  public void testRequest(String method, String url, String param1, String param2) {
    // param1 and param2 reach the native side as the headers and postData arguments.
    NativesJni.get().testRequest2(nativeServer, method, url, param1, param2);
  }

  public interface Natives {

    int start3(long nativeHttpServer);

    long createServer(String pipe);

    void stop3(long nativeHttpServer);

    void testRequest2(long nativeHttpServer, String method, String url, String headers, String postData);

    void shutdown2(long nativeHttpServer);

  }

}
