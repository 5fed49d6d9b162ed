// Stand-in for Niagara's BConsoleRecipient: what the shell needs to see the alarms routed to it.
package javax.baja.alarm;

import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The alarm console's recipient: link an alarm topic into routeAlarm; it counts the alarms and keeps the last. */
public class BConsoleRecipient extends BComponent
{
  public static final Property alarmCount = newProperty(1, 0, null);
  public static final Property lastAlarm = newProperty(1, new BAlarmRecord(), null);
  public static final Action routeAlarm = newAction(0, new BAlarmRecord(), null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BConsoleRecipient.class);

  public void doRouteAlarm(BAlarmRecord record)
  {
    setInt(alarmCount, getInt(alarmCount) + 1, null);
    set(lastAlarm, record, null);
  }
}
