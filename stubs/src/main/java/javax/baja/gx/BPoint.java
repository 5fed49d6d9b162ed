// Stand-in for Niagara's BPoint: only what vykonPro calls.
package javax.baja.gx;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A point; text form "x,y". */
public final class BPoint extends BSimple
{
  public static BPoint make(double x, double y) { return new BPoint(x, y); }
  private BPoint(double x, double y) { this.x = x; this.y = y; }

  public double x() { return x; }
  public double y() { return y; }

  public String encodeToString() { return BInsets.num(x) + "," + BInsets.num(y); }
  public BObject decodeFromString(String s) { String[] p = s.split(","); return make(Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPoint.class);

  private final double x, y;
}
