// Stand-in for Niagara's BBrush: only what vykonPro calls.
package javax.baja.gx;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A paint: here a solid colour. */
public final class BBrush extends BSimple
{
  public static BBrush make(BColor color) { return new BBrush(color); }
  private BBrush(BColor color) { this.color = color; }

  public BColor getColor() { return color; }

  public String encodeToString() { return color.encodeToString(); }
  public BObject decodeFromString(String s) { return make(BColor.make(s)); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBrush.class);

  private final BColor color;
}
