/*
 * Receives stream data and close events from native code, logs each one and forwards it to a
 * single static Callback. The callback starts as a no-op, so events that arrive before setCallback
 * are dropped.
 */
package org.chromium.net;

import android.util.Log;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;

@JNINamespace("net")
public class HttpStreamHandler {
	public static final String TAG = "HttpStreamHandler";
	public static interface Callback {
		public void onDataReceived(long id, byte[] buf);

		public void onDataClose(long id);
	}

	private static Callback cb = new Callback() {
		@Override
		public void onDataReceived(long id, byte[] buf) {
		}

		@Override
		public void onDataClose(long id) {
		}
	};

	@CalledByNative
	private static void OnDataClose(long id) {
		Log.i(TAG, "j OnDataClose : id=" + id);
		cb.onDataClose(id);
	}

	@CalledByNative
	private static void OnDataReceived(long id, byte[] buf) {
		// new String(buf) decodes with the platform default charset and is only used for the log
		// line.
		Log.i(TAG, "j OnDataReceived : id=" + id + ", buf=" + new String(buf));
		cb.onDataReceived(id, buf);
	}

	public static void setCallback(Callback cb) {
		Log.i(TAG, "j setCallback :" + cb);
		// A null argument is ignored, so once a callback is set there is no way back to the no-op
		// handler.
		if(cb != null){
			HttpStreamHandler.cb = cb;
		}
	}
}
