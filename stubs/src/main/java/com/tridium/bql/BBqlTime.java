// Stand-in for Niagara's BBqlTime: only what vykonPro calls.
package com.tridium.bql;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BMonth;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** BQL's time functions: where the day, month and year of a time start, and their last millisecond. */
public final class BBqlTime extends BObject
{
  public static BAbsTime startofday(BAbsTime t) { return t.timeOfDay(0, 0, 0, 0); }
  public static BAbsTime endofday(BAbsTime t) { return lastMilli(startofday(t).nextDay()); }
  public static BAbsTime startofmonth(BAbsTime t) { return BAbsTime.make(t.getYear(), t.getMonth(), 1); }
  public static BAbsTime endofmonth(BAbsTime t) { return lastMilli(startofmonth(t).nextMonth()); }
  public static BAbsTime startofyear(BAbsTime t) { return BAbsTime.make(t.getYear(), BMonth.january, 1); }
  public static BAbsTime endofyear(BAbsTime t) { return lastMilli(startofyear(t).nextYear()); }

  private static BAbsTime lastMilli(BAbsTime next) { return next.subtract(BRelTime.make(1L)); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBqlTime.class);
}
