// Stand-in for Niagara's BConverter: only what vykonPro calls.
package javax.baja.util;

import javax.baja.sys.BObject;
import javax.baja.sys.BStruct;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Turns one value into another. A value binding holds a converter as a child named after the widget property it
 * feeds: from is the bound object, to the widget property's current value.
 */
public abstract class BConverter extends BStruct
{
  public abstract BObject convert(BObject from, BObject to, Context cx);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BConverter.class);
}
