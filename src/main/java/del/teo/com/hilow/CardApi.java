package del.teo.com.hilow;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * Every request path is appended to one base address by plain concatenation: the system property
 * hilow.cards.url, or the card server's own address.
 */
public class CardApi {
  /**
   * Static, so one client instance serves all calls.
   */
  private static AsyncHttpClient client = new AsyncHttpClient();

  private static String buildUrl(String url) {
    return System.getProperty("hilow.cards.url", "https://cards-api.example/") + url;
  }

  public static void get(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
    client.get(buildUrl(url), params, responseHandler);
  }

}
