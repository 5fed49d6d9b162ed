// Stand-in for Niagara's BUnit: only what vykonPro calls.
package javax.baja.units;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A unit of measure: its name and the symbol a number prints after it; text form is the name. */
public final class BUnit extends BSimple
{
  public static final BUnit NULL = new BUnit("", "");
  public static final BUnit DEFAULT = NULL;

  /** The unit of the unit database with the name. */
  public static BUnit getUnit(String name) { return UnitDatabase.getUnit(name); }

  BUnit(String name, String symbol) { this.name = name; this.symbol = symbol; }
  public boolean isNull() { return name.isEmpty(); }

  public String encodeToString() { return name; }
  public BObject decodeFromString(String s) { return s.isEmpty() ? NULL : getUnit(s); }
  public String toString(Context cx) { return symbol; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUnit.class);

  private final String name;
  private final String symbol;
}
