// Stand-in for Niagara's WebUtil: only what vykonPro calls.
package com.tridium.web;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;

/** Web helpers. */
public final class WebUtil
{
  private WebUtil() {}

  /** The URI of an ord under a servlet path prefix (such as "/ord?"), the ord URL-encoded. */
  public static String toUri(OrdTarget target, String prefix, BOrd ord)
  {
    return prefix + URLEncoder.encode(ord.toString(), StandardCharsets.UTF_8);
  }

  /** The URI of an ord on the station's web server, under the request's context path ("/ord?" in the shell). */
  public static String toUri(OrdTarget target, javax.servlet.http.HttpServletRequest request, BOrd ord)
  {
    return toUri(target, (request == null ? "" : request.getContextPath()) + "/ord?", ord);
  }
}
