// Stand-in for Niagara's BStatusValue: only what vykonPro calls.
package javax.baja.status;

import javax.baja.sys.BFacets;
import javax.baja.sys.BSimple;
import javax.baja.sys.BStruct;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;

/** A value with a status; text form 72.5 or 72.5 {fault}. */
public abstract class BStatusValue extends BStruct implements BIStatus
{
  public static final Property status = newProperty(0, BStatus.ok, null);
  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }
  public void setStatus(int bits) { setStatus(BStatus.make(bits)); }
  public void setStatusDisabled(boolean on) { setStatus(BStatus.make(getStatus(), BStatus.DISABLED, on)); }
  public void setStatusInAlarm(boolean on) { setStatus(BStatus.make(getStatus(), BStatus.ALARM, on)); }

  /** Sets or clears the null bit of the status. */
  public void setStatusNull(boolean on) { setStatus(BStatus.make(getStatus(), BStatus.NULL, on)); }

  public abstract Property getValueProperty();
  public BValue getValueValue() { return get(getValueProperty()); }
  public void setValueValue(BValue v) { set(getValueProperty(), v, null); }

  /** The facets of the slot that holds this value (a point's out: the point's facets), else none. */
  public BFacets getStatusValueFacets()
  {
    BFacets f = getParent() == null ? null : getParent().getSlotFacets(getPropertyInParent());
    return f == null ? BFacets.NULL : f;
  }

  public String valueToString(Context cx) { return getValueValue().toString(cx); }

  /** The value as its facets show it, then the status. */
  public String toString(Context cx)
  {
    return valueToString(cx) + " " + getStatus().toString(cx);
  }

  /** Sets value and status from text such as 72.5 {fault}. */
  public void decode(String text) throws java.io.IOException
  {
    text = text.trim();
    int brace = text.indexOf('{');
    String v = brace < 0 ? text : text.substring(0, brace).trim();
    setValueValue((BValue)((BSimple)getValueValue()).decodeFromString(v));
    setStatus(brace < 0 ? BStatus.ok : BStatus.decode(text.substring(brace)));
  }
}
