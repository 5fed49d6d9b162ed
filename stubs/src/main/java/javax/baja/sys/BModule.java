// Stand-in for Niagara's BModule: only what vykonPro calls.
package javax.baja.sys;

/** A module, named by its folder on the classpath (NAME/module-include.xml, NAME/NAME.lexicon, NAME/rc/...). */
public class BModule extends BSimple
{
  public static BModule make(String name) { return new BModule(name); }
  private BModule(String name) { this.name = name; }

  public String getModuleName() { return name; }
  public String encodeToString() { return name; }
  public BObject decodeFromString(String s) { return make(s); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BModule.class);

  private final String name;
}
