package httpcallback;

import okhttp3.a0_2;

/**
 * Failures carry the originating call alongside the exception; successes get only T.
 */
public abstract class ResponseCallback<T> {

  public abstract void onSuccess(T data);

  public abstract void onFailure(a0_2 call, Exception e);

}
