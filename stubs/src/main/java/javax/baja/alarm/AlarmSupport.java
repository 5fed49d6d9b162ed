// Stand-in for Niagara's AlarmSupport: only what vykonPro calls.
package javax.baja.alarm;

import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Clock;
import javax.baja.sys.Sys;

/** What an alarm source uses to make its records and acknowledge them through the station's alarm service. */
public class AlarmSupport
{
  public AlarmSupport(BIAlarmSource source, String alarmClass)
  {
    this.source = source;
    this.alarmClass = alarmClass;
  }

  public void setAlarmClass(String alarmClass) { this.alarmClass = alarmClass; }

  /** A new alert record from this source in its alarm class, stored and routed. */
  public BAlarmRecord newAlert(BFacets alarmData) throws Exception
  {
    BAlarmRecord r = new BAlarmRecord();
    r.setTimestamp(Clock.time());
    r.setSource(((BComponent)source).getNavOrd());
    r.setSourceState(BSourceState.alert);
    r.setAlarmClass(alarmClass);
    r.setAlarmData(alarmData);
    r.setLastUpdate(Clock.time());
    service().routeAlarm(r);
    return r;
  }

  /** Acknowledges the record: stored and routed again. */
  public void ackAlarm(BAlarmRecord record) throws Exception
  {
    record.ackAlarm();
    service().routeAlarm(record);
  }

  private static BAlarmService service() { return (BAlarmService)Sys.getService(BAlarmService.TYPE); }

  private final BIAlarmSource source;
  private String alarmClass;
}
