// Stand-in for Niagara's BUser: only what vykonPro calls.
package javax.baja.user;

import javax.baja.naming.BOrd;
import javax.baja.security.BPermissions;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A station user, known by name; the invoking Context carries it. */
public class BUser extends BComponent
{
  public BUser() { this(null); }
  public BUser(String name) { this.name = name; }

  /** The user's name (a user kept in a station tree is named by its slot). */
  public String getName() { return name != null ? name : super.getName(); }

  /** The page the user's home button goes to. */
  public static final Property homePage = newProperty(0, BOrd.NULL, null);
  public BOrd getHomePage() { return (BOrd)get(homePage); }
  public void setHomePage(BOrd v) { set(homePage, v, null); }

  /** What the user may do on the station's components. */
  public static final Property permissions = newProperty(0, BPermissions.all, null);
  public BPermissions getPermissions() { return (BPermissions)get(permissions); }
  public void setPermissions(BPermissions v) { set(permissions, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUser.class);

  private final String name;
}
