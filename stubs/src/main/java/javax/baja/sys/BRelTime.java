// Stand-in for Niagara's BRelTime: only what vykonPro calls.
package javax.baja.sys;

/** A duration in milliseconds; text form such as 1h30m, 30s or 500ms (a plain number is milliseconds). */
public final class BRelTime extends BSimple implements Comparable<BRelTime>
{
  public static final BRelTime DEFAULT = new BRelTime(0);
  public static final BRelTime SECOND = new BRelTime(1000L);
  public static final BRelTime MINUTE = new BRelTime(60000L);
  public static final BRelTime HOUR = new BRelTime(3600000L);
  public static final BRelTime DAY = new BRelTime(86400000L);

  public static BRelTime make(long millis) { return millis == 0 ? DEFAULT : new BRelTime(millis); }
  public static BRelTime makeSeconds(int s) { return make(s * 1000L); }
  public static BRelTime makeMinutes(int m) { return make(m * 60000L); }
  public static BRelTime makeHours(int h) { return make(h * 3600000L); }
  public static BRelTime makeDays(int d) { return make(d * 86400000L); }
  private BRelTime(long millis) { this.millis = millis; }

  public long getMillis() { return millis; }
  public int getMinutes() { return (int)(millis / 60000L); }
  public BRelTime add(BRelTime t) { return make(millis + t.millis); }
  public BRelTime subtract(BRelTime t) { return make(millis - t.millis); }
  public int compareTo(BRelTime t) { return Long.compare(millis, t.millis); }

  public String encodeToString()
  {
    if (millis == 0) return "0s";
    StringBuilder sb = new StringBuilder(millis < 0 ? "-" : "");
    long m = Math.abs(millis);
    long[] unit = { 86400000L, 3600000L, 60000L, 1000L, 1L };
    String[] tag = { "d", "h", "m", "s", "ms" };
    for (int i = 0; i < unit.length; i++) if (m >= unit[i]) { sb.append(m / unit[i]).append(tag[i]); m %= unit[i]; }
    return sb.toString();
  }

  /** The text form; to whole seconds where the showMilliseconds facet is false. */
  public String toString(Context cx)
  {
    if (cx == null || cx.getFacets() == null || cx.getFacets().getb(BFacets.SHOW_MILLISECONDS, true)) return encodeToString();
    return make(Math.round(millis / 1000.0) * 1000L).encodeToString();
  }

  public BObject decodeFromString(String s) { return decode(s); }

  public static BRelTime decode(String s)
  {
    s = s.trim();
    boolean neg = s.startsWith("-");
    if (neg) s = s.substring(1);
    if (s.matches("\\d+")) return make((neg ? -1 : 1) * Long.parseLong(s));
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+(?:\\.\\d+)?)(ms|d|h|m|s)").matcher(s);
    double total = 0;
    int end = 0;
    while (m.find() && m.start() == end)
    {
      double v = Double.parseDouble(m.group(1));
      switch (m.group(2))
      {
        case "d": total += v * 86400000L; break;
        case "h": total += v * 3600000L; break;
        case "m": total += v * 60000L; break;
        case "s": total += v * 1000L; break;
        default: total += v;
      }
      end = m.end();
    }
    if (end != s.length() || end == 0) throw new BajaRuntimeException("Invalid RelTime: " + s);
    return make((neg ? -1 : 1) * Math.round(total));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRelTime.class);

  private final long millis;
}
