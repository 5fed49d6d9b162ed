// Stand-in for Niagara's BHxDefaultFE: only what vykonPro calls.
package com.tridium.hx.fieldeditors;

import javax.baja.hx.BHxFieldEditor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The field editor used when a value's type has none registered: a text field of the value's text form. */
public class BHxDefaultFE extends BHxFieldEditor
{
  public static final BHxDefaultFE INSTANCE = new BHxDefaultFE();

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHxDefaultFE.class);
}
