// Stand-in for Niagara's BDynamicTimeRange: only what vykonPro calls.
package com.tridium.bql.util;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A time range: fixed start and end (either may be null, meaning open); text form timeRange;start=...;end=... */
public final class BDynamicTimeRange extends BSimple
{
  public static BDynamicTimeRange make(BAbsTime start, BAbsTime end) { return new BDynamicTimeRange(start, end); }
  private BDynamicTimeRange(BAbsTime start, BAbsTime end) { this.start = start; this.end = end; }

  /** The start; an open start is now. */
  public BAbsTime getStartTime(BAbsTime now) { return start.isNull() ? now : start; }
  /** The end; an open end is now. */
  public BAbsTime getEndTime(BAbsTime now) { return end.isNull() ? now : end; }

  public String encodeToString() { return "timeRange;start=" + start.encodeToString() + ";end=" + end.encodeToString(); }
  public BObject decodeFromString(String s)
  {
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

  private final BAbsTime start;
  private final BAbsTime end;
}
