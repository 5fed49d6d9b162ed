// Stand-in for Niagara's BTagDictionary: only what vykonPro calls.
package javax.baja.tagdictionary;

import java.util.ArrayList;
import java.util.List;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.tag.Relation;
import javax.baja.tag.Tag;

/**
 * A tag dictionary in the station: the tag infos and relation infos under it (at any depth) imply tags and
 * relations on the station's entities.
 */
public class BTagDictionary extends BComponent
{
  public static final Property namespace = newProperty(0, "", null);
  public String getNamespace() { return getString(namespace); }
  public void setNamespace(String v) { setString(namespace, v, null); }

  /** The tags implied on the entity by the tag infos whose validity holds for it, in slot order. */
  public List<Tag> getImpliedTags(Entity entity)
  {
    List<Tag> tags = new ArrayList<>();
    for (BTagInfo info : infos(this, BTagInfo.class, new ArrayList<>()))
    {
      if (!info.getValidity().isValid(entity)) continue;
      Tag tag = info.getTag(entity);
      if (tag != null) tags.add(tag);
    }
    return tags;
  }

  /** The relations implied on the entity by the relation infos, in slot order. */
  public List<Relation> getImpliedRelations(Entity entity)
  {
    List<Relation> relations = new ArrayList<>();
    for (BRelationInfo info : infos(this, BRelationInfo.class, new ArrayList<>())) info.addRelations(entity, relations);
    return relations;
  }

  private static <T> List<T> infos(BComponent c, Class<T> cls, List<T> list)
  {
    for (BComponent k : c.getChildren(BComponent.class))
    {
      if (cls.isInstance(k)) list.add(cls.cast(k));
      else infos(k, cls, list);
    }
    return list;
  }

  /** The namespace of the dictionary that holds the component. */
  static String namespaceOf(BComponent c)
  {
    for (BComplex p = c.getParent(); p != null; p = p.getParent())
      if (p instanceof BTagDictionary) return ((BTagDictionary)p).getNamespace();
    return "";
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTagDictionary.class);
}
