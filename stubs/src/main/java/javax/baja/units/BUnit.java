// Stand-in for Niagara's BUnit: only what vykonPro calls.
package javax.baja.units;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A unit of measure, shown by its symbol after a number; DEFAULT is no unit (an empty symbol, nothing shown). */
public final class BUnit extends BSimple
{
  public static final BUnit DEFAULT = new BUnit("");

  private BUnit(String symbol) { this.symbol = symbol; }

  public String getSymbol() { return symbol; }
  public String encodeToString() { return symbol; }
  public BObject decodeFromString(String s) { return s.isEmpty() ? DEFAULT : new BUnit(s); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUnit.class);

  private final String symbol;
}
