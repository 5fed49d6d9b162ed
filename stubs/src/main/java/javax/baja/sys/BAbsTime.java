// Stand-in for Niagara's BAbsTime: only what vykonPro calls.
package javax.baja.sys;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

/** An instant, in the station's time zone (UTC); text form 2024-03-13T10:00:00.000Z, or null. */
public final class BAbsTime extends BSimple implements Comparable<BAbsTime>
{
  public static final BAbsTime NULL = new BAbsTime(0);
  public static final BAbsTime DEFAULT = NULL;
  public static final BAbsTime END_OF_TIME = new BAbsTime(Long.MAX_VALUE / 2);

  public static BAbsTime now() { return make(Clock.millis()); }
  public static BAbsTime make() { return now(); }
  public static BAbsTime make(long millis) { return millis == 0 ? NULL : new BAbsTime(millis); }
  public static BAbsTime make(int year, BMonth month, int day) { return make(year, month, day, 0, 0, 0, 0); }
  public static BAbsTime make(int year, BMonth month, int day, int hour, int min) { return make(year, month, day, hour, min, 0, 0); }
  public static BAbsTime make(int year, BMonth month, int day, int hour, int min, int sec) { return make(year, month, day, hour, min, sec, 0); }
  public static BAbsTime make(int year, BMonth month, int day, int hour, int min, int sec, int ms)
  {
    // The fields are taken as UTC here, whereas Niagara builds the time in a time zone, the local
    // one unless another is given, so the same year, month, day and hour can give different
    // millis.
    return make(LocalDateTime.of(year, month.getOrdinal() + 1, 1, 0, 0).plusDays(day - 1).plusHours(hour).plusMinutes(min)
      .plusSeconds(sec).plusNanos(ms * 1000000L).toInstant(ZoneOffset.UTC).toEpochMilli());
  }
  /** The date of one time at the time of day of another. */
  public static BAbsTime make(BAbsTime date, BTime time)
  {
    return make(date.getYear(), date.getMonth(), date.getDay(), time.getHour(), time.getMinute(), time.getSecond(), time.getMillisecond());
  }

  private BAbsTime(long millis) { this.millis = millis; }

  /**
   * Every field is read in UTC here, unlike Niagara's BAbsTime, which keeps a time zone and reads
   * year, day, hour and weekday in it; near midnight a time can fall on another date than it would
   * in Niagara.
   */
  private ZonedDateTime zdt() { return Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC); }

  public long getMillis() { return millis; }
  public boolean isNull() { return this == NULL || millis == 0; }
  public int getYear() { return zdt().getYear(); }
  public BMonth getMonth() { return BMonth.make(zdt().getMonthValue() - 1); }
  public int getDay() { return zdt().getDayOfMonth(); }
  public int getHour() { return zdt().getHour(); }
  public int getMinute() { return zdt().getMinute(); }
  public int getSecond() { return zdt().getSecond(); }
  public int getMillisecond() { return (int)Math.floorMod(millis, 1000L); }
  public int getDayOfYear() { return zdt().getDayOfYear() - 1; }
  public BWeekday getWeekday() { return BWeekday.make(zdt().getDayOfWeek().getValue() % 7); }
  public long getTimeOfDayMillis() { return Math.floorMod(millis, 86400000L); }
  public BTime getTimeOfDay() { return BTime.make(getTimeOfDayMillis()); }

  public BAbsTime add(BRelTime t) { return make(millis + t.getMillis()); }
  public BAbsTime subtract(BRelTime t) { return make(millis - t.getMillis()); }
  /** The time from this to t. */
  public BRelTime delta(BAbsTime t) { return BRelTime.make(t.millis - millis); }
  public BAbsTime timeOfDay(int hour, int min, int sec, int ms) { return make(getYear(), getMonth(), getDay(), hour, min, sec, ms); }
  public BAbsTime nextDay() { return make(zdt().plusDays(1).toInstant().toEpochMilli()); }
  public BAbsTime prevDay() { return make(zdt().minusDays(1).toInstant().toEpochMilli()); }
  public BAbsTime nextMonth() { return make(zdt().plusMonths(1).toInstant().toEpochMilli()); }
  public BAbsTime prevMonth() { return make(zdt().minusMonths(1).toInstant().toEpochMilli()); }
  public BAbsTime nextYear() { return make(zdt().plusYears(1).toInstant().toEpochMilli()); }
  public BAbsTime prevYear() { return make(zdt().minusYears(1).toInstant().toEpochMilli()); }
  /** The next day (after this one) that falls on the weekday, at this time of day. */
  public BAbsTime next(BWeekday day)
  {
    BAbsTime t = nextDay();
    while (t.getWeekday() != day) t = t.nextDay();
    return t;
  }
  public BAbsTime prev(BWeekday day)
  {
    BAbsTime t = prevDay();
    while (t.getWeekday() != day) t = t.prevDay();
    return t;
  }

  public boolean isAfter(BAbsTime t) { return millis > t.millis; }
  public boolean isBefore(BAbsTime t) { return millis < t.millis; }
  public int compareTo(BAbsTime t) { return Long.compare(millis, t.millis); }

  public String encodeToString()
  {
    return isNull() ? "null" : DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(zdt());
  }
  public BObject decodeFromString(String s) { return decode(s); }
  public static BAbsTime decode(String s)
  {
    s = s.trim();
    if (s.equals("null") || s.isEmpty()) return NULL;
    if (s.length() == 10) s = s + "T00:00:00Z";
    return make(java.time.OffsetDateTime.parse(s.endsWith("Z") || s.matches(".*[+-]\\d\\d:\\d\\d$") ? s : s + "Z").toInstant().toEpochMilli());
  }

  /** yyyy-MM-dd HH:mm:ss, trimmed by the showDate, showTime, showSeconds and showMilliseconds facets. */
  public String toString(Context cx)
  {
    if (isNull()) return "null";
    BFacets f = cx == null || cx.getFacets() == null ? BFacets.NULL : cx.getFacets();
    String date = f.getb(BFacets.SHOW_DATE, true) ? "yyyy-MM-dd" : "";
    String time = !f.getb(BFacets.SHOW_TIME, true) ? "" : !f.getb(BFacets.SHOW_SECONDS, true) ? "HH:mm"
      : f.getb(BFacets.SHOW_MILLISECONDS, false) ? "HH:mm:ss.SSS" : "HH:mm:ss";
    String pattern = (date + " " + time).trim();
    return pattern.isEmpty() ? "" : DateTimeFormatter.ofPattern(pattern).format(zdt());
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbsTime.class);

  private final long millis;
}
