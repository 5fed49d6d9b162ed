// Stand-in for Niagara's BPen: only what vykonPro calls.
package javax.baja.gx;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** How lines are stroked: here their width. */
public final class BPen extends BSimple
{
  public static BPen make(double width) { return new BPen(width); }
  private BPen(double width) { this.width = width; }

  public double getWidth() { return width; }

  public String encodeToString() { return BInsets.num(width); }
  public BObject decodeFromString(String s) { return make(Double.parseDouble(s.trim())); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPen.class);

  private final double width;
}
