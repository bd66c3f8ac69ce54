/*
 * Implements UnixSocketHttpServer.Natives by passing every argument unchanged to static native
 * functions in GEN_JNI, and lets tests substitute a mock. get() returns the registered test
 * instance when testing is enabled and one exists. If testing is enabled with no mock and
 * REQUIRE_MOCK is set, it throws instead. Otherwise it checks the native library's loaded status
 * and returns a new bridge object on every call. The long handle from createServer identifies the
 * native server in all later calls.
 */
package unixsocket;

import org.chromium.base.annotations.CheckDiscard;

@CheckDiscard("crbug.com/993421")
public final class NativesJni implements UnixSocketHttpServer.Natives {
  /**
   * Shared static mock slot, written only through TEST_HOOKS and read by get() only while testing
   * is enabled.
   */
  public static UnixSocketHttpServer.Natives testInstance;

  public static final org.chromium.base.JniStaticTestMocker<UnixSocketHttpServer.Natives> TEST_HOOKS =
      new org.chromium.base.JniStaticTestMocker<UnixSocketHttpServer.Natives>() {
        @Override
        public void setInstanceForTesting(UnixSocketHttpServer.Natives instance) {
          // Setting a mock is refused outside testing, since get() would never consult it then.
          if (!org.chromium.base.natives.GEN_JNI.TESTING_ENABLED) {
            throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
          }
          testInstance = instance;
        }
      };

  public static UnixSocketHttpServer.Natives get() {
    if (org.chromium.base.natives.GEN_JNI.TESTING_ENABLED) {
      if (testInstance != null) {
        return testInstance;
      }
      if (org.chromium.base.natives.GEN_JNI.REQUIRE_MOCK) {
        throw new UnsupportedOperationException("No mock found for the native implementation for org.chromium.unix_socket_http_server.UnixSocketHttpServer.Natives. The current configuration requires all native implementations to have a mock instance.");
      }
    }
    // Runs only on the real path, before a native-backed bridge is handed out; mocks bypass this
    // check.
    org.chromium.base.NativeLibraryLoadedStatus.checkLoaded(false);
    return new NativesJni();
  }

  @Override
  public int start3(long nativeHttpServer) {
    return org.chromium.base.natives.GEN_JNI.org_chromium_unix_1socket_1http_1server_UnixSocketHttpServer_start(nativeHttpServer);
  }

  @Override
  public long createServer(String pipe) {
    return org.chromium.base.natives.GEN_JNI.org_chromium_unix_1socket_1http_1server_UnixSocketHttpServer_createUnixSocketHttpServerInstance(pipe);
  }

  @Override
  public void stop3(long nativeHttpServer) {
    org.chromium.base.natives.GEN_JNI.org_chromium_unix_1socket_1http_1server_UnixSocketHttpServer_stop(nativeHttpServer);
  }

  @Override
  public void testRequest2(long nativeHttpServer, String method, String url, String headers, String postData) {
    org.chromium.base.natives.GEN_JNI.org_chromium_unix_1socket_1http_1server_UnixSocketHttpServer_testRequest(nativeHttpServer, method, url, headers, postData);
  }

  @Override
  public void shutdown2(long nativeHttpServer) {
    org.chromium.base.natives.GEN_JNI.org_chromium_unix_1socket_1http_1server_UnixSocketHttpServer_shutdown(nativeHttpServer);
  }
}
