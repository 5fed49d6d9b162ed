// Stand-in for Niagara's BEnumPoint: only what vykonPro calls.
package javax.baja.control;

import javax.baja.status.BStatusEnum;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEnumPoint extends BControlPoint
{
  public static final Property out = newProperty(Flags.READONLY | Flags.SUMMARY | Flags.TRANSIENT, new BStatusEnum(), null);
  public BStatusEnum getOut() { return (BStatusEnum)get(out); }
  public void setOut(BStatusEnum v) { set(out, v, null); }

  public Property getOutProperty() { return out; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnumPoint.class);
}
