// Stand-in for Niagara's BDaySchedule: only what vykonPro calls.
package javax.baja.schedule;

import java.util.Arrays;
import java.util.Comparator;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A day: the time schedules added to it. */
public class BDaySchedule extends BAbstractSchedule
{
  /** The time schedules of the day by start time (equal starts in slot order). */
  public BTimeSchedule[] getTimesInOrder()
  {
    BTimeSchedule[] times = getChildren(BTimeSchedule.class);
    Arrays.sort(times, Comparator.comparing(BTimeSchedule::getStart));
    return times;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDaySchedule.class);
}
