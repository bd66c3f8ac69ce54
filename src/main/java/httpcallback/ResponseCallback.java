/*
 * Abstract callback: typed data on success, OkHttp Request plus exception on failure.
 */
package httpcallback;

import okhttp3.Request;

public abstract class ResponseCallback<T> {

  public abstract void onSuccess(T data);

  public abstract void onFailure(Request call, Exception e);

}
