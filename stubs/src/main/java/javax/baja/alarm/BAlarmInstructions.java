// Stand-in for Niagara's BAlarmInstructions: only what vykonPro calls.
package javax.baja.alarm;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The instructions shown with an alarm: lines of text, one a line. */
public final class BAlarmInstructions extends BSimple
{
  public static final BAlarmInstructions DEFAULT = new BAlarmInstructions("");

  public static BAlarmInstructions make(String text) { return text == null || text.isEmpty() ? DEFAULT : new BAlarmInstructions(text); }
  private BAlarmInstructions(String text) { this.text = text; }

  public String encodeToString() { return text; }
  public BObject decodeFromString(String s) { return make(s); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmInstructions.class);

  private final String text;
}
