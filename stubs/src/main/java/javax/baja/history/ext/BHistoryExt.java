// Stand-in for Niagara's BHistoryExt: only what vykonPro calls.
package javax.baja.history.ext;

import java.io.IOException;
import javax.baja.control.BPointExtension;
import javax.baja.history.BHistoryConfig;
import javax.baja.history.BHistoryId;
import javax.baja.history.BHistoryRecord;
import javax.baja.history.BHistoryService;
import javax.baja.history.BIHistory;
import javax.baja.history.db.BHistoryDatabase;
import javax.baja.log.Log;
import javax.baja.naming.SlotPath;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.ServiceNotFoundException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;

/**
 * A point extension that keeps a history of its point, /station/historyName. When started it makes the history
 * (if missing) from its config and is activated; each execution of the point is handed to pointChanged; a subclass
 * decides when to writeRecord, and append stores the record.
 */
public abstract class BHistoryExt extends BPointExtension
{
  public static final Property enabled = newProperty(0, true, null);
  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

  public static final Property status = newProperty(1, BStatus.ok, null);
  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }

  public static final Property faultCause = newProperty(1, "", null);
  public String getFaultCause() { return getString(faultCause); }
  public void setFaultCause(String v) { setString(faultCause, v, null); }

  public static final Property historyName = newProperty(0, BFormat.make("%parent.name%"), null);
  public BFormat getHistoryName() { return (BFormat)get(historyName); }
  public void setHistoryName(BFormat v) { set(historyName, v, null); }

  public static final Property historyConfig = newProperty(0, new BHistoryConfig(), null);
  public BHistoryConfig getHistoryConfig() { return (BHistoryConfig)get(historyConfig); }
  public void setHistoryConfig(BHistoryConfig v) { set(historyConfig, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHistoryExt.class);

  protected static final Log log = Log.getLog("history");

////////////////////////////////////////////////////////////////
// What a kind of history extension decides
////////////////////////////////////////////////////////////////

  public abstract Type getRecordType();
  public abstract void activated(BAbsTime timestamp, BAbsTime now, BStatusValue value) throws IOException;
  public abstract void deactivated(BAbsTime timestamp, BStatusValue value);
  public abstract void pointChanged(BAbsTime timestamp, BStatusValue value) throws Exception;
  protected abstract void writeRecord(BAbsTime timestamp, BStatusValue value) throws IOException;

////////////////////////////////////////////////////////////////
// Life cycle
////////////////////////////////////////////////////////////////

  public void started() throws Exception
  {
    BHistoryConfig c = getHistoryConfig();
    c.setId(BHistoryId.make(Sys.getStation().getStationName(), SlotPath.escape(getHistoryName().format(this))));
    c.setRecordType(getRecordType().getTypeSpec());
    BHistoryDatabase db = database();
    if (db != null && c.getId().isValid() && !db.exists(c.getId())) db.createHistory(c);
    updateStatus();
    if (getEnabled()) activated(Clock.time(), Clock.time(), getParentPoint().getStatusValue());
  }

  public void stopped() throws Exception
  {
    if (getEnabled()) deactivated(Clock.time(), getParentPoint().getStatusValue());
  }

  public void changed(Property p, Context cx)
  {
    if (!isRunning() || p == status || p == faultCause) return;
    updateStatus();
  }

  /** Disabled, fault for an invalid history name, else ok. */
  public void updateStatus()
  {
    if (!getEnabled()) { setStatus(BStatus.disabled); setFaultCause(""); }
    else if (!getHistoryConfig().getId().isValid()) { setStatus(BStatus.fault); setFaultCause("Invalid history name"); }
    else { setStatus(BStatus.ok); setFaultCause(""); }
  }

  /** The config changed: the history takes a copy. */
  public void historyConfigChanged(BHistoryConfig config, Property p)
  {
    BHistoryDatabase db = database();
    if (db != null && db.exists(config.getId())) db.reconfigureHistory(config);
  }

  public void onExecute(BStatusValue out, Context cx)
  {
    // Only the enabled flag gates collection in this stub, and no active period is ever checked,
    // unlike Niagara, whose history extension also has an activePeriod property and collects only
    // while that period is active.
    if (!isRunning() || !getEnabled()) return;
    try { pointChanged(Clock.time(), out); }
    catch (Exception e) { System.out.println("ERROR " + getSlotPath() + ": " + e); }
  }

////////////////////////////////////////////////////////////////
// History
////////////////////////////////////////////////////////////////

  public BIHistory getHistory()
  {
    BHistoryDatabase db = database();
    return db == null ? null : db.getHistory(getHistoryConfig().getId());
  }

  /** Stores a copy of the record in the history. */
  protected void append(BHistoryRecord record)
  {
    BIHistory h = getHistory();
    if (h != null) h.append(record);
  }

  private static BHistoryDatabase database()
  {
    try { return ((BHistoryService)Sys.getService(BHistoryService.TYPE)).getDatabase(); }
    catch (ServiceNotFoundException e) { return null; }
  }
}
