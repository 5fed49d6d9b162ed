// Stand-in for Niagara's BAbstractSchedule: only what vykonPro calls.
package javax.baja.schedule;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A schedule or a part of one: weekly, week, daily, day, time and weekday schedules nest in each other. */
public abstract class BAbstractSchedule extends BComponent
{
  /** The outermost schedule this one is part of (itself when no schedule holds it). */
  public BAbstractSchedule getRootSchedule()
  {
    BAbstractSchedule root = this;
    for (BComplex p = getParent(); p instanceof BAbstractSchedule; p = p.getParent()) root = (BAbstractSchedule)p;
    return root;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbstractSchedule.class);
}
