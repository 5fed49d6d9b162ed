// Stand-in for Niagara's BServiceContainer: only what vykonPro calls.
package javax.baja.util;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The station's /Services folder. */
public class BServiceContainer extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BServiceContainer.class);
}
