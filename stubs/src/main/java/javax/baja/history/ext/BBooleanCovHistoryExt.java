// Stand-in for Niagara's BBooleanCovHistoryExt: only what vykonPro calls.
package javax.baja.history.ext;

import java.io.IOException;
import javax.baja.history.BBooleanTrendRecord;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Records the point's boolean value on each change of value or status (change of value); the value it is activated
 * with is the one a change is measured from.
 */
public class BBooleanCovHistoryExt extends BHistoryExt
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBooleanCovHistoryExt.class);

  public Type getRecordType() { return BBooleanTrendRecord.TYPE; }

  public void activated(BAbsTime timestamp, BAbsTime now, BStatusValue value) { last = (BStatusBoolean)value.newCopy(); }
  public void deactivated(BAbsTime timestamp, BStatusValue value) { last = null; }

  public void pointChanged(BAbsTime timestamp, BStatusValue value) throws Exception
  {
    BStatusBoolean v = (BStatusBoolean)value;
    if (last != null && last.getValue() == v.getValue() && last.getStatus().getBits() == v.getStatus().getBits()) return;
    last = (BStatusBoolean)v.newCopy();
    writeRecord(timestamp, (BStatusValue)v.newCopy());
  }

  protected void writeRecord(BAbsTime timestamp, BStatusValue value) throws IOException
  {
    append(new BBooleanTrendRecord().set(timestamp, ((BStatusBoolean)value).getValue(), value.getStatus()));
  }

  private BStatusBoolean last;
}
