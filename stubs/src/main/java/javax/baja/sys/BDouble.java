// Stand-in for Niagara's BDouble: only what vykonPro calls.
package javax.baja.sys;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class BDouble extends BNumber implements javax.baja.data.BIDataValue
{
  public static final BDouble NaN = new BDouble(Double.NaN);
  public static final BDouble POSITIVE_INFINITY = new BDouble(Double.POSITIVE_INFINITY);
  public static final BDouble NEGATIVE_INFINITY = new BDouble(Double.NEGATIVE_INFINITY);
  public static final BDouble DEFAULT = new BDouble(0);

  public static BDouble make(double v)
  {
    if (Double.isNaN(v)) return NaN;
    if (Double.isInfinite(v)) return v > 0 ? POSITIVE_INFINITY : NEGATIVE_INFINITY;
    if (v == 0 && 1 / v > 0) return DEFAULT;
    return new BDouble(v);
  }
  public static BDouble make(String s) { return make(decode(s)); }
  private BDouble(double v) { this.v = v; }

  public double getDouble() { return v; }
  public String encodeToString() { return encode(v); }
  public BObject decodeFromString(String s) { return make(decode(s)); }

  public static String encode(double v)
  {
    if (Double.isNaN(v)) return "nan";
    if (Double.isInfinite(v)) return v > 0 ? "+inf" : "-inf";
    return v == Math.rint(v) && Math.abs(v) < 1e15 ? String.valueOf((long)v) : String.valueOf(v);
  }
  public static double decode(String s)
  {
    s = s.trim();
    if (s.equalsIgnoreCase("nan")) return Double.NaN;
    if (s.equals("+inf") || s.equals("inf")) return Double.POSITIVE_INFINITY;
    if (s.equals("-inf")) return Double.NEGATIVE_INFINITY;
    return Double.parseDouble(s);
  }

  /** The number with the facets' precision (else as encoded), then its units' symbol unless showUnits is false. */
  public static String toString(double v, Context cx)
  {
    BFacets f = cx == null || cx.getFacets() == null ? BFacets.NULL : cx.getFacets();
    String s;
    if (Double.isNaN(v) || Double.isInfinite(v) || f.get(BFacets.PRECISION) == null) s = encode(v);
    else s = BigDecimal.valueOf(v).setScale(f.geti(BFacets.PRECISION, 2), RoundingMode.HALF_UP).toPlainString();
    BObject units = f.get(BFacets.UNITS);
    if (units != null && !units.toString().isEmpty() && f.getb(BFacets.SHOW_UNITS, true)) s = s + " " + units.toString(cx);
    return s;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDouble.class);

  private final double v;
}
