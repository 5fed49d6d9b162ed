// Stand-in for Niagara's BLayout: only what vykonPro calls.
package javax.baja.ui;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Where a widget sits in its parent: "pref" (its preferred size) or an absolute "x,y,w,h". */
public final class BLayout extends BSimple
{
  public static final BLayout DEFAULT = new BLayout(false, 0, 0, 0, 0);

  public static BLayout makeAbs(double x, double y, double w, double h) { return new BLayout(true, x, y, w, h); }
  private BLayout(boolean abs, double x, double y, double w, double h) { this.abs = abs; this.x = x; this.y = y; this.w = w; this.h = h; }

  public boolean isAbs() { return abs; }
  public double getX() { return x; }
  public double getY() { return y; }
  public double getWidth() { return w; }
  public double getHeight() { return h; }

  public String encodeToString() { return abs ? num(x) + "," + num(y) + "," + num(w) + "," + num(h) : "pref"; }
  /**
   * Accepts only "pref" or four plain numbers; Niagara's BLayout also takes percent and pref
   * sizes, which here throw NumberFormatException.
   */
  public BObject decodeFromString(String s)
  {
    if (s.trim().equals("pref")) return DEFAULT;
    String[] p = s.split(",");
    return makeAbs(Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim()), Double.parseDouble(p[2].trim()), Double.parseDouble(p[3].trim()));
  }
  private static String num(double d) { return d == Math.rint(d) ? String.valueOf((long)d) : String.valueOf(d); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLayout.class);

  private final boolean abs;
  private final double x, y, w, h;
}
