// Stand-in for Niagara's BWeekdaySchedule: only what vykonPro calls.
package javax.baja.schedule;

import javax.baja.sys.BEnumSet;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A schedule that holds on a set of weekdays (their ordinals, sunday 0). */
public class BWeekdaySchedule extends BAbstractSchedule
{
  public static final Property set = newProperty(0, BEnumSet.NULL, null);
  public BEnumSet getSet() { return (BEnumSet)get(set); }
  public void setSet(BEnumSet v) { set(set, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWeekdaySchedule.class);
}
