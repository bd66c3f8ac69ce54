/*
 * Abstract lookup-result callback with a replaceable context object; subclasses receive either a
 * list of addresses or an int error code.
 */
package org.chromium.net;

import java.net.InetAddress;
import java.util.List;

public abstract class HostResolveCompletionCallback {
	Object mContext;

	public HostResolveCompletionCallback(Object context) {
		mContext = context;
	}

	public Object getContext() {
		return mContext;
	}

	public void setContext(Object context) {
		this.mContext = context;
	}

	public abstract void onSucces(List<InetAddress> InetAddesses);

	public abstract void onError(int errorCode);
}
