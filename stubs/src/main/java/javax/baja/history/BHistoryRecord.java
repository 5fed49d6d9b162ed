// Stand-in for Niagara's BHistoryRecord: only what vykonPro calls.
package javax.baja.history;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** One record of a history: its timestamp first, then the fields of the record type, as the history's columns. */
public abstract class BHistoryRecord extends BStruct
{
  public static final BFacets TIMESTAMP_FACETS = BFacets.make(BFacets.SHOW_SECONDS, BBoolean.TRUE);

  public static final Property timestamp = newProperty(0, BAbsTime.NULL, TIMESTAMP_FACETS);
  public BAbsTime getTimestamp() { return (BAbsTime)get(timestamp); }
  public void setTimestamp(BAbsTime v) { set(timestamp, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHistoryRecord.class);
}
