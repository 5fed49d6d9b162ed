// Stand-in for Niagara's BVirtualGateway: only what vykonPro calls.
package javax.baja.virtual;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The component under which virtual components appear. */
public abstract class BVirtualGateway extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BVirtualGateway.class);
}
