// Stand-in for Niagara's BIAlarmSource: only what vykonPro calls.
package javax.baja.alarm;

import javax.baja.sys.BBoolean;

/** A component that makes alarms; the alarm service hands it the acknowledgement of one of its records. */
public interface BIAlarmSource
{
  BBoolean ackAlarm(BAlarmRecord record);
}
