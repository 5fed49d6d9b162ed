// Stand-in for Niagara's Tags: only what vykonPro calls.
package javax.baja.tag;

import java.util.Collection;

/** The tags of an entity. */
public interface Tags
{
  /** Every tag of the entity, in order. */
  Collection<Tag> getAll();
}
