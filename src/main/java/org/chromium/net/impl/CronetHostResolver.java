/*
 * Bridges a native host resolver to a Java delegate. The constructor creates the native peer and
 * keeps its pointer. Native code calls nativeLookup, which asks the delegate to resolve the host.
 * A result can come back synchronously, as the JSON string nativeLookup returns, or through the
 * callback, which reports success or error to native code with the stored pointer. setHostCache
 * pushes known addresses to native code as a success with request id 0. Addresses are serialized
 * as a "results" array of ip/port objects, and a missing or empty list becomes an empty string.
 */
package org.chromium.net.impl;

import android.util.Log;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.net.HostResolveCompletionCallback;
import org.chromium.net.ICronetHostResolverDelegate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CronetHostResolver {
	private static final String TAG = "CronetHostResolver";
	/**
	 * Handle returned by createCronetHostResolver and passed back on every native call.
	 */
	private long mNativePtr = 0;
	/**
	 * Null until setResolverDelegate; a lookup then throws NullPointerException, which
	 * nativeLookup catches and turns into an empty-string result.
	 */
	private VersionSafeCallbacks.CronetHostResolverDelegate mResolverDelegate = null;
	
	public CronetHostResolver(boolean useCares){
		Log.i(TAG, "CronetHostResolver ctor begin");
		mNativePtr = CronetHostResolverJni.get().createCronetHostResolver(this, useCares);
		Log.i(TAG, "CronetHostResolver ctor end ...");
	}

	public static String IPAddessArrayToString(Map<InetAddress, Integer> aps) {
		Log.d(TAG, ".IPAddessArrayToString aps: " + aps);
		if (aps == null || aps.size() == 0) {
			return "";
		}

		String jsonStr;

		JSONObject json = new JSONObject();
		JSONArray results = new JSONArray();

		Set<Entry<InetAddress, Integer>> entries = aps.entrySet();
		for (Entry<InetAddress, Integer> entry : entries) {

			try {

				JSONObject ipObj = new JSONObject();
				ipObj.put("ip", entry.getKey().getHostAddress());
				ipObj.put("port", entry.getValue());

				results.put(ipObj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		try {
			json.put("results", results);
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}

		jsonStr = json.toString();

		Log.d(TAG, ".IPAddessArrayToString json: " + jsonStr);

		return jsonStr;
	}

	final public class ResolveRequest {
		public long mNativeReqId;

		public ResolveRequest(long nativeRequestId) {
			mNativeReqId = nativeRequestId;
		}
	}
	
	@CalledByNative
	private String nativeLookup(final String host, final int port) {
		Log.i(TAG, ".nativeLookup host=" + host);

		// The request id is always 0 here, so both callback paths report request id 0 to native
		// code.
		final ResolveRequest request = new ResolveRequest(0);
		List<InetAddress> InetAddesses = null;

		try {
			InetAddesses = mResolverDelegate.lookup(host, 0, 0, new HostResolveCompletionCallback(request){
				@Override
				public void onSucces(List<InetAddress> inetAddresses) {
					// Serializes with the port from the original native request, the same way the
					// synchronous return does.
					CronetHostResolverJni.get().onLookupSuccess(mNativePtr, request.mNativeReqId, host,
							IPAddessArrayToString(inetAddresses, port));
				}

				@Override
				public void onError(int errorinfo) {
					CronetHostResolverJni.get().onLookupError(mNativePtr, request.mNativeReqId, errorinfo);
				}
			});
		} catch (Throwable e) {
			Log.e(TAG, ".nativeLookup exception: " + e.toString());
			InetAddesses = null;
		}
		
		// A null or empty result, including after a caught exception, is returned as an empty
		// string.
		return IPAddessArrayToString(InetAddesses, port);
	}
	
	public void setHostCache(String host, List<InetAddress> ips, int port) {
		Log.d(TAG, ".setHostCache host: " + host + " ips: " + ips + " port: " + port);
		
		// Addresses are map keys, so duplicates collapse to one entry and every address gets the
		// same port.
		Map<InetAddress, Integer> aps = new HashMap<InetAddress, Integer>(10);
		for (InetAddress ip : ips) {
			aps.put(ip, port);
		}

		setHostCache(host, aps);
	}

	public void setHostCache(String host, Map<InetAddress, Integer> aps) {
		Log.i(TAG, ".setHostCache host: " + host + " aps: " + aps);
		// Uses request id 0, the same id nativeLookup's callbacks report; an empty map sends an
		// empty json string.
		CronetHostResolverJni.get().onLookupSuccess(mNativePtr, 0, host, IPAddessArrayToString(aps));
	}

	public static String IPAddessArrayToString(List<InetAddress> listAddress, int port) {
		Log.d(TAG, ".IPAddessArrayToString listAddress: " + listAddress + ", " + port);
		if (listAddress == null || listAddress.size() == 0) {
			return "";
		}

		String jsonStr;

		JSONObject json = new JSONObject();
		JSONArray results = new JSONArray();

		for (InetAddress addr : listAddress) {
			try {

				JSONObject ipObj = new JSONObject();
				ipObj.put("ip", addr.getHostAddress());
				ipObj.put("port", port);

				results.put(ipObj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		try {
			json.put("results", results);
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}

		jsonStr = json.toString();

		Log.d(TAG, ".IPAddessArrayToString json: " + jsonStr);

		return jsonStr;
	}
	
	public long getNativePtr() {
		return mNativePtr;
	}
		
	public void setResolverDelegate(ICronetHostResolverDelegate delegate) {
		// Wraps the delegate for the lookup calls; passing null clears it, so later lookups return
		// an empty string.
		mResolverDelegate = (delegate != null ? new VersionSafeCallbacks.CronetHostResolverDelegate(delegate) : null);
	}
	
	public interface Natives {
		long createCronetHostResolver(CronetHostResolver jreso, boolean useCares);
		void onLookupSuccess(long CronetHostResolverPtr, long nativeRequestId, String host, String json);
		void onLookupError(long CronetHostResolverPtr, long nativeRequestId, int error);
	}
}
