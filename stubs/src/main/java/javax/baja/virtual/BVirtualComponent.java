// Stand-in for Niagara's BVirtualComponent: only what vykonPro calls.
package javax.baja.virtual;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A component a virtual gateway makes on demand; the stand-in station holds none, so no list is ever one. */
public abstract class BVirtualComponent extends BComponent
{
  public abstract BVirtualGateway getVirtualGateway();

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BVirtualComponent.class);
}
