// Stand-in for Niagara's BJsBuild: only what vykonPro calls.
package javax.baja.web.js;

import javax.baja.naming.BOrd;
import javax.baja.sys.BSingleton;
import javax.baja.sys.Type;

/** A module's built JavaScript: its id, the module:// ord of the built file, and the builds it needs first. */
public abstract class BJsBuild extends BSingleton
{
  protected BJsBuild(String id, BOrd buildOrd, Type[] dependencies)
  {
    this.id = id;
    this.buildOrd = buildOrd;
    this.dependencies = dependencies.clone();
  }

  public String getId() { return id; }
  public BOrd getBuildOrd() { return buildOrd; }

  private final String id;
  private final BOrd buildOrd;
  private final Type[] dependencies;
}
