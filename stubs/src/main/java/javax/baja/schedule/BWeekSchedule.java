// Stand-in for Niagara's BWeekSchedule: only what vykonPro calls.
package javax.baja.schedule;

import javax.baja.sys.BWeekday;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The week of a weekly schedule: a daily schedule for each weekday, sunday to saturday. */
public class BWeekSchedule extends BAbstractSchedule
{
  public static final Property sunday = newProperty(0, new BDailySchedule(), null);
  public static final Property monday = newProperty(0, new BDailySchedule(), null);
  public static final Property tuesday = newProperty(0, new BDailySchedule(), null);
  public static final Property wednesday = newProperty(0, new BDailySchedule(), null);
  public static final Property thursday = newProperty(0, new BDailySchedule(), null);
  public static final Property friday = newProperty(0, new BDailySchedule(), null);
  public static final Property saturday = newProperty(0, new BDailySchedule(), null);

  public BDailySchedule get(BWeekday day) { return (BDailySchedule)get(day.getTag()); }

  /** The daily schedules in week order, from the first day of the week. */
  public BDailySchedule[] schedulesInOrder(Context cx)
  {
    BDailySchedule[] days = new BDailySchedule[7];
    int first = BWeekday.getFirstDayOfWeek(cx).getOrdinal();
    for (int i = 0; i < 7; i++) days[i] = get(BWeekday.make((first + i) % 7));
    return days;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWeekSchedule.class);
}
