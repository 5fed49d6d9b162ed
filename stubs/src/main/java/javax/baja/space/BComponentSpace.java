// Stand-in for Niagara's BComponentSpace: only what vykonPro calls.
package javax.baja.space;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BStation;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The station's component tree, as a space: its root and the ord that reaches it. */
public class BComponentSpace extends BObject
{
  /** The space whose root is the station. */
  public static BComponentSpace of(BStation station) { return new BComponentSpace(station); }
  private BComponentSpace(BStation root) { this.root = root; }

  public BComponent getRootComponent() { return root; }
  public BOrd getOrdInSession() { return BOrd.make("station:"); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BComponentSpace.class);

  private final BStation root;
}
