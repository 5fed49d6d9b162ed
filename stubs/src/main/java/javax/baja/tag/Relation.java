// Stand-in for Niagara's Relation: only what vykonPro calls.
package javax.baja.tag;

/** A named relation from an entity to another (its endpoint), outbound or inbound. */
public interface Relation
{
  Id getId();
  Entity getEndpoint();
  boolean isInbound();
}
