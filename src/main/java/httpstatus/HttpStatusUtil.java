/*
 * Only status codes 200 and 220 count as success.
 */
package httpstatus;

public class HttpStatusUtil {

  public static boolean isSuccess(int statusCode) {
    if (statusCode == 200 || statusCode == 220) {
      return true;
    }
    return false;
  }
}
