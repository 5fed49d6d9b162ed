// Stand-in for Niagara's BUser: only what vykonPro calls.
package javax.baja.user;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A station user, known by name; the invoking Context carries it. */
public class BUser extends BComponent
{
  public BUser() { this(null); }
  public BUser(String name) { this.name = name; }

  /** The user's name (a user kept in a station tree is named by its slot). */
  public String getName() { return name != null ? name : super.getName(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUser.class);

  private final String name;
}
