// Stand-in for Niagara's BNumericTrendRecord: only what vykonPro calls.
package javax.baja.history;

import javax.baja.status.BStatus;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BINumeric;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A trend record of a number. */
public class BNumericTrendRecord extends BTrendRecord implements BINumeric
{
  public static final Property value = newProperty(0, 0d, null);
  public double getValue() { return getDouble(value); }
  public void setValue(double v) { setDouble(value, v, null); }

  /** Sets the record's fields (of the status, its bits) and answers it, so one record can be filled and appended again and again. */
  public BNumericTrendRecord set(BAbsTime ts, double v, BStatus s)
  {
    setTimestamp(ts);
    setValue(v);
    setStatus(BStatus.make(s.getBits()));
    return this;
  }

  public double getNumeric() { return getValue(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNumericTrendRecord.class);
}
