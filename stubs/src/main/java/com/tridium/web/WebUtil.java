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
}
