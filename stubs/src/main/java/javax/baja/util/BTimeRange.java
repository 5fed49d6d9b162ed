// Stand-in for Niagara's BTimeRange: only what vykonPro calls.
package javax.baja.util;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BStruct;
import javax.baja.sys.BTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A range of the day, from a start time to an end time. */
public class BTimeRange extends BStruct
{
  public static final Property startTime = newProperty(0, BTime.MIDNIGHT, null);
  public static final Property endTime = newProperty(0, BTime.MIDNIGHT, null);

  public BTimeRange() {}
  public BTimeRange(BTime start, BTime end)
  {
    set(startTime, start);
    set(endTime, end);
  }

  public BTime getStartTime() { return (BTime)get(startTime); }
  public BTime getEndTime() { return (BTime)get(endTime); }

  /**
   * Whether the time of day is in the range: start included, end excluded; an end at or before the start runs past
   * midnight, and equal start and end take the whole day.
   */
  public boolean includes(BTime t)
  {
    BTime a = getStartTime(), b = getEndTime();
    if (a.equals(b)) return true;
    if (a.isBefore(b)) return !t.isBefore(a) && t.isBefore(b);
    return !t.isBefore(a) || t.isBefore(b);
  }
  public boolean includes(BAbsTime t) { return includes(t.getTimeOfDay()); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTimeRange.class);
}
