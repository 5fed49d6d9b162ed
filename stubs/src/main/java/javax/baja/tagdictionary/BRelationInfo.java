// Stand-in for Niagara's BRelationInfo: only what vykonPro calls.
package javax.baja.tagdictionary;

import java.util.Collection;
import java.util.Optional;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.tag.Id;
import javax.baja.tag.Relation;

/** A relation of a dictionary: named by its slot name in the dictionary's namespace. */
public abstract class BRelationInfo extends BComponent
{
  public Id getRelationId() { return Id.newId(BTagDictionary.namespaceOf(this), getName()); }

  public Optional<Relation> getRelation(Entity entity) { return Optional.empty(); }

  /** Adds the relations this info implies on the entity. */
  public void addRelations(Entity entity, Collection<Relation> relations) { getRelation(entity).ifPresent(relations::add); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRelationInfo.class);
}
