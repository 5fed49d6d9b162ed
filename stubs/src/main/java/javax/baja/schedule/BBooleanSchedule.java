// Stand-in for Niagara's BBooleanSchedule: only what vykonPro calls.
package javax.baja.schedule;

import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A weekly schedule with a boolean out. */
public class BBooleanSchedule extends BWeeklySchedule
{
  public static final Property out = newProperty(0, new BStatusBoolean(), null);
  public BStatusBoolean getOut() { return (BStatusBoolean)get(out); }
  public void setOut(BStatusBoolean v) { set(out, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBooleanSchedule.class);
}
