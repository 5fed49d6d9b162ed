// Stand-in for Niagara's JsInfo: only what vykonPro calls.
package javax.baja.web.js;

import javax.baja.naming.BOrd;
import javax.baja.sys.Type;

/** Where a JavaScript agent's AMD module is (a module:// ord) and the JS build type that holds it built. */
public final class JsInfo
{
  private JsInfo(BOrd jsOrd, Type buildType)
  {
    this.jsOrd = jsOrd;
    this.buildType = buildType;
  }

  public static JsInfo make(BOrd jsOrd, Type buildType) { return new JsInfo(jsOrd, buildType); }

  public BOrd getJsOrd() { return jsOrd; }
  public Type getBuildType() { return buildType; }

  private final BOrd jsOrd;
  private final Type buildType;
}
