// Stand-in for Niagara's OrdTarget: only what vykonPro calls.
package javax.baja.naming;

import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;

/** What an ord resolved to. */
public class OrdTarget
{
  public OrdTarget(BOrd ord, BObject object) { this.ord = ord; this.object = object; }
  /** Another object reached from the base target, under the base's ord. */
  public OrdTarget(OrdTarget base, BObject object) { this(base.getOrd(), object); }

  public BOrd getOrd() { return ord; }
  public BObject get() { return object; }
  public BComponent getComponent() { return object instanceof BComponent ? (BComponent)object : null; }

  private final BOrd ord;
  private final BObject object;
}
