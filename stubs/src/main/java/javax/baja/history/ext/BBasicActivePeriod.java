// Stand-in for Niagara's BBasicActivePeriod: only what vykonPro calls.
package javax.baja.history.ext;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTimeRange;

/** Active each day from startTime to endTime (the whole day when they are equal, as by default). */
public class BBasicActivePeriod extends BActivePeriod
{
  public static final Property startTime = newProperty(0, BTime.MIDNIGHT, null);
  public BTime getStartTime() { return (BTime)get(startTime); }
  public void setStartTime(BTime v) { set(startTime, v, null); }

  public static final Property endTime = newProperty(0, BTime.MIDNIGHT, null);
  public BTime getEndTime() { return (BTime)get(endTime); }
  public void setEndTime(BTime v) { set(endTime, v, null); }

  /**
   * Only the time of day counts here, while the library's period also checks daysOfWeek.
   */
  public boolean isActive(BAbsTime time) { return new BTimeRange(getStartTime(), getEndTime()).includes(time); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBasicActivePeriod.class);
}
