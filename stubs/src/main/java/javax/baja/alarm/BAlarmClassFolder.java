// Stand-in for Niagara's BAlarmClassFolder: only what vykonPro calls.
package javax.baja.alarm;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

/** A folder of alarm classes under the alarm service (alarm classes are found by name through it). */
public class BAlarmClassFolder extends BFolder implements BIAlarmClassFolder
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmClassFolder.class);
}
