// Stand-in for Niagara's BTypeSpec: only what vykonPro calls.
package javax.baja.util;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A type named by its module and name, module:Name; it resolves through the modules' module-include.xml. */
public final class BTypeSpec extends BSimple
{
  public static final BTypeSpec NULL = new BTypeSpec("");
  public static final BTypeSpec DEFAULT = NULL;

  public static BTypeSpec make(String module, String name) { return new BTypeSpec(module + ":" + name); }
  public static BTypeSpec make(String spec) { return spec == null || spec.isEmpty() ? NULL : new BTypeSpec(spec); }
  private BTypeSpec(String spec) { this.spec = spec; }

  public boolean isNull() { return spec.isEmpty(); }
  public Type getResolvedType() { return Sys.getType(spec); }

  public String encodeToString() { return spec; }
  public BObject decodeFromString(String s) { return make(s); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTypeSpec.class);

  private final String spec;
}
