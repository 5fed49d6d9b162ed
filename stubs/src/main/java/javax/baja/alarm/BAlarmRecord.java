// Stand-in for Niagara's BAlarmRecord: only what vykonPro calls.
package javax.baja.alarm;

import javax.baja.naming.BOrd;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BStruct;
import javax.baja.sys.Clock;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BUuid;

/**
 * One alarm: when and where it happened, its alarm class, its state and acknowledgement, and its alarm data (the
 * msgText, sourceName and other keys). The alarm database keeps one record per uuid; each update stores it again.
 */
public class BAlarmRecord extends BStruct
{
  public static final Property timestamp = newProperty(0, BAbsTime.NULL, null);
  public static final Property uuid = newProperty(0, BUuid.DEFAULT, null);
  public static final Property sourceState = newProperty(0, BSourceState.normal, null);
  public static final Property ackState = newProperty(0, BAckState.unacked, null);
  public static final Property ackTime = newProperty(0, BAbsTime.NULL, null);
  public static final Property source = newProperty(0, BOrd.NULL, null);
  public static final Property alarmClass = newProperty(0, "", null);
  public static final Property alarmData = newProperty(0, BFacets.NULL, null);
  /**
   * Niagara's alarm record has more properties, among them priority, ackRequired and user; this
   * stub keeps only these.
   */
  public static final Property lastUpdate = newProperty(0, BAbsTime.NULL, null);

  public BAbsTime getTimestamp() { return (BAbsTime)get(timestamp); }
  public void setTimestamp(BAbsTime v) { set(timestamp, v, null); }
  public BUuid getUuid() { return (BUuid)get(uuid); }
  public void setUuid(BUuid v) { set(uuid, v, null); }
  public BSourceState getSourceState() { return (BSourceState)get(sourceState); }
  public void setSourceState(BSourceState v) { set(sourceState, v, null); }
  public BAckState getAckState() { return (BAckState)get(ackState); }
  public boolean isAcknowledged() { return getAckState() == BAckState.acked; }
  public BOrd getSource() { return (BOrd)get(source); }
  public void setSource(BOrd v) { set(source, v, null); }
  public String getAlarmClass() { return getString(alarmClass); }
  public void setAlarmClass(String v) { setString(alarmClass, v, null); }
  public BFacets getAlarmData() { return (BFacets)get(alarmData); }
  public void setAlarmData(BFacets v) { set(alarmData, v, null); }
  public BAbsTime getLastUpdate() { return (BAbsTime)get(lastUpdate); }
  public void setLastUpdate(BAbsTime v) { set(lastUpdate, v, null); }

  /** One value of the alarm data, or null. */
  public BObject getAlarmFacet(String key) { return getAlarmData().get(key); }

  /** Marks the record acknowledged now. */
  public void ackAlarm()
  {
    set(ackState, BAckState.acked, null);
    set(ackTime, Clock.time(), null);
    setLastUpdate(Clock.time());
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmRecord.class);
}
