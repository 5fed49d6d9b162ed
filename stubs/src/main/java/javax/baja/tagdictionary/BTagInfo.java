// Stand-in for Niagara's BTagInfo: only what vykonPro calls.
package javax.baja.tagdictionary;

import com.tridium.tagdictionary.condition.BIsTypeCondition;
import javax.baja.data.BIDataValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.tag.Id;
import javax.baja.tag.Tag;

/** A tag of a dictionary: named by its slot name in the dictionary's namespace, implied where validity holds. */
public abstract class BTagInfo extends BComponent
{
  public static final Property validity = newProperty(0, new BIsTypeCondition(BComponent.TYPE), null);
  public BTagRuleCondition getValidity() { return (BTagRuleCondition)get(validity); }
  public void setValidity(BTagRuleCondition v) { set(validity, v, null); }

  public Id getTagId() { return Id.newId(BTagDictionary.namespaceOf(this), getName()); }

  /** The tag this info implies on the entity, or null. */
  public abstract Tag getTag(Entity entity);
  public abstract BIDataValue getDefaultValue();

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTagInfo.class);
}
