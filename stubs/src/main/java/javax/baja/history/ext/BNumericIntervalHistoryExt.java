// Stand-in for Niagara's BNumericIntervalHistoryExt: only what vykonPro calls.
package javax.baja.history.ext;

import com.tridium.history.BNumeric64BitTrendRecord;
import java.io.IOException;
import javax.baja.history.BCollectionInterval;
import javax.baja.history.BNumericTrendRecord;
import javax.baja.history.BRolloverValue;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Records the point's numeric value each interval, at the interval's boundaries (15-minute records at :00, :15, :30
 * and :45), timestamped with the boundary.
 */
public class BNumericIntervalHistoryExt extends BHistoryExt
{
  public static final Property interval = newProperty(0, BRelTime.makeMinutes(15), null);
  public BRelTime getInterval() { return (BRelTime)get(interval); }
  public void setInterval(BRelTime v) { set(interval, v, null); }

  public static final Property precision = newProperty(0, 32, null);
  public int getPrecision() { return getInt(precision); }
  public void setPrecision(int v) { setInt(precision, v, null); }

  public static final Property minRolloverValue = newProperty(0, new BRolloverValue(), null);
  public BRolloverValue getMinRolloverValue() { return (BRolloverValue)get(minRolloverValue); }
  public void setMinRolloverValue(BRolloverValue v) { set(minRolloverValue, v, null); }

  public static final Property maxRolloverValue = newProperty(0, new BRolloverValue(), null);
  public BRolloverValue getMaxRolloverValue() { return (BRolloverValue)get(maxRolloverValue); }
  public void setMaxRolloverValue(BRolloverValue v) { set(maxRolloverValue, v, null); }

  /** Fired by the clock at each interval boundary. */
  public static final Action collect = newAction(4, null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNumericIntervalHistoryExt.class);

  public Type getRecordType() { return getPrecision() == 64 ? BNumeric64BitTrendRecord.TYPE : BNumericTrendRecord.TYPE; }

  public void activated(BAbsTime timestamp, BAbsTime now, BStatusValue value)
  {
    getHistoryConfig().setInterval(BCollectionInterval.make(getInterval()));
    schedule();
  }

  public void deactivated(BAbsTime timestamp, BStatusValue value)
  {
    if (ticket != null) ticket.cancel();
    ticket = null;
  }

  public void pointChanged(BAbsTime timestamp, BStatusValue value) {}

  public void changed(Property p, Context cx)
  {
    super.changed(p, cx);
    if (isRunning() && p == interval && getEnabled()) activated(Clock.time(), Clock.time(), getParentPoint().getStatusValue());
  }

  public void doCollect() throws IOException
  {
    long ms = getInterval().getMillis();
    writeRecord(BAbsTime.make(Clock.millis() / ms * ms), (BStatusValue)getParentPoint().getStatusValue().newCopy());
  }

  protected void writeRecord(BAbsTime timestamp, BStatusValue value) throws IOException
  {
    append(((BNumericTrendRecord)getRecordType().getInstance()).set(timestamp, ((BStatusNumeric)value).getValue(), value.getStatus()));
  }

  private void schedule()
  {
    if (ticket != null) ticket.cancel();
    ticket = null;
    long ms = getInterval().getMillis();
    if (ms <= 0) return;
    ticket = Clock.schedulePeriodically(this, BAbsTime.make((Clock.millis() / ms + 1) * ms), getInterval(), collect, null);
  }

  private Clock.Ticket ticket;
}
