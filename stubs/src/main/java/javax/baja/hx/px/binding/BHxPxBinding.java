// Stand-in for Niagara's BHxPxBinding: only what vykonPro calls.
package javax.baja.hx.px.binding;

import javax.baja.hx.BHxView;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The hx agent of a px binding: it writes nothing of its own; its update and handle work on its widget's element,
 * whose op is two levels up (op.getBase().getBase()).
 */
public abstract class BHxPxBinding extends BHxView
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHxPxBinding.class);
}
