// Stand-in for Niagara's BasicContext: only what vykonPro calls.
package javax.baja.sys;

public class BasicContext implements Context
{
  public BasicContext() { this(null, null); }

  public BasicContext(Context base, BFacets facets)
  {
    BFacets f = base == null || base.getFacets() == null ? BFacets.NULL : base.getFacets();
    this.facets = facets == null ? f : BFacets.make(f, facets);
    this.user = base == null ? null : base.getUser();
  }

  /** A call made for a user. */
  public BasicContext(javax.baja.user.BUser user) { this.facets = BFacets.NULL; this.user = user; }

  public BFacets getFacets() { return facets; }
  public BObject getFacet(String name) { return facets.get(name); }
  public javax.baja.user.BUser getUser() { return user; }

  private final BFacets facets;
  private final javax.baja.user.BUser user;
}
