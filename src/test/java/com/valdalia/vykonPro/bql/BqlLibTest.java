/*
 * Checks the library's BQL functions and related components by running a scripted station and
 * comparing printed query results. HISTORIES builds two boolean change-of-value histories over a
 * morning of hourly steps, and the history tests query them. row() returns the first data line
 * after the header for a given command.
 */
package com.valdalia.vykonPro.bql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static station.Shell.after;
import static station.Shell.run;

import org.junit.jupiter.api.Test;

class BqlLibTest
{
  /** Fan's history: true, false, true, true (fault), false; Pump's: false, true, false, true, false (07:00 to 14:00). */
  private static final String HISTORIES = """
    time 2024-03-13T06:00:00Z
    add /Fan control:BooleanWritable
    add /Fan/history history:BooleanCovHistoryExt
    add /Pump control:BooleanWritable fallback=true
    add /Pump/history history:BooleanCovHistoryExt
    start
    advance 1h
    set /Fan fallback true
    set /Pump fallback false
    advance 1h
    set /Fan fallback false
    set /Pump fallback true
    advance 2h
    set /Fan fallback true
    set /Pump fallback false
    advance 1h
    set /Fan in10 "true {fault}"
    set /Pump fallback true
    advance 3h
    set /Fan in10 "false {fault}"
    set /Pump fallback false
    """;

  /** The first row a bql command printed. */
  private static String row(String out, String command) { return after(out, command).split("\n")[1]; }

  @Test
  void substrFormsAndShowFacets()
  {
    // A negative start counts from the end, so -4 gives Temp but an empty result for the
    // three-letter Fan, and a negative end drops characters from the end. An end past the length
    // gives an empty result even for RoomTemp, where start 5 lies inside the name. showFacets
    // formats out with the point's facets: 72.46 at precision 1 shows as 72.5, and false shows as
    // Off.
    String q = "bql station:|slot:/Zones|bql:select name, vykonPro:Lib.substr(name, 0, 3), vykonPro:Lib.substr(name, -4), "
      + "vykonPro:Lib.substr(name, 1, -1), vykonPro:Lib.substr(name, 5, 99), vykonPro:Lib.showFacets(out) from control:ControlPoint";
    String out = run("""
      add /Zones baja:Folder
      add /Zones/RoomTemp control:NumericWritable fallback=72.46 facets=precision=i:1
      add /Zones/Fan control:BooleanWritable "facets=trueText=On|falseText=Off"
      start
      """ + q + "\n");
    assertEquals("""
      name | vykonPro:Lib.substr(name, 0, 3) | vykonPro:Lib.substr(name, -4) | vykonPro:Lib.substr(name, 1, -1) | \
      vykonPro:Lib.substr(name, 5, 99) | vykonPro:Lib.showFacets(out)
      RoomTemp | Roo | Temp | oomTem |  | 72.5
      Fan | Fan |  | a |  | Off
      (2 rows)
      """, after(out, q));
  }

  @Test
  void scheduleEventsAndIsToday()
  {
    // Events read the schedule's facet text. In dsEvent the morning comes before the afternoon
    // even though its slot was added second, days are joined by ' | ', and a day's own events are
    // joined by ' , '. wsEvent starts at sunday and leaves days without events blank. isToday must
    // be true for Workdays and false for Weekend on the clock's day.
    String out = run("""
      time 2024-03-13T10:00:00Z
      add /Sched schedule:BooleanSchedule "facets=trueText=Occupied|falseText=Unoccupied"
      add /Sched/week/monday/day/afternoon schedule:TimeSchedule start=13:00 finish=17:00 effectiveValue=true
      add /Sched/week/monday/day/morning schedule:TimeSchedule start=08:00 finish=12:00 effectiveValue=true
      add /Sched/week/saturday/day/closed schedule:TimeSchedule start=00:00 finish=00:00 effectiveValue=false
      add /Sched/Workdays schedule:WeekdaySchedule set=1,2,3,4,5
      add /Sched/Weekend schedule:WeekdaySchedule set=0,6
      bql station:|slot:/Sched|bql:select vykonPro:Lib.tsEvent(week.monday.day.morning) from schedule:BooleanSchedule
      bql station:|slot:/Sched|bql:select vykonPro:Lib.dsEvent(week.monday) from schedule:BooleanSchedule
      bql station:|slot:/Sched|bql:select vykonPro:Lib.dEvent(week.saturday.day) from schedule:BooleanSchedule
      bql station:|slot:/Sched|bql:select vykonPro:Lib.wsEvent(week) from schedule:BooleanSchedule
      bql station:|slot:/Sched|bql:select vykonPro:Lib.isToday(Workdays), vykonPro:Lib.isToday(Weekend) from schedule:BooleanSchedule
      """);
    assertEquals("Occupied from 08:00:00 to 12:00:00", row(out, "bql station:|slot:/Sched|bql:select vykonPro:Lib.tsEvent(week.monday.day.morning) from schedule:BooleanSchedule"));
    assertEquals("Occupied from 08:00:00 to 12:00:00 | Occupied from 13:00:00 to 17:00:00",
      row(out, "bql station:|slot:/Sched|bql:select vykonPro:Lib.dsEvent(week.monday) from schedule:BooleanSchedule"));
    assertEquals("Unoccupied from 00:00:00 to 00:00:00", row(out, "bql station:|slot:/Sched|bql:select vykonPro:Lib.dEvent(week.saturday.day) from schedule:BooleanSchedule"));
    assertEquals("sunday  | monday Occupied from 08:00:00 to 12:00:00 , Occupied from 13:00:00 to 17:00:00 | tuesday  | wednesday  "
      + "| thursday  | friday  | saturday Unoccupied from 00:00:00 to 00:00:00", row(out, "bql station:|slot:/Sched|bql:select vykonPro:Lib.wsEvent(week) from schedule:BooleanSchedule"));
    assertEquals("true | false", row(out, "bql station:|slot:/Sched|bql:select vykonPro:Lib.isToday(Workdays), vykonPro:Lib.isToday(Weekend) from schedule:BooleanSchedule"));
  }

  @Test
  void tagFunctions()
  {
    // The FormatTag formats resolve against the tagged object, so %parent.name% gives AHU1 and
    // %name% gives the slot name. v:point is limited to control points, so dampers lacks it and
    // its tagValue is empty. tagsForNs keeps only the hs namespace.
    String q = "bql station:|slot:/AHU1|bql:select name, vykonPro:Lib.tags(), vykonPro:Lib.tagsForNs('hs'), vykonPro:Lib.hasTag('v:point'), "
      + "vykonPro:Lib.tagValue('v:equip'), vykonPro:Lib.tagValue('v:point') where parent.name = 'AHU1'";
    // Applied to out, which is a value and not a component, tags returns a message and hasTag
    // gives false, with no error.
    String notTaggable = "bql station:|slot:/AHU1|bql:select vykonPro:Lib.tags(out), vykonPro:Lib.hasTag(out, 'v:point') where name = 'fan'";
    String out = run("""
      add /Tags tagdictionary:TagDictionary namespace=v
      add /Tags/equip vykonPro:FormatTag "format=%parent.name%"
      add /Tags/point vykonPro:FormatTag "format=%name%"
      set /Tags/point validity.typeSpec control:ControlPoint
      add /Hs tagdictionary:TagDictionary namespace=hs
      add /Hs/site vykonPro:FormatTag "format=Valdalia HQ"
      add /AHU1 baja:Folder
      add /AHU1/fan control:BooleanWritable
      add /AHU1/dampers baja:Folder
      start
      """ + q + "\n" + notTaggable + "\n");
    assertEquals("""
      fan | v:equip=AHU1,v:point=fan,hs:site=Valdalia HQ | hs:site=Valdalia HQ | true | AHU1 | fan
      dampers | v:equip=AHU1,hs:site=Valdalia HQ | hs:site=Valdalia HQ | false | AHU1 |\s
      (2 rows)
      """, after(out, q).split("\n", 2)[1]);
    assertEquals("the object is not Taggable | false", row(out, notTaggable));
  }

  @Test
  void cyclesCountsChangesOfABooleanHistory()
  {
    // The aggregate counts changes between consecutive records: three in all, one into true and
    // two into false. A period with no records still gives one row, with 0. A timestamp argument
    // fails with the aggregator's type and the rejected value in the message.
    String out = run(HISTORIES + """
      bql history:/demo/Fan|bql:select vykonPro:Lib.cycles(value), vykonPro:Lib.cycles(true, value), vykonPro:Lib.cycles(false, value)
      bql history:/demo/Fan?period=yesterday|bql:select vykonPro:Lib.cycles(value)
      bql history:/demo/Fan|bql:select vykonPro:Lib.cycles(timestamp)
      """);
    assertEquals("3 | 1 | 2", row(out, "bql history:/demo/Fan|bql:select vykonPro:Lib.cycles(value), vykonPro:Lib.cycles(true, value), vykonPro:Lib.cycles(false, value)"));
    assertEquals("vykonPro:Lib.cycles(value)\n0\n(1 rows)\n", after(out, "bql history:/demo/Fan?period=yesterday|bql:select vykonPro:Lib.cycles(value)"));
    assertEquals("ERROR: javax.baja.sys.BajaRuntimeException: vykonPro:Lib.cycles(timestamp): vykonPro:Cycles cannot aggregate [2024-03-13T07:00:00.000Z]\n",
      after(out, "bql history:/demo/Fan|bql:select vykonPro:Lib.cycles(timestamp)"));
  }

  @Test
  void runtimeSumsTheDaysTimeInTheCheckedState()
  {
    // The stretch before the first record counts in that record's state. The false total is 8h +
    // 1h + 10h minus one millisecond, because the day runs only to its last millisecond, so the
    // two totals add up to a day less 1ms.
    String out = run(HISTORIES + """
      bql history:/demo/Pump|bql:select vykonPro:Lib.runtime('daily', true, timestamp, value)
      bql history:/demo/Pump|bql:select vykonPro:Lib.runtime('daily', false, timestamp, value)
      """);
    // true 08:00-10:00 and 11:00-14:00; the rows end false, outside the checked state
    assertEquals("5h", row(out, "bql history:/demo/Pump|bql:select vykonPro:Lib.runtime('daily', true, timestamp, value)"));
    // false from midnight to 08:00, 10:00-11:00, then from 14:00 to the day's last millisecond
    assertEquals("18h59m59s999ms", row(out, "bql history:/demo/Pump|bql:select vykonPro:Lib.runtime('daily', false, timestamp, value)"));
  }

  @Test
  void relTimeSumsAsDurationDaysAndHours()
  {
    String q = "bql history:/demo/Bypass|bql:select vykonPro:Lib.reltimeSum(elapsedTime), vykonPro:Lib.reltimeSumD(elapsedTime), "
      + "vykonPro:Lib.relTimeSumH(elapsedTime)";
    // The expected sums match the three bypass-on spans: 30m + 1h15m + 2h = 3h45m, or 225 minutes.
    // The hours form divides the summed milliseconds by one hour to give 3.75, and the days form
    // divides by one day to give 3.75 / 24 = 0.15625.
    String out = run("""
      time 2024-03-13T10:00:00Z
      add /Bypass vykonPro:BypassLogger enabled=true
      start
      set /Bypass bypassInput true
      advance 30m
      set /Bypass bypassInput false
      advance 1h
      set /Bypass bypassInput true
      advance 1h15m
      set /Bypass bypassInput false
      advance 1h
      set /Bypass bypassInput true
      advance 2h
      set /Bypass bypassInput false
      bql history:/demo/Bypass|bql:select vykonPro:Lib.reltimeSum(timestamp)
      """ + q + "\n");
    assertEquals("3h45m | 0.15625 | 3.75", row(out, q));
    // The sum aggregators accept only relative times, so an absolute timestamp column is rejected,
    // and the message names the type and the value.
    assertEquals("ERROR: javax.baja.sys.BajaRuntimeException: vykonPro:Lib.reltimeSum(timestamp): vykonPro:RelTimeSum cannot aggregate [2024-03-13T10:00:00.000Z]\n",
      after(out, "bql history:/demo/Bypass|bql:select vykonPro:Lib.reltimeSum(timestamp)"));
  }

  @Test
  void rangeShifterShiftsTheRangeByTheBaseLinePeriod()
  {
    // shift is the gap between the starts of timeRangeIn and timeRangeOut, so monthPrior and
    // yearPrior give calendar lengths (29d, 366d) rather than fixed ones. Under custom the gap
    // runs from the set output start to the start of lastMonth. Under none the output equals the
    // input and the shift is 0s.
    String out = run("""
      time 2024-03-13T10:00:00Z
      add /Shift vykonPro:RangeShifter
      start
      set /Shift baseLinePeriod weekPrior
      print /Shift
      advance 14h
      print /Shift timeRangeOut
      set /Shift baseLinePeriod monthPrior
      print /Shift shift
      set /Shift baseLinePeriod yearPrior
      print /Shift shift
      set /Shift timeRangeIn lastMonth
      set /Shift baseLinePeriod custom
      set /Shift timeRangeOut timeRange;start=2024-01-01T00:00:00.000Z;end=2024-01-31T00:00:00.000Z
      print /Shift shift
      set /Shift baseLinePeriod none
      print /Shift timeRangeOut
      print /Shift shift
      set /Shift baseLinePeriod later
      """);
    assertEquals("""
      /Shift (vykonPro:RangeShifter)
        timeRangeIn = today
        timeRangeOut = timeRange;start=2024-03-06T00:00:00.000Z;end=2024-03-07T00:00:00.000Z
        baseLinePeriod = weekPrior {ok}
        shift = 7d
        updatePeriod = 15m
      """, after(out, "print /Shift"));
    // recomputed at the day boundary
    assertEquals("timeRangeOut = timeRange;start=2024-03-07T00:00:00.000Z;end=2024-03-08T00:00:00.000Z\n", after(out, "print /Shift timeRangeOut"));
    assertEquals("shift = 29d\n", after(out, "print /Shift shift", 1));
    assertEquals("shift = 366d\n", after(out, "print /Shift shift", 2));
    assertEquals("shift = 31d\n", after(out, "print /Shift shift", 3));
    assertEquals("timeRangeOut = lastMonth\n", after(out, "print /Shift timeRangeOut", 2));
    assertEquals("shift = 0s\n", after(out, "print /Shift shift", 4));
    // A tag outside the enum is refused, and the error lists every valid tag with its ordinal.
    assertEquals("ERROR: javax.baja.sys.BajaRuntimeException: Invalid tag later (one of none=0,weekPrior=1,monthPrior=2,yearPrior=3,custom=4)\n",
      after(out, "set /Shift baseLinePeriod later"));
  }
}
