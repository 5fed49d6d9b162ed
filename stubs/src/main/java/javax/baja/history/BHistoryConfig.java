// Stand-in for Niagara's BHistoryConfig: only what vykonPro calls.
package javax.baja.history;

import javax.baja.history.ext.BHistoryExt;
import javax.baja.naming.BOrdList;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.timezone.BTimeZone;
import javax.baja.util.BTypeSpec;

/**
 * How a history is made: its id, record type, source, time zone and collection interval, plus whatever dynamic
 * slots its owner adds (facets, rollover values). A change reaches the history extension that holds it.
 */
public class BHistoryConfig extends BComponent
{
  public static final Property id = newProperty(0, BHistoryId.NULL, null);
  public BHistoryId getId() { return (BHistoryId)get(id); }
  public void setId(BHistoryId v) { set(id, v, null); }

  public static final Property source = newProperty(0, BOrdList.NULL, null);
  public BOrdList getSource() { return (BOrdList)get(source); }
  public void setSource(BOrdList v) { set(source, v, null); }

  public static final Property timeZone = newProperty(0, BTimeZone.getLocal(), null);
  public BTimeZone getTimeZone() { return (BTimeZone)get(timeZone); }
  public void setTimeZone(BTimeZone v) { set(timeZone, v, null); }

  public static final Property recordType = newProperty(0, BTypeSpec.NULL, null);
  public BTypeSpec getRecordType() { return (BTypeSpec)get(recordType); }
  public void setRecordType(BTypeSpec v) { set(recordType, v, null); }

  public static final Property interval = newProperty(0, BCollectionInterval.IRREGULAR, null);
  public BCollectionInterval getInterval() { return (BCollectionInterval)get(interval); }
  public void setInterval(BCollectionInterval v) { set(interval, v, null); }

  /** The slots, ready to look up. */
  public BHistoryConfig loadSlots() { return this; }

  /** A new, empty record of the record type. */
  public BHistoryRecord makeRecord() { return (BHistoryRecord)getRecordType().getResolvedType().getInstance(); }

  public void changed(Property p, Context cx)
  {
    if (getParent() instanceof BHistoryExt && ((BHistoryExt)getParent()).isRunning()) ((BHistoryExt)getParent()).historyConfigChanged(this, p);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHistoryConfig.class);
}
