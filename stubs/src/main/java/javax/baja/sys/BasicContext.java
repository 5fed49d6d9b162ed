// Stand-in for Niagara's BasicContext: only what vykonPro calls.
package javax.baja.sys;

public class BasicContext implements Context
{
  public BasicContext() { this(null, null); }

  public BasicContext(Context base, BFacets facets)
  {
    BFacets f = base == null || base.getFacets() == null ? BFacets.NULL : base.getFacets();
    this.facets = facets == null ? f : BFacets.make(f, facets);
  }

  public BFacets getFacets() { return facets; }
  public BObject getFacet(String name) { return facets.get(name); }

  private final BFacets facets;
}
