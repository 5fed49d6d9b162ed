// Stand-in for Niagara's history ord scheme: only what vykonPro calls.
package javax.baja.history;

import java.util.ArrayList;
import java.util.List;
import javax.baja.history.db.BHistoryDatabase;
import javax.baja.naming.UnresolvedException;
import com.tridium.bql.util.BDynamicTimeRange;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BNumber;
import javax.baja.sys.BObject;
import javax.baja.sys.Clock;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;

/**
 * history:/station/name?period=...;delta=... answers the history, or with a query a history of the records it selects:
 * period today, yesterday, weekToDate, lastWeek (weeks start on the first day of the week, Sunday), monthToDate, lastMonth, yearToDate, lastYear,
 * or timeRange;start=...;end=... (both included, either may be left out). delta=true answers each record with its
 * value less the value of the record before it, so n records give n-1.
 */
public final class BHistoryScheme
{
  private BHistoryScheme() {}

  public static BObject resolve(String body)
  {
    int q = body.indexOf('?');
    String path = q < 0 ? body : body.substring(0, q);
    BHistoryId id = BHistoryId.make(path);
    BHistoryService service = (BHistoryService)Sys.getService(BHistoryService.TYPE);
    BIHistory h = id.isValid() ? service.getDatabase().getHistory(id) : null;
    if (h == null) throw new UnresolvedException("No history " + path);
    if (q < 0) return (BObject)h;

    String period = "";
    BAbsTime start = null, end = null;
    boolean delta = false;
    for (String p : body.substring(q + 1).split(";"))
    {
      int eq = p.indexOf('=');
      String k = eq < 0 ? p.trim() : p.substring(0, eq).trim(), v = eq < 0 ? "" : p.substring(eq + 1).trim();
      if (k.equals("period")) period = v;
      else if (k.equals("start")) start = BAbsTime.decode(v);
      else if (k.equals("end")) end = BAbsTime.decode(v);
      else if (k.equals("delta")) delta = v.equals("true");
      else if (!k.isEmpty()) throw new UnresolvedException("Unknown history query " + p);
    }

    // [from, to) on the millisecond line
    long from = Long.MIN_VALUE, to = Long.MAX_VALUE;
    if (period.equals("timeRange"))
    {
      if (start != null && !start.isNull()) from = start.getMillis();
      if (end != null && !end.isNull()) to = end.getMillis() + 1;
    }
    else if (!period.isEmpty())
    {
      BDynamicTimeRange r = BDynamicTimeRange.make(period);
      from = r.getStartTime(Clock.time()).getMillis();
      to = r.getEndTime(Clock.time()).getMillis() + (period.endsWith("ToDate") ? 1 : 0);
    }

    List<BHistoryRecord> list = new ArrayList<>();
    BHistoryRecord prev = null;
    for (BHistoryRecord r : h.getRecords())
    {
      long t = r.getTimestamp().getMillis();
      if (t < from || t >= to) continue;
      if (!delta) list.add(r);
      else if (prev != null) list.add(minus(r, prev));
      prev = r;
    }
    return new BHistoryDatabase.History(h.getConfig(), list);
  }

  /** A copy of the record whose value is its value less the other's; a record without a numeric value is copied as is. */
  private static BHistoryRecord minus(BHistoryRecord r, BHistoryRecord before)
  {
    BHistoryRecord copy = (BHistoryRecord)r.newCopy();
    Property value = copy.getProperty("value");
    if (value != null && copy.get(value) instanceof BNumber)
      copy.setDouble(value, r.getDouble(value) - before.getDouble(value), null);
    return copy;
  }
}
