// Stand-in for Niagara's BBajaScriptTypeExt: only what vykonPro calls.
package javax.baja.bajascript;

import javax.baja.sys.BSingleton;
import javax.baja.sys.Context;
import javax.baja.web.js.JsInfo;

/** An agent on a Baja type that names the JavaScript BajaScript loads to extend that type in the browser. */
public abstract class BBajaScriptTypeExt extends BSingleton
{
  public abstract JsInfo getTypeExtJs(Context cx);
}
