// Stand-in for Niagara's BDailySchedule: only what vykonPro calls.
package javax.baja.schedule;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The schedule of one weekday in a week schedule: its day. */
public class BDailySchedule extends BAbstractSchedule
{
  public static final Property day = newProperty(0, new BDaySchedule(), null);
  public BDaySchedule getDay() { return (BDaySchedule)get(day); }
  public void setDay(BDaySchedule v) { set(day, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDailySchedule.class);
}
