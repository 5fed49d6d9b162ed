// Stand-in for Niagara's BTrendRecord: only what vykonPro calls.
package javax.baja.history;

import javax.baja.status.BStatus;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A record of a point's value: timestamp, trendFlags, status, then the value. */
public abstract class BTrendRecord extends BHistoryRecord
{
  public static final Property trendFlags = newProperty(0, BTrendFlags.DEFAULT, null);
  public BTrendFlags getTrendFlags() { return (BTrendFlags)get(trendFlags); }
  public void setTrendFlags(BTrendFlags v) { set(trendFlags, v, null); }

  public static final Property status = newProperty(0, BStatus.ok, null);
  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTrendRecord.class);
}
