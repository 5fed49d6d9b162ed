// Stand-in for Niagara's BBooleanTrendRecord: only what vykonPro calls.
package javax.baja.history;

import javax.baja.status.BStatus;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A trend record of a boolean. */
public class BBooleanTrendRecord extends BTrendRecord
{
  public static final Property value = newProperty(0, false, null);
  public boolean getValue() { return getBoolean(value); }
  public void setValue(boolean v) { setBoolean(value, v, null); }

  /** Sets the record's fields and answers it. */
  public BBooleanTrendRecord set(BAbsTime ts, boolean v, BStatus s)
  {
    setTimestamp(ts);
    setValue(v);
    setStatus(s);
    return this;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBooleanTrendRecord.class);
}
