// Stand-in for Niagara's BTime: only what vykonPro calls.
package javax.baja.sys;

/** A time of day; text form HH:MM[:SS[.mmm]]. */
public final class BTime extends BSimple implements Comparable<BTime>
{
  public static final BTime MIDNIGHT = new BTime(0);
  public static final BTime DEFAULT = MIDNIGHT;

  public static BTime make(int hour, int min, int sec, int ms) { return make(((hour * 60L + min) * 60L + sec) * 1000L + ms); }
  public static BTime make(int hour, int min, int sec) { return make(hour, min, sec, 0); }
  public static BTime make(long timeOfDayMillis) { return timeOfDayMillis == 0 ? MIDNIGHT : new BTime(Math.floorMod(timeOfDayMillis, 86400000L)); }
  /** The time of day that lies the duration past midnight. */
  public static BTime make(BRelTime sinceMidnight) { return make(sinceMidnight.getMillis()); }
  /** The time of day of an instant. */
  public static BTime make(BAbsTime t) { return make(t.getTimeOfDayMillis()); }
  private BTime(long ms) { this.ms = ms; }

  public int getHour() { return (int)(ms / 3600000L); }
  public int getMinute() { return (int)(ms / 60000L % 60); }
  public int getSecond() { return (int)(ms / 1000L % 60); }
  public int getMillisecond() { return (int)(ms % 1000L); }
  public long getTimeOfDayMillis() { return ms; }
  public boolean isBefore(BTime t) { return ms < t.ms; }
  public boolean isAfter(BTime t) { return ms > t.ms; }
  public int compareTo(BTime t) { return Long.compare(ms, t.ms); }

  public String encodeToString()
  {
    String s = String.format("%02d:%02d:%02d", getHour(), getMinute(), getSecond());
    return getMillisecond() == 0 ? s : s + String.format(".%03d", getMillisecond());
  }
  public BObject decodeFromString(String s) { return decode(s); }
  public static BTime decode(String s)
  {
    String[] p = s.trim().split("[:.]");
    return make(Integer.parseInt(p[0]), Integer.parseInt(p[1]), p.length > 2 ? Integer.parseInt(p[2]) : 0, p.length > 3 ? Integer.parseInt(p[3]) : 0);
  }

  public String toString(Context cx)
  {
    if (cx != null && cx.getFacets() != null && !cx.getFacets().getb(BFacets.SHOW_SECONDS, true)) return String.format("%02d:%02d", getHour(), getMinute());
    return encodeToString();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTime.class);

  private final long ms;
}
