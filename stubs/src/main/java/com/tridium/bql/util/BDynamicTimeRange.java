// Stand-in for Niagara's BDynamicTimeRange: only what vykonPro calls.
package com.tridium.bql.util;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BMonth;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BSimple;
import javax.baja.sys.BWeekday;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A time range: fixed start and end (either may be null, meaning open); text form timeRange;start=...;end=...
 * Or a period that moves with the clock: today, yesterday, weekToDate, lastWeek, monthToDate, lastMonth, yearToDate,
 * lastYear (weeks start on the first day of the week, Sunday), last24Hours, last7Days (the seven days before today);
 * its text form is its name. Its range type numbers the kinds: 0 timeRange, 1 today, 2 last24Hours, 3 yesterday,
 * 4 weekToDate, 5 lastWeek, 6 last7Days, 7 monthToDate, 8 lastMonth, 9 yearToDate, 10 lastYear.
 */
public final class BDynamicTimeRange extends BSimple
{
  public static final BDynamicTimeRange DEFAULT = new BDynamicTimeRange("today", BAbsTime.NULL, BAbsTime.NULL);
  public static final BDynamicTimeRange TODAY = DEFAULT;

  public static BDynamicTimeRange make(BAbsTime start, BAbsTime end) { return new BDynamicTimeRange(TIME_RANGE, start, end); }
  public static BDynamicTimeRange make(String period)
  {
    if (period.equals(TIME_RANGE)) return make(BAbsTime.NULL, BAbsTime.NULL);
    for (String p : PERIODS) if (p.equalsIgnoreCase(period)) period = p;
    if (!PERIODS.contains(period)) throw new IllegalArgumentException("Unknown period " + period);
    return new BDynamicTimeRange(period, BAbsTime.NULL, BAbsTime.NULL);
  }
  private BDynamicTimeRange(String period, BAbsTime start, BAbsTime end) { this.period = period; this.start = start; this.end = end; }

  public String getPeriod() { return period; }

  /** The kind of range, an enum whose tags are the period names (timeRange 0). */
  public BEnum getRangeType() { return RANGE_TYPES.get(period); }

  /** The start; an open start is now. */
  public BAbsTime getStartTime(BAbsTime now) { return !period.equals(TIME_RANGE) ? periodStart(period, now) : start.isNull() ? now : start; }
  /** The end; an open end is now. */
  public BAbsTime getEndTime(BAbsTime now) { return !period.equals(TIME_RANGE) ? periodEnd(period, now) : end.isNull() ? now : end; }

  /** The range as history ord parameters: period=today, or period=timeRange;start=...;end=... */
  public String toOrdParams() { return "period=" + encodeToString(); }

  /** Where a period starts, at the time now. */
  public static BAbsTime periodStart(String period, BAbsTime now)
  {
    BAbsTime today = now.timeOfDay(0, 0, 0, 0);
    BWeekday first = BWeekday.getFirstDayOfWeek(null);
    BAbsTime week = now.getWeekday().equals(first) ? today : today.prev(first);
    BAbsTime month = BAbsTime.make(now.getYear(), now.getMonth(), 1);
    BAbsTime year = BAbsTime.make(now.getYear(), BMonth.january, 1);
    switch (period)
    {
      case "today": return today;
      case "yesterday": return today.prevDay();
      case "weekToDate": return week;
      case "lastWeek": return week.subtract(BRelTime.makeDays(7));
      case "monthToDate": return month;
      case "lastMonth": return month.prevMonth();
      case "yearToDate": return year;
      case "lastYear": return year.prevYear();
      case "last24Hours": return now.subtract(BRelTime.makeHours(24));
      case "last7Days": return today.subtract(BRelTime.makeDays(7));
      default: throw new IllegalArgumentException("Unknown period " + period);
    }
  }

  /** Where a period ends (excluded), at the time now: the next period's start, or for the ...ToDate periods now. */
  public static BAbsTime periodEnd(String period, BAbsTime now)
  {
    switch (period)
    {
      case "today": return periodStart(period, now).nextDay();
      case "yesterday": return periodStart("today", now);
      case "lastWeek": return periodStart("weekToDate", now);
      case "lastMonth": return periodStart("monthToDate", now);
      case "lastYear": return periodStart("yearToDate", now);
      case "last7Days": return periodStart("today", now);
      default: return now;
    }
  }

  public String encodeToString()
  {
    return period.equals(TIME_RANGE) ? "timeRange;start=" + start.encodeToString() + ";end=" + end.encodeToString() : period;
  }
  public BObject decodeFromString(String s)
  {
    if (!s.startsWith(TIME_RANGE)) return make(s.trim());
    BAbsTime a = BAbsTime.NULL, b = BAbsTime.NULL;
    for (String p : s.split(";"))
    {
      if (p.startsWith("start=")) a = BAbsTime.decode(p.substring(6));
      if (p.startsWith("end=")) b = BAbsTime.decode(p.substring(4));
    }
    return make(a, b);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDynamicTimeRange.class);

  private static final String TIME_RANGE = "timeRange";
  private static final java.util.List<String> PERIODS = java.util.Arrays.asList(
    "today", "yesterday", "weekToDate", "lastWeek", "monthToDate", "lastMonth", "yearToDate", "lastYear", "last24Hours", "last7Days");
  private static final BEnumRange RANGE_TYPES = BEnumRange.make(new String[] {
    TIME_RANGE, "today", "last24Hours", "yesterday", "weekToDate", "lastWeek", "last7Days", "monthToDate", "lastMonth", "yearToDate", "lastYear" });
  private final String period;
  private final BAbsTime start;
  private final BAbsTime end;
}
