// Stand-in for Niagara's BRolloverValue: only what vykonPro calls.
package javax.baja.history;

import javax.baja.sys.BDouble;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The value a counter rolls over at, or unspecified; text form unspecified or a number. */
public final class BRolloverValue extends BSimple
{
  public static final BRolloverValue DEFAULT = new BRolloverValue();

  public static BRolloverValue make(double value) { return new BRolloverValue(value, false); }
  public BRolloverValue() { this(0, true); }
  private BRolloverValue(double value, boolean unspecified) { this.value = value; this.unspecified = unspecified; }

  public boolean getUnspecified() { return unspecified; }
  public double getValue() { return value; }

  public String encodeToString() { return unspecified ? "unspecified" : BDouble.encode(value); }
  public BObject decodeFromString(String s) { return s.trim().equals("unspecified") ? DEFAULT : make(BDouble.decode(s)); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRolloverValue.class);

  private final double value;
  private final boolean unspecified;
}
