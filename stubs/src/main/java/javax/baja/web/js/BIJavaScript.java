// Stand-in for Niagara's BIJavaScript: only what vykonPro calls.
package javax.baja.web.js;

import javax.baja.sys.Context;

/** An agent implemented in JavaScript: the browser loads the module its JsInfo names. */
public interface BIJavaScript
{
  JsInfo getJsInfo(Context cx);
}
