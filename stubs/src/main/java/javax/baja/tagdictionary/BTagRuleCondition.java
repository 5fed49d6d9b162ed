// Stand-in for Niagara's BTagRuleCondition: only what vykonPro calls.
package javax.baja.tagdictionary;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;

/** When a dictionary's tag applies to an entity. */
public abstract class BTagRuleCondition extends BComponent
{
  public abstract boolean isValid(Entity entity);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTagRuleCondition.class);
}
