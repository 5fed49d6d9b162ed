// Stand-in for Niagara's BInsets: only what vykonPro calls.
package javax.baja.gx;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Space around a widget's content; text form "top right bottom left". */
public final class BInsets extends BSimple
{
  public static final BInsets NULL = new BInsets(0, 0, 0, 0);
  public static final BInsets DEFAULT = NULL;

  public static BInsets make(double all) { return make(all, all, all, all); }
  public static BInsets make(double top, double right, double bottom, double left) { return new BInsets(top, right, bottom, left); }
  private BInsets(double top, double right, double bottom, double left) { this.top = top; this.right = right; this.bottom = bottom; this.left = left; }

  public double top() { return top; }
  public double right() { return right; }
  public double bottom() { return bottom; }
  public double left() { return left; }

  public String encodeToString() { return num(top) + " " + num(right) + " " + num(bottom) + " " + num(left); }
  public BObject decodeFromString(String s)
  {
    String[] p = s.trim().split("[\\s,]+");
    if (p.length == 1) return make(Double.parseDouble(p[0]));
    return make(Double.parseDouble(p[0]), Double.parseDouble(p[1]), Double.parseDouble(p[2]), Double.parseDouble(p[3]));
  }

  static String num(double d) { return d == Math.rint(d) ? String.valueOf((long)d) : String.valueOf(d); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BInsets.class);

  public final double top, right, bottom, left;
}
