// Stand-in for Niagara's BIsTypeCondition: only what vykonPro calls.
package com.tridium.tagdictionary.condition;

import javax.baja.sys.BObject;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.tagdictionary.BTagRuleCondition;

/** Valid on an entity of the type (module:Name) or a subtype of it. */
public class BIsTypeCondition extends BTagRuleCondition
{
  public static final Property typeSpec = newProperty(0, "baja:Component", null);
  public String getTypeSpec() { return getString(typeSpec); }
  public void setTypeSpec(String v) { setString(typeSpec, v, null); }

  public BIsTypeCondition() {}
  public BIsTypeCondition(Type type) { setTypeSpec(type.toString()); }

  public boolean isValid(Entity entity)
  {
    if (!(entity instanceof BObject)) return false;
    for (Type t = ((BObject)entity).getType(); t != null; t = t.getSuperType())
      if (t.toString().equals(getTypeSpec())) return true;
    return false;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIsTypeCondition.class);
}
