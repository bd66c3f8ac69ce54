/*
 * Loads a server class by name through the app's class loader, keeps its one-String constructor
 * and a single instance in static fields, and forwards start, stop, shutdown and testRequest to
 * that instance. initialize must run first: it stores the constructor, then builds the instance
 * only if none exists. Any reflective failure is logged and clears the stored constructor. When
 * construction fails, the instance stays null and the forwarding methods throw. shutdown clears
 * both fields, so initialize is needed again afterwards.
 */
package org.chromium.net;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class CronetHttpServer {
	/**
	 * Set by initialize and cleared by logReflectiveOperationException and release;
	 * createHttpServer throws while it is null.
	 */
	private static Constructor<? extends HttpServer> mHttpServerCtor;
	/**
	 * The one shared instance; start, stop and testRequest throw RuntimeException while it is
	 * null.
	 */
	private static HttpServer mHttpServer;
	private static final String TAG = "CronetHttpServer";
	private static final String UnixSocketHttpServerClassName = "org.chromium.unix_socket_http_server.UnixSocketHttpServer";
	// Implemented by the server class that is loaded by reflection.
	public static abstract class HttpServer {
		public HttpServer() {
		}

		public abstract void shutdown();

		public abstract void start();

		public abstract void stop();

		public abstract void testRequest(String a, String b, String c, String d);
	}

	/**
	 * Returns null when newInstance fails, and the logging call in that path also clears the
	 * stored constructor.
	 */
	private static HttpServer createHttpServer(String webRoot) {
		if (mHttpServerCtor == null) {
			throw new RuntimeException("not init!");
		}
		HttpServer instance = null;
		try {
			// webRoot is the single String argument, matching the getConstructor(String.class)
			// lookup in initialize.
			instance = mHttpServerCtor.newInstance(webRoot);
		} catch (InstantiationException e) {
			logReflectiveOperationException(UnixSocketHttpServerClassName, true, e);
		} catch (InvocationTargetException e) {
			logReflectiveOperationException(UnixSocketHttpServerClassName, true, e);
		} catch (IllegalAccessException e) {
			logReflectiveOperationException(UnixSocketHttpServerClassName, true, e);
		}
		return instance;
	}

	private static synchronized void destroyHttpServer() {
		if (mHttpServer != null) {
			mHttpServer = null;
		}
	}

	private static synchronized void destroyHttpServerCtor() {
		if (mHttpServerCtor != null) {
			mHttpServerCtor = null;
		}
	}

	/**
	 * Builds only when no instance exists, so a second initialize keeps the first instance and its
	 * webRoot.
	 */
	private static synchronized void initHttpServer(String webRoot) {
		if (mHttpServer == null) {
			mHttpServer = createHttpServer(webRoot);
		}
	}

	public static boolean initialize(Context context, String webRoot) {
		ClassLoader loader = context.getClassLoader();
		try {
			// asSubclass throws ClassCastException if the loaded class does not extend HttpServer,
			// and this try does not catch it.
			Class<? extends HttpServer> clazz = loader.loadClass(UnixSocketHttpServerClassName)
					.asSubclass(HttpServer.class);
			mHttpServerCtor = clazz.getConstructor(String.class);
			initHttpServer(webRoot);
			return true;
		} catch (NoSuchMethodException e) {
			logReflectiveOperationException(UnixSocketHttpServerClassName, true, e);
		} catch (ClassNotFoundException e) {
			logReflectiveOperationException(UnixSocketHttpServerClassName, true, e);
		}
		return false;
	}

	/**
	 * The flag picks error or debug logging. Either way the stored
	 * constructor is cleared, so createHttpServer throws until initialize runs again.
	 */
	private static void logReflectiveOperationException(String className, boolean logError, Exception exception) {
		if (logError) {
			Log.e(TAG, "Unable to load provider class: " + className, exception);
		} else if (Log.isLoggable(TAG, Log.DEBUG)) {
			Log.d(TAG, "Tried to load " + className
					+ " provider class but it wasn't included in the app classpath");
		}
		destroyHttpServerCtor();
	}

	private static void release() {
		destroyHttpServer();
		destroyHttpServerCtor();
	}

	/**
	 * The instance's shutdown runs only if it exists; both fields are then cleared in either case.
	 */
	public static void shutdown() throws RuntimeException {
		if (mHttpServer != null) {
			mHttpServer.shutdown();
		}
		release();
	}

	public static void start() throws RuntimeException {
		if (mHttpServer == null) {
			throw new RuntimeException("Not instance unix socket http server.");
		}
		mHttpServer.start();
	}

	public static void stop() throws RuntimeException {
		if (mHttpServer == null) {
			throw new RuntimeException("Not instance unix socket http server.");
		}
		mHttpServer.stop();
	}

	public static void testRequest(String a, String b, String c, String d) throws RuntimeException {
		if (mHttpServer == null) {
			throw new RuntimeException("Not instance unix socket http server.");
		}
		mHttpServer.testRequest(a, b, c, d);
	}
}
