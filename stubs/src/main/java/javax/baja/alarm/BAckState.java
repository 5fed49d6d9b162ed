// Stand-in for Niagara's BAckState: only what the alarm stand-in calls.
package javax.baja.alarm;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Whether an alarm record has been acknowledged. */
public final class BAckState extends BFrozenEnum
{
  public static final BAckState acked = new BAckState(0);
  /**
   * Niagara's BAckState also has ackPending; this stub has only acked and unacked.
   */
  public static final BAckState unacked = new BAckState(1);
  public static final BAckState DEFAULT = unacked;

  private BAckState(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAckState.class);
}
