// Stand-in for Niagara's BTimeSchedule: only what vykonPro calls.
package javax.baja.schedule;

import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** One event of a day: from start to finish the schedule's out takes the effective value (a boolean here). */
public class BTimeSchedule extends BAbstractSchedule
{
  public static final Property start = newProperty(0, BTime.MIDNIGHT, null);
  public BTime getStart() { return (BTime)get(start); }
  public void setStart(BTime v) { set(start, v, null); }

  public static final Property finish = newProperty(0, BTime.MIDNIGHT, null);
  public BTime getFinish() { return (BTime)get(finish); }
  public void setFinish(BTime v) { set(finish, v, null); }

  public static final Property effectiveValue = newProperty(0, new BStatusBoolean(), null);
  public BStatusValue getEffectiveValue() { return (BStatusValue)get(effectiveValue); }
  public void setEffectiveValue(BStatusValue v) { set(effectiveValue, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTimeSchedule.class);
}
