// Stand-in for Niagara's BAlarmClass: only what vykonPro and the shell call.
package javax.baja.alarm;

import java.util.HashMap;
import java.util.Map;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.util.BUuid;

/**
 * An alarm class: each record routed to it fires on its alarm topic. When escalationDelay is more than zero, a new
 * record still unacked after that delay escalates: its alarm data gets escalated = level (1, 2, 3), it is stored
 * with lastUpdate now, and it fires on escalatedAlarm<level>; the next level follows after another delay.
 */
public class BAlarmClass extends BComponent
{
  public static final Property escalationDelay = newProperty(0, BRelTime.DEFAULT, null);
  public static final Action escalate = newAction(4, BUuid.DEFAULT, null);
  public static final Topic alarm = newTopic(0, null);
  public static final Topic escalatedAlarm1 = newTopic(0, null);
  public static final Topic escalatedAlarm2 = newTopic(0, null);
  public static final Topic escalatedAlarm3 = newTopic(0, null);

  public BRelTime getEscalationDelay() { return (BRelTime)get(escalationDelay); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmClass.class);

  /** Fires the record on the alarm topic; a new unacked record starts its escalation. */
  public void routeAlarm(BAlarmRecord record)
  {
    fire(alarm, record.newCopy(), null);
    if (getEscalationDelay().getMillis() > 0 && !record.isAcknowledged() && record.getAlarmFacet("escalated") == null
        && !tickets.containsKey(record.getUuid()))
      tickets.put(record.getUuid(), Clock.schedule(this, getEscalationDelay(), escalate, record.getUuid()));
  }

  public void doEscalate(BUuid uuid)
  {
    tickets.remove(uuid);
    BAlarmService service = (BAlarmService)Sys.getService(BAlarmService.TYPE);
    try (AlarmDbConnection c = service.getAlarmDb().getDbConnection(null))
    {
      BAlarmRecord r = c.getRecord(uuid);
      if (r.isAcknowledged()) return;
      BInteger prior = (BInteger)r.getAlarmFacet("escalated");
      int level = prior == null ? 1 : prior.getInt() + 1;
      r.setAlarmData(BFacets.make(r.getAlarmData(), BFacets.make("escalated", BInteger.make(level))));
      r.setLastUpdate(Clock.time());
      c.update(r);
      fire((Topic)getSlot("escalatedAlarm" + level), r.newCopy(), null);
      if (level < 3) tickets.put(uuid, Clock.schedule(this, getEscalationDelay(), escalate, uuid));
    }
  }

  private final Map<BUuid, Clock.Ticket> tickets = new HashMap<>();
}
