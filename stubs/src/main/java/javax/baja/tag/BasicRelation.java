// Stand-in for Niagara's BasicRelation: only what vykonPro calls.
package javax.baja.tag;

/** A relation with a fixed id and endpoint; inbound when the endpoint relates to the entity. */
public class BasicRelation implements Relation
{
  public BasicRelation(Id id, Entity endpoint, boolean inbound)
  {
    this.id = id;
    this.endpoint = endpoint;
    this.inbound = inbound;
  }

  public Id getId() { return id; }
  public Entity getEndpoint() { return endpoint; }
  public boolean isInbound() { return inbound; }

  private final Id id;
  private final Entity endpoint;
  private final boolean inbound;
}
