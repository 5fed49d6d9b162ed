// Stand-in for Niagara's BWeeklySchedule: only what vykonPro calls.
package javax.baja.schedule;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A weekly schedule: its out slot (declared by each kind of schedule) feeds the points it controls. */
public abstract class BWeeklySchedule extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWeeklySchedule.class);
}
