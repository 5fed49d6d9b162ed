// Stand-in for Niagara's BUnit: only what vykonPro calls.
package javax.baja.units;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A unit of measure, known by its name (a facet value). */
public final class BUnit extends BSimple
{
  public static final BUnit NULL = new BUnit("null");
  public static final BUnit DEFAULT = NULL;

  public static BUnit getUnit(String name) { return name == null || name.isEmpty() || name.equals("null") ? NULL : new BUnit(name); }
  private BUnit(String name) { this.name = name; }

  public String getUnitName() { return name; }
  public boolean isNull() { return this == NULL; }

  public String encodeToString() { return name; }
  public BObject decodeFromString(String s) { return getUnit(s); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUnit.class);

  private final String name;
}
