// Stand-in for Niagara's BNumericCovHistoryExt: only what vykonPro calls.
package javax.baja.history.ext;

import com.tridium.history.BNumeric64BitTrendRecord;
import java.io.IOException;
import javax.baja.history.BNumericTrendRecord;
import javax.baja.history.BRolloverValue;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Records the point's numeric value on each change of value or status (change of value); the value it is activated
 * with is the one a change is measured from.
 */
public class BNumericCovHistoryExt extends BHistoryExt
{
  public static final Property precision = newProperty(0, 32, null);
  public int getPrecision() { return getInt(precision); }
  public void setPrecision(int v) { setInt(precision, v, null); }

  public static final Property minRolloverValue = newProperty(0, new BRolloverValue(), null);
  public BRolloverValue getMinRolloverValue() { return (BRolloverValue)get(minRolloverValue); }
  public void setMinRolloverValue(BRolloverValue v) { set(minRolloverValue, v, null); }

  public static final Property maxRolloverValue = newProperty(0, new BRolloverValue(), null);
  public BRolloverValue getMaxRolloverValue() { return (BRolloverValue)get(maxRolloverValue); }
  public void setMaxRolloverValue(BRolloverValue v) { set(maxRolloverValue, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNumericCovHistoryExt.class);

  public Type getRecordType() { return getPrecision() == 64 ? BNumeric64BitTrendRecord.TYPE : BNumericTrendRecord.TYPE; }

  public void activated(BAbsTime timestamp, BAbsTime now, BStatusValue value) { last = (BStatusNumeric)value.newCopy(); }
  public void deactivated(BAbsTime timestamp, BStatusValue value) { last = null; }

  public void pointChanged(BAbsTime timestamp, BStatusValue value) throws Exception
  {
    BStatusNumeric v = (BStatusNumeric)value;
    // Any difference writes a record here; the library's extension has a changeTolerance and skips
    // smaller changes.
    if (last != null && Double.compare(last.getValue(), v.getValue()) == 0 && last.getStatus().getBits() == v.getStatus().getBits()) return;
    last = (BStatusNumeric)v.newCopy();
    writeRecord(timestamp, (BStatusValue)v.newCopy());
  }

  protected void writeRecord(BAbsTime timestamp, BStatusValue value) throws IOException
  {
    append(((BNumericTrendRecord)getRecordType().getInstance()).set(timestamp, ((BStatusNumeric)value).getValue(), value.getStatus()));
  }

  private BStatusNumeric last;
}
