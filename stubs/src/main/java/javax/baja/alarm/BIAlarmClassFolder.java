// Stand-in for Niagara's BIAlarmClassFolder: only what vykonPro calls.
package javax.baja.alarm;

/** A folder of alarm classes, whose topics pass on those of the classes inside it. */
public interface BIAlarmClassFolder
{
}
