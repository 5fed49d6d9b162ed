// Stand-in for Niagara's WebOp: only what vykonPro calls.
package javax.baja.web;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** One web request and its response. */
public class WebOp
{
  public WebOp(HttpServletRequest request, HttpServletResponse response)
  {
    this.request = request;
    this.response = response;
  }

  public HttpServletRequest getRequest() { return request; }
  public HttpServletResponse getResponse() { return response; }
  public void setContentType(String type) { response.setContentType(type); }
  public void setContentLength(int length) { response.setContentLength(length); }

  private final HttpServletRequest request;
  private final HttpServletResponse response;
}
