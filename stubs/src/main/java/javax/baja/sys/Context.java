// Stand-in for Niagara's Context: only what vykonPro calls.
package javax.baja.sys;

/** What a call carries: facets for formatting. */
public interface Context
{
  /** The context of values being decoded (read back from storage), not changed by a user. */
  Context decoding = new BasicContext();

  BFacets getFacets();
  BObject getFacet(String name);
}
