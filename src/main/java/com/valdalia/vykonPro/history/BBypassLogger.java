/*
 * Measures how long a boolean bypass input stays true and writes each finished interval to a
 * station history as a BBypassTimeRecord. changed starts timing when bypassInput turns true. When
 * it turns false after a start time was recorded, changed invokes appendRecord, whose handler
 * creates the history if needed, computes the elapsed time and appends the record. Turning enabled
 * on creates the history when it is missing and refreshes the status. Facet or history-config
 * changes invoke syncConfig, which copies the facets into the history configuration and
 * reconfigures the database. Records are written only while the logger is enabled and the time
 * falls inside the active period.
 */
package com.valdalia.vykonPro.history;

import javax.baja.history.BHistoryConfig;
import javax.baja.history.BHistoryId;
import javax.baja.history.BHistoryService;
import javax.baja.history.BIHistory;
import javax.baja.history.db.BHistoryDatabase;
import javax.baja.history.ext.BActivePeriod;
import javax.baja.history.ext.BBasicActivePeriod;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.naming.SlotPath;
import javax.baja.space.BComponentSpace;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.ServiceNotFoundException;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.timezone.BTimeZone;
import javax.baja.util.BFormat;
import javax.baja.util.BTypeSpec;

/**
 * BBypassLogger logs bypass duration after the bypass status switch back to from active to inactive.
 */
public class BBypassLogger extends BComponent
{
    
//////////////////////////////////////////////////////////////////////////
// BBypassLogger properties
//////////////////////////////////////////////////////////////////////////

 /*-
   status: BStatus
      default {[ok]}
    -*/
  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }
  /**
   * Set by updateStatus from enabled and the validity of the history id, and set to fault when
   * history creation fails.
   */
  public static final Property status = newProperty(3,BStatus.ok,null);

 /*-
   faultCause: String
      default {[""]}
    -*/
  public String getFaultCause() { return getString(faultCause); }
  public void setFaultCause(String v) { setString(faultCause, v, null); }
  public static final Property faultCause = newProperty(3,"",null);

  /*-
  enabled: boolean
    default {[false]}
  -*/
  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }
  /**
   * Switching this on in a running component creates the history if it does not exist yet.
   */
  public static final Property enabled = newProperty(64,false,null);
 
  /*-
  activePeriod: BActivePeriod
    default {[new BBasicActivePeriod()]}
  -*/
  public BActivePeriod getActivePeriod() { return (BActivePeriod)get(activePeriod); }
  public void setActivePeriod(BActivePeriod v) { set(activePeriod, v, null); }
  /**
   * Records ending outside this period are dropped by doAppendRecord, and active mirrors whether
   * the current time falls within it.
   */
  public static final Property activePeriod = newProperty(0, new BBasicActivePeriod(), null);
  
  /*-
  active: boolean
    default {[false]}
  -*/
  public boolean getActive() { return getBoolean(active); }
  public void setActive(boolean v) { setBoolean(active, v, null); }
  /**
   * Computed from activePeriod in started and whenever activePeriod changes; this class does not
   * recompute it as time passes.
   */
  public static final Property active = newProperty(3, false, null);
  
  /*-
  historyName: BFormat
    default {[%name%]}
  -*/
  public BFormat getHistoryName() { return (BFormat)get(historyName); }
  public void setHistoryName(BFormat v) { set(historyName, v, null); }
  /**
   * resolveHistoryName formats this against the component and normalizes the result to build the
   * history id's name.
   */
  public static final Property historyName = newProperty(0, BFormat.make("%name%"), null);

  /*-
  historyConfig: BHistoryConfig
    default {[new BHistoryConfig()]}
  -*/
  public BHistoryConfig getHistoryConfig() { return (BHistoryConfig)get(historyConfig); }
  public void setHistoryConfig(BHistoryConfig v) { set(historyConfig, v, null); }
  public static final Property historyConfig = newProperty(0, new BHistoryConfig(), null);

  /*-
  elapsedTimeFacets: BFacets
   default {[BFacets.make("showSeconds", BBoolean.FALSE)]}
  -*/
  public BFacets getElapsedTimeFacets() { return (BFacets)get(elapsedTimeFacets); }
  public void setElapsedTimeFacets(BFacets v) { set(elapsedTimeFacets, v, null); }
  /**
   * These facets format elapsedTime here, and syncConfig copies them into the history config;
   * seconds are hidden by default.
   */
  public static final Property elapsedTimeFacets = newProperty(64, BFacets.make("showSeconds", BBoolean.FALSE), null);

  /*-
   timestampFacets: BFacets
   default {[BFacets.NULL]}
  -*/
  public BFacets getTimestampFacets() { return (BFacets)get(timestampFacets); }
  public void setTimestampFacets(BFacets v) { set(timestampFacets, v, null); }
  /**
   * timestamp and timestampEnd share these facets, both on this component and in the history
   * config.
   */
  public static final Property timestampFacets = newProperty(64, BFacets.NULL, null);

  /*-
  bypassInput: BStatusBoolean
    default {[new BStatusBoolean()]}
  -*/
  public BStatusBoolean getBypassInput() { return (BStatusBoolean)get(bypassInput); }
  public void setBypassInput(BStatusBoolean v) { set(bypassInput, v, null); }
  /**
   * A true value starts timing, and a change to false closes the open interval.
   */
  public static final Property bypassInput = newProperty(8, new BStatusBoolean(), null);  
  
  
  /*-
  startTime: BAbsTime
    default {[BAbsTime.NULL]}
  -*/
  public BAbsTime getStartTime() { return (BAbsTime)get(startTime); }
  public void setStartTime(BAbsTime v) { set(startTime, v, null); }
  /**
   * Holds the moment the current bypass began; NULL means no interval is open.
   */
  public static final Property startTime = newProperty(5, BAbsTime.NULL, null);
  

 /*-
  timestamp: BAbsTime
    default {[BAbsTime.NULL]}
 -*/
  public BAbsTime getTimestamp() { return (BAbsTime)get(timestamp); }
  public void setTimestamp(BAbsTime v) { set(timestamp, v, null); }
  /**
   * timestamp, timestampEnd and elapsedTime describe the last interval that was actually appended,
   * not the one in progress.
   */
  public static final Property timestamp = newProperty(1, BAbsTime.NULL, null);

  /*-
  timestampEnd: BAbsTime
    default {[BAbsTime.NULL]}
  -*/
  public BAbsTime getTimestampEnd() { return (BAbsTime)get(timestampEnd); }
  public void setTimestampEnd(BAbsTime v) { set(timestampEnd, v, null); }
  public static final Property timestampEnd = newProperty(1, BAbsTime.NULL, null);
  
  /*-
  elapsedTime: BRelTime
    default {[BRelTime.make(0l)]}
  -*/
  public BRelTime getElapsedTime() { return (BRelTime)get(elapsedTime); }
  public void setElapsedTime(BRelTime v) { set(elapsedTime, v, null); }
  public static final Property elapsedTime = newProperty(1, BRelTime.make(0l), null);
  
//////////////////////////////////////////////////////////////////////////
// Actions
//////////////////////////////////////////////////////////////////////////

 /*-
 void appendRecord() 
 -*/
 public void appendRecord() { invoke(appendRecord, null, null); }
 /**
  * invoke routes this action to doAppendRecord.
  */
 public static final Action appendRecord = newAction(4,null);
 
 
 /*-
 void syncConfig() 
 -*/
 public void syncConfig() { invoke(syncConfig, null, null); }
 /**
  * invoke routes this action to doSyncConfig.
  */
 public static final Action syncConfig = newAction(20 ,null);
 
//////////////////////////////////////////////////////////////////////////
// BHistoryConfig facet slot names
//////////////////////////////////////////////////////////////////////////

  private static final String ELAPSED_TIME_FACETS = "elapsedTimeFacets";
  private static final String TIMESTAMP_END_FACETS = "timestampEndFacets";
  private static final String TIMESTAMP_FACETS = "timestampFacets";

//////////////////////////////////////////////////////////////////////////
//Type
//////////////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBypassLogger.class);
  
  /**
   * changed ignores updates until the component is running, so active is seeded here from the
   * current time.
   */
  public void started() throws Exception
  {
    setActive(getActivePeriod().isActive(BAbsTime.make()));
  }
  
//////////////////////////////////////////////////////////////////////////
//BComponent overrides
//////////////////////////////////////////////////////////////////////////
  
  public BOrd getSourceOrd()
  {
    // The source ord joins the component space's session ord with this component's slot path; it
    // is null when the component has no space or the space has no session ord.
    BComponentSpace s = getComponentSpace();
    if (s == null)
    {
      return null;
    }
    BOrd o = s.getOrdInSession();

    if (o == null)
    {
      return null;
    }
     
    return BOrd.make(o, getSlotPathOrd());
  }
  
//////////////////////////////////////////////////////////////////////////
// BComponent interface
//////////////////////////////////////////////////////////////////////////
  
  
  public BFacets getSlotFacets(Slot slot)
  {
    BFacets f = null;

    // elapsedTime uses elapsedTimeFacets, the two timestamp slots share timestampFacets, and every
    // other slot keeps its default facets.
    if (slot.equals(elapsedTime))
    {
      f = getElapsedTimeFacets();
    }
    else if (slot.equals(timestamp) || slot.equals(timestampEnd))
    {
      f = getTimestampFacets();
    }
    else
    {
      f = super.getSlotFacets(slot);
    }
    return f;
  }

//////////////////////////////////////////////////////////////////////////
// BComponent
//////////////////////////////////////////////////////////////////////////
  
  public void changed(Property property, Context context)
  {
    // Changes applied while decoding or before the component runs are ignored, and started covers
    // the initial state.
    if (context == Context.decoding)
    {
      return;
    }
    
    if (!isRunning())
    {
      return;
    }
        
    if (property.equals(enabled))
    {
      if (getEnabled())
      {
        // Create the history if it does not exist yet
        BHistoryDatabase db = null;
        BHistoryService s = null;
        
        try
        {
          // Without a history service, enabling stops here and leaves the status unchanged.
          s = (BHistoryService)Sys.getService(BHistoryService.TYPE);
        }
        catch (ServiceNotFoundException ex)
        {
          return;
        }
        
        // The id pairs the station name with the resolved history name; doAppendRecord builds the
        // id the same way, so both find the same history.
        BHistoryId id = BHistoryId.make(Sys.getStation().getStationName(), this.resolveHistoryName());
        db = s.getDatabase();
        
        if (db == null)
        {
          System.out.println("Local history database not available.");
          return;
        }

        // An existing history with this id is reused unchanged; only a missing one is created.
        if (!db.exists(id))
        {
          try
          {
            createHistory();
          }
          catch (Exception ex)
          {
            // The fault set here stays only until the next updateStatus call, which any later
            // unrelated property change triggers.
            this.setStatus(BStatus.fault);
            this.setFaultCause("History could not be created.");
            return;
          }
        }
        
        updateStatus();
      }
      else updateStatus();
    }
    else if (property.equals(bypassInput))
    {
      // Any change to bypassInput while its value is true resets startTime to now. A false value
      // ends an interval only when startTime is set, so a false at startup or a repeated false
      // writes nothing.
      if (getBypassInput().getValue())
        this.setStartTime(BAbsTime.make());
      else if (!getStartTime().isNull())
      {
        
        // startTime is cleared only after appendRecord is invoked, because doAppendRecord measures
        // the interval from startTime.
        appendRecord();
        this.setStartTime(BAbsTime.NULL);
      }
    }
    else if (property.equals(activePeriod))
    {
      setActive(getActivePeriod().isActive(BAbsTime.make()));
    }
    else if (property.equals(elapsedTimeFacets) || property.equals(timestampFacets))
    {
      // Facet edits reach the history config through the syncConfig action.
      syncConfig();
    }
    else if (!property.equals(status) && !property.equals(faultCause))
    {
      // Any other property change re-evaluates the status. status and faultCause are excluded
      // because updateStatus sets them itself and would otherwise trigger itself again.
      updateStatus();
    }
  }
   

  public void historyConfigChanged(BHistoryConfig config, Property property)
  {
    if (!isRunning())
    {
      return;
    }

    // Only changes to this component's own config instance, made while running, cause a resync.
    if (config != getHistoryConfig())
    {
      return;
    }

    syncConfig();
  }
  
  public synchronized void doSyncConfig()
  {
    // Does nothing while disabled. Otherwise it stamps the local time zone on the config, writes
    // the three facet slots from the current facets and reconfigures the database with the config.
    if (getEnabled())
    {
      BHistoryService s = (BHistoryService)Sys.getService(BHistoryService.TYPE);
      BHistoryDatabase db = s.getDatabase();
      BHistoryConfig config = getHistoryConfig();
      
      config.setTimeZone(BTimeZone.getLocal());
      BFacets f = null;
      
      // get returns null while the slot does not exist, so the first sync adds each facet slot and
      // later syncs overwrite it.
      f = (BFacets)config.get(ELAPSED_TIME_FACETS);
      
      if (f != null)
      {
        config.set(ELAPSED_TIME_FACETS, BFacets.make(getElapsedTimeFacets()));
      }
      else
      {
        config.add(ELAPSED_TIME_FACETS, BFacets.make(getElapsedTimeFacets()));
      }
      
      f = (BFacets)config.get(TIMESTAMP_END_FACETS);
      
      if (f != null)
      {
        config.set(TIMESTAMP_END_FACETS, BFacets.make(getTimestampFacets()));
      }
      else
      {
        config.add(TIMESTAMP_END_FACETS, BFacets.make(getTimestampFacets()));
      }
      
      f = (BFacets)config.get(TIMESTAMP_FACETS);
      
      if (f != null)
      {
        config.set(TIMESTAMP_FACETS, BFacets.make(getTimestampFacets()));
      }
      else
      {
        config.add(TIMESTAMP_FACETS, BFacets.make(getTimestampFacets()));
      }

      db.reconfigureHistory(getHistoryConfig());
    }
  }
  
  public void updateStatus()
  {
    if (!getEnabled())
    {
      this.setStatus(BStatus.disabled);
      this.setFaultCause("");
    }
    else
    {
      
      // Validity is judged from the id stored in historyConfig, which createHistory assigns;
      // resolveHistoryName is not consulted here.
      if (!getHistoryConfig().getId().isValid())
      {
        this.setStatus(BStatus.fault);
        this.setFaultCause("Invalid history name.");
        return;
      }
      else
      {
        this.setStatus(BStatus.ok);        
        this.setFaultCause("");
      }
    }
    
  }
  
  
  public void createHistory() throws Exception
  {

    try
    {
      BHistoryConfig config = getHistoryConfig();
      
      // The record type matches the BBypassTimeRecord instances that doAppendRecord appends.
      config.setRecordType(BTypeSpec.make("vykonPro", "BypassTimeRecord"));
      // The source points back at this component through getSourceOrd.
      BOrdList sourceOrds = BOrdList.make(this.getSourceOrd());
      getHistoryConfig().setSource(sourceOrds);
      config.setId(BHistoryId.make(Sys.getStation().getStationName(), this.resolveHistoryName()));
      
      // The facet slots get the same add-or-set handling as in doSyncConfig, so a newly created
      // history carries the current facets.
      if (config.get(ELAPSED_TIME_FACETS) != null) config.set(ELAPSED_TIME_FACETS, BFacets.make(getElapsedTimeFacets())); else config.add(ELAPSED_TIME_FACETS, BFacets.make(getElapsedTimeFacets()));
      if (config.get(TIMESTAMP_END_FACETS) != null) config.set(TIMESTAMP_END_FACETS, BFacets.make(getTimestampFacets())); else config.add(TIMESTAMP_END_FACETS, BFacets.make(getTimestampFacets()));
      if (config.get(TIMESTAMP_FACETS) != null) config.set(TIMESTAMP_FACETS, BFacets.make(getTimestampFacets())); else config.add(TIMESTAMP_FACETS, BFacets.make(getTimestampFacets()));
      
      BHistoryDatabase db = null;
      BHistoryService s = (BHistoryService)Sys.getService(BHistoryService.TYPE);
      db = s.getDatabase();
      
      // With no database, the config has already been changed, but no history is created and the
      // caller sees no exception.
      if (db == null)
      {
        System.out.println("Local history database not available.");
        return;
      }
      
      db.createHistory(config);
    }
    catch (Exception ex)
    {
      // The error is printed and rethrown, so the caller in changed can set the fault status.
      ex.printStackTrace();
      throw ex;
    }
  }
  
  public void doAppendRecord() throws Exception
  {
    // Outside the active period or while disabled the interval is discarded; changed still clears
    // startTime afterwards.
    if (!getActivePeriod().isActive(BAbsTime.make()))
    {
      return;
    }
    
    if (!getEnabled())
    {
      return;
    }
    
    try
    {
      BHistoryDatabase db = null;
      BHistoryService s = null;
      
      s = (BHistoryService)Sys.getService(BHistoryService.TYPE);

      db = s.getDatabase();
      
      if (db == null)  
      {
        System.out.println("Local history database not available.");
        return;
      }
      
      BHistoryId id = BHistoryId.make(Sys.getStation().getStationName(), this.resolveHistoryName());

      if (!db.exists(id))
      {
        // doAppendRecord creates the history here as well, so a record can be written even if
        // enabling did not create it.
        createHistory();
      }
      
      BIHistory h = db.getHistory(id);
      
      BAbsTime atEnd = BAbsTime.make();
      
      // Elapsed time is now minus startTime. A start at 10:00:00 and an end at 10:05:30 give
      // 330000 ms, and a negative result, such as after the clock moves back, is clamped to 0.
      this.elapsedMillis = atEnd.getMillis() - this.getStartTime().getMillis();
      
      if (this.elapsedMillis < 0l)
      {
        this.elapsedMillis = 0l;
      }
      
      elapTime = BRelTime.make(this.elapsedMillis);
      
      BAbsTime lastTime = h.getLastTimestamp();
	  
      // A record is appended only when the current time is after the history's last timestamp,
      // which keeps records in time order. Otherwise the interval is dropped and the last-interval
      // properties keep their old values.
      if (Clock.time().isAfter(lastTime))
      {
        BBypassTimeRecord r = new BBypassTimeRecord(this.getStartTime(), atEnd, elapTime);
        h.append(r);
        // The displayed properties are updated only after a successful append, so they always
        // reflect what the history holds.
        this.setTimestamp(this.getStartTime());
        this.setTimestampEnd(atEnd);
        this.setElapsedTime(elapTime);
      }
    }
    catch (Exception ex)
    {
      // Failures, including those from createHistory, are printed and swallowed, so the action
      // itself does not throw.
      System.out.println("Error creating the history...");
      ex.printStackTrace();
    }
  }
  
  public String resolveHistoryName()
  {
    // Unescaping and then escaping leaves the formatted name escaped exactly once, so the result
    // is the same whether or not the format produced already-escaped text.
    return SlotPath.escape(SlotPath.unescape(this.getHistoryName().format(this)));
  }
    
//////////////////////////////////////////////////////////////////////////
//Fields
//////////////////////////////////////////////////////////////////////////

  long elapsedMillis;
  /**
   * elapTime and elapsedMillis keep the values computed by the most recent doAppendRecord call.
   */
  BRelTime elapTime;
}
