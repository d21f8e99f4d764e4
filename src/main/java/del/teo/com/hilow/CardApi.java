package del.teo.com.hilow;

import com.a.a.a.c;
import com.a.a.a.j;

/**
 * Every request path is appended to one fixed base address by plain concatenation.
 */
public class CardApi {
  /**
   * Static, so one client instance serves all calls.
   */
  private static com.a.a.a.a client = new com.a.a.a.a();

  private static String buildUrl(String url) {
    return "https://cards-api.example/" + url;
  }

  public static void get(String url, j params, c responseHandler) {
    client.a(buildUrl(url), params, responseHandler);
  }

}
