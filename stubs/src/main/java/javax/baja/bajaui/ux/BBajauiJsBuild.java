// Stand-in for Niagara's BBajauiJsBuild: only what vykonPro calls.
package javax.baja.bajaui.ux;

import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BJsBuild;

/** The bajaui module's built JavaScript (its px bindings and widgets), which vykonPro's build depends on. */
public final class BBajauiJsBuild extends BJsBuild
{
  public static final BBajauiJsBuild INSTANCE = new BBajauiJsBuild();

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBajauiJsBuild.class);

  private BBajauiJsBuild() { super("bajaui", BOrd.make("module://bajaui/rc/bajaui.built.min.js"), new Type[0]); }
}
