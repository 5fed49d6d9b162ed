/*
 * Defines a tag-dictionary entry whose tag value is computed for each component by applying a
 * configurable BFormat to that component. getTag checks that the entity is a BComponent, formats
 * it, and wraps the resulting string in a Tag under getTagId(). Non-component entities and null
 * format results produce no tag. The validity rule defaults to a BComponent type condition, and
 * getDefaultValue reports an empty string.
 */
package com.valdalia.vykonPro.tags;

import com.tridium.tagdictionary.condition.BIsTypeCondition;

import javax.baja.data.BIDataValue;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.tag.Tag;
import javax.baja.tagdictionary.BTagInfo;
import javax.baja.tagdictionary.BTagRuleCondition;
import javax.baja.util.BFormat;

@NiagaraType

@NiagaraProperties({
@NiagaraProperty(
  name = "validity",
  flags = 3, 
  type = "BTagRuleCondition", 
  defaultValue = "new BIsTypeCondition(BComponent.TYPE)",
  override = true
),

@NiagaraProperty(
  name = "format", 
  flags = 256, 
  type = "BFormat", 
  defaultValue = "BFormat.make(\"%.%\")", 
  facets = 
  @Facet(
    name = "BFacets.FIELD_WIDTH",  value = "BInteger.make(100)"
  )
)
})
public class BFormatTag extends BTagInfo
{
  // Redeclares the inherited validity slot so its default condition matches BComponent types.
  public static final Property validity = newProperty(3, new BIsTypeCondition(BComponent.TYPE), null);

  public BTagRuleCondition getValidity()                { return (BTagRuleCondition)get(validity); }
  public void setValidity(BTagRuleCondition v)          { set(validity, v, null); }

  // Editing this pattern changes the value every component receives; the facet sets its field
  // width to 100.
  public static final Property format = newProperty(256, BFormat.make("%.%"), BFacets.make(BFacets.FIELD_WIDTH, BInteger.make(100)));

  public BFormat getFormat() { return (BFormat)get(format); }
  public void setFormat(BFormat v) { set(format, v, null); }
  
  @Override
  public Type getType() { return TYPE; }
  
  /** @return Niagara Type of this object. */
  public static final Type TYPE = Sys.loadType(BFormatTag.class);
  
  @Override
  public Tag getTag(Entity entity)
  {
    // Only components can be passed to the format, so any other entity kind gets no tag.
    if(entity instanceof BComponent)
    {
      String value = getFormat().format((BComponent)entity);
      // A null result yields no tag at all, not a tag with an empty value.
      if(value == null) return null;
      return new Tag(getTagId(), BString.make(value));
    }
    else
      return null;
  }
  
  @Override
  public BIDataValue getDefaultValue()
  {
    return BString.make("");
  }
}
