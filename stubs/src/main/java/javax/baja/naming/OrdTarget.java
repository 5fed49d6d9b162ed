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

  public BOrd getOrd() { return ord; }
  public BObject get() { return object; }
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
