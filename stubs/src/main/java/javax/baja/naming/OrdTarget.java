// Stand-in for Niagara's OrdTarget: only what vykonPro calls.
package javax.baja.naming;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;

/** What an ord resolved to. */
public class OrdTarget
{
  public OrdTarget(BOrd ord, BObject object) { this.ord = ord; this.object = object; }
  /** Another object reached from the base target, under the base's ord. */
  public OrdTarget(OrdTarget base, BObject object) { this(base.getOrd(), object); }

  public BOrd getOrd() { return ord; }
  public BObject get() { return object; }
  /** What guards the object: a component's user permissions (operator read); anything else is open to read. */
  public javax.baja.security.BIProtected getSecurityTarget()
  {
    BComponent c = getComponent();
    return cx -> c == null || c.getPermissions(cx).has(javax.baja.security.BPermissions.OPERATOR_READ);
  }
  public BComponent getComponent() { return object instanceof BComponent ? (BComponent)object : null; }

  /** The facets of the slot the target is held in (a point's out has the point's facets); none at the root. */
  public BFacets getFacets()
  {
    if (!(object instanceof BComplex) || ((BComplex)object).getParent() == null) return BFacets.NULL;
    BComplex c = (BComplex)object;
    BFacets f = c.getParent().getSlotFacets(c.getPropertyInParent());
    return f == null ? BFacets.NULL : f;
  }

  private final BOrd ord;
  private final BObject object;
}
