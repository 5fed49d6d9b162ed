package com.valdalia.vykonPro.hvac;

import com.valdalia.vykonPro.util.BVykonProService;

import javax.baja.collection.BIList;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;

/**
 *  BMinMaxAvgBql performs calculations on all the entries in a LocalBQL query. The component it
 *  gathers and makes the calculations on doesn't necessarily have to be a numeric point, it 
 *  can be any component that has a "out" slot of type BStatusNumeric.
 */
public class BMinMaxAvgBql
    extends BComponent
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final Property status = newProperty(3, BStatus.ok, null);
  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }

  public static final Property faultCause = newProperty(3, "", null);
  public String getFaultCause() { return getString(faultCause); }
  public void setFaultCause(String v) { setString(faultCause, v, null); }

  //ON / OFF
  public static final Property enabled = newProperty(0, true, BFacets.makeBoolean("enabled", "disabled"));
  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

  /**
   *  The query that will return the results.
   *  The results of the query must be components that have an "out" slot. 
   */
  public static final Property pointQuery = newProperty(0, BOrd.NULL, null);
  public BOrd getPointQuery() { return (BOrd)get(pointQuery); }
  public void setPointQuery(BOrd v) { set(pointQuery, v, null); }

  /**
   *  This value is set automatically each time the query is refreshed, this shows you how many entries in the 
   *  query result. 
   */
  public static final Property numberOfPoints = newProperty(11, 0, null);
  public int getNumberOfPoints() { return getInt(numberOfPoints); }
  public void setNumberOfPoints(int v) { setInt(numberOfPoints, v, null); }

  public static final Property facets = newProperty(0, BFacets.NULL, null);
  public BFacets getFacets() { return (BFacets)get(facets); }
  public void setFacets(BFacets v) { set(facets, v, null); }

  /**
   *  Count shows you how many entries had valid "status" and "value" properties (it does not 
   *  include ones that did not have them, or when they were in a fault status). 
   */
  public static final Property count = newProperty(11, 0, null);
  public int getCount() { return getInt(count); }
  public void setCount(int v) { setInt(count, v, null); }

  //outputs
  public static final Property avg = newProperty(11, new BStatusNumeric(), null);
  public BStatusNumeric getAvg() { return (BStatusNumeric)get(avg); }
  public void setAvg(BStatusNumeric v) { set(avg, v, null); }

  public static final Property sum = newProperty(11, new BStatusNumeric(), null);
  public BStatusNumeric getSum() { return (BStatusNumeric)get(sum); }
  public void setSum(BStatusNumeric v) { set(sum, v, null); }

  public static final Property min = newProperty(11, new BStatusNumeric(), null);
  public BStatusNumeric getMin() { return (BStatusNumeric)get(min); }
  public void setMin(BStatusNumeric v) { set(min, v, null); }

  public static final Property minZoneIdentifier = newProperty(11, new BStatusString(), null);
  public BStatusString getMinZoneIdentifier() { return (BStatusString)get(minZoneIdentifier); }
  public void setMinZoneIdentifier(BStatusString v) { set(minZoneIdentifier, v, null); }

  public static final Property max = newProperty(11, new BStatusNumeric(), null);
  public BStatusNumeric getMax() { return (BStatusNumeric)get(max); }
  public void setMax(BStatusNumeric v) { set(max, v, null); }

  public static final Property maxZoneIdentifier = newProperty(11, new BStatusString(), null);
  public BStatusString getMaxZoneIdentifier() { return (BStatusString)get(maxZoneIdentifier); }
  public void setMaxZoneIdentifier(BStatusString v) { set(maxZoneIdentifier, v, null); }

  /**
   *  This format allows the user to name which component we're talking about when the database shows
   *  the min and max values.
   */
  public static final Property zoneIdentifierFormat = newProperty(0, BFormat.make("%name%"), null);
  public BFormat getZoneIdentifierFormat() { return (BFormat)get(zoneIdentifierFormat); }
  public void setZoneIdentifierFormat(BFormat v) { set(zoneIdentifierFormat, v, null); }

  /**
   *  How often the entries in the zones are looked at to determine what the Avg, Min
   *  Max, etc. are. It is usually sufficient to have this refresh time to be small,
   *  this way any changes made to points will take hold quickly.
   */
  public static final Property updateValuesInterval = newProperty(0, BRelTime.makeSeconds(15), BFacets.make("min", BRelTime.makeSeconds(1)));
  public BRelTime getUpdateValuesInterval() { return (BRelTime)get(updateValuesInterval); }
  public void setUpdateValuesInterval(BRelTime v) { set(updateValuesInterval, v, null); }

  /**
   *  This value specifies how often the query is run again. If
   *  someone were to add new zones to the system, then they would automatically be 
   *  calculated. Every time this runs, it uses station resources.
   */
  public static final Property refreshQueryInterval = newProperty(0, BRelTime.makeHours(12), BFacets.make("min", BRelTime.makeMinutes(1)));
  public BRelTime getRefreshQueryInterval() { return (BRelTime)get(refreshQueryInterval); }
  public void setRefreshQueryInterval(BRelTime v) { set(refreshQueryInterval, v, null); }

  /**
   *  The query will not start its process until this delay has passed
   *  after the component starts.
   */
  public static final Property startDelay = newProperty(256, BRelTime.makeMinutes(1), BFacets.make("min", BRelTime.makeSeconds(1)));
  public BRelTime getStartDelay() { return (BRelTime)get(startDelay); }
  public void setStartDelay(BRelTime v) { set(startDelay, v, null); }
  
  
  public static final Property nextRefreshTime = newProperty(5, BAbsTime.NULL, null);
  public BAbsTime getNextRefreshTime() { return (BAbsTime)get(nextRefreshTime); }
  public void setNextRefreshTime(BAbsTime v) { set(nextRefreshTime, v, null); }

  public static final Action calculate = newAction(4, null);
  public void calculate() { invoke(calculate, null, null); }

  public static final Action initializeList = newAction(0, null);
  public void initializeList() { invoke(initializeList, null, null); }

  public static final Action refreshQuery = newAction(20, null);
  public void refreshQuery() { invoke(refreshQuery, null, null); }

  /*- ------------ END BAJA AUTO GENERATED CODE ------------ -*/

  public static final Type TYPE = Sys.loadType(BMinMaxAvgBql.class);
  public Type getType() { return TYPE; }

  Clock.Ticket ticket;
  Clock.Ticket calcTicket;
  Clock.Ticket startTicket;

  /**
   * Null until the first query refresh. comps holds the same entries as an array for leasing and
   * indexed access.
   */
  BIList result;
  BComponent[] comps;
  boolean refreshChanged;

  /**
   *  Only execute the initialization of the startTicket, the calcTicket and the clockTicket
   *  if the module parameter is set to enabled
   */
  public void started()
  {
    checkForService();
    if(getEnabled())
    {
      initStartTicket();
      initCalcTicket();
      initClockTicket();
    }
  }

  /**
   *  Cancel the tickets as we're shutting down
   */
  public void stopped()
  {
    if(ticket != null)
      ticket.cancel();
      
    if(calcTicket != null)
      calcTicket.cancel();
      
    if(startTicket != null)
      startTicket.cancel();
  }

  /**
   *  Check for the VykonPro Service
   */
  protected final void checkForService()
  {
    // A fault set here is retried by doInitializeList and doCalculate, so the component recovers
    // once the service is present and enabled.
    if(BVykonProService.getInstance() == null)
    {
      setStatus(BStatus.fault);
      setFaultCause("This component requires the VykonPro service in the station");
    }
    else if(BVykonProService.getInstance().isDisabled())
    {
      setStatus(BStatus.fault);
      setFaultCause("The vykonPro service is disabled");
    }
    else
    {
      setStatus(BStatus.ok);
      setFaultCause("");
    }
  }

  /**
   *  Return the configured facets for the "avg", "min", "max" and "sum" slots.
   */
  public BFacets getSlotFacets(Slot slot)
  {
    // Only the four numeric outputs take the configured facets. All other slots keep their
    // defaults.
    if(slot.equals(BMinMaxAvgBql.avg) ||
       slot.equals(BMinMaxAvgBql.min) ||
       slot.equals(BMinMaxAvgBql.max) ||
       slot.equals(BMinMaxAvgBql.sum))
      return getFacets();
    return super.getSlotFacets(slot);
  }

  /**
   *  Refresh the calculation and clock tickets if station time has been changed
   */
  public void clockChanged(BRelTime oldTime)
  {
    if (getEnabled())
    {
      initClockTicket();
      initCalcTicket();
    }
  }

  /**
   *  This is what will happen if any of the slots change, for example, if the query changes,
   *  select all of the entries from that query.
   */
  public void changed(Property prop, Context cx)
  {
    super.changed(prop, cx);
    // Changes made while the station is starting or the component is stopped are ignored.
    // started() does the scheduling in that case.
    if (!Sys.atSteadyState() || !isRunning())
      return;
    if (getEnabled())
    {
      if ( (prop.equals(refreshQueryInterval)) )
      {
        // The flag must be set before initClockTicket reads it.
        refreshChanged = true;
        initClockTicket();
      }
      else if(prop.equals(updateValuesInterval))
      {
        initCalcTicket();
      }
    }
    
    // These branches run even when disabled. calculate and initializeList then exit early on their
    // own check.
    if ( (prop.equals(zoneIdentifierFormat)) )
    {
      calculate();
    }
    else if ( (prop.equals(pointQuery)) )
    {
      initializeList();
    }
    else if ( (prop.equals(enabled)) )
    {
      if (getEnabled())
      {
        // This is called directly rather than through the action. The refreshQuery it triggers is
        // still posted to the worker.
        doInitializeList();
        initCalcTicket();
        initClockTicket();
      }
      else
      {
        if (ticket != null)
          ticket.cancel();
        if (calcTicket != null)
          calcTicket.cancel();
      }
    }
  }

  /**
   *  Startup timer, this initiates the "initializeList" method, this waits for the start delay
   *  before updating the query.
   */
  private final void initStartTicket()
  {
    if (startTicket != null)
      startTicket.cancel();
    // initializeList fires once, startDelay after start.
    startTicket = Clock.schedule(this, getStartDelay(), initializeList, null);
  }

  /**
   *  This timer refreshes the query based on the refresh interval
   */
  void initClockTicket()
  {
    BAbsTime nextRefresh;
    nextRefresh = getNextRefreshTime();
    // A changed refresh interval discards the stored next time, so the schedule is rebuilt from
    // the current time.
    if(refreshChanged)
    {
      refreshChanged = false;
      nextRefresh = BAbsTime.NULL;
    }
    BAbsTime now = Clock.time();
    //FIRST TIME RUN OR THE REFRESH INTERVAL HAS CHANGED
    if(nextRefresh == BAbsTime.NULL)
    {
      //ADD THE REFRESH INTERVAL TO THE CURRENT TIME
      setNextRefreshTime(now.add(getRefreshQueryInterval()));
      // Example: at 08:00 with a 12 hour interval, the first refresh is at 20:00.
      nextRefresh = getNextRefreshTime();
    }
    //IF THE TIME IS AFTER THE NEXT UPDATE TIME
    else if(now.isAfter(nextRefresh))
    {
      //KEEP ADDING THE REFRESH INTERVAL UNTIL THE TIME IS AFTER THE CURRENT TIME
      while(nextRefresh.isBefore(now))
        nextRefresh = nextRefresh.add(getRefreshQueryInterval());
      // Example: stored next time 08:00, now 21:00, interval 6h. This steps through 14:00 and
      // 20:00 and lands on 02:00, keeping the original phase.
      setNextRefreshTime(nextRefresh);
    }
    //IF THE CURRENT TIME PLUS THE REFRESH TIME IS BEFORE THE NEXT UPDATE TIME,
    //SET THAT AS THE NEW NEXT UPDATE TIME
    else if(now.add(getRefreshQueryInterval()).isBefore(getNextRefreshTime()))
    {
      setNextRefreshTime(now.add(getRefreshQueryInterval()));
    }
    if (ticket != null)
      ticket.cancel();
    // The periodic ticket starts at the local nextRefresh and repeats every refresh interval.
    ticket = Clock.schedulePeriodically(this, nextRefresh, getRefreshQueryInterval(), refreshQuery, null);
  }

  /**
   *  Schedules a single calculation instead of a recurring job; each calculation
   *  schedules the next one.
   */
  void initCalcTicket()
  {
    if (calcTicket != null)
      calcTicket.cancel();
    // One-shot timer. doCalculate calls this again on each pass, so a new updateValuesInterval
    // takes effect from the next cycle.
    calcTicket = Clock.schedule(this, getUpdateValuesInterval(), calculate, null);
  }

  /**
   *  Run the refreshQuery action on the VykonPro service's worker.
   */
  public IFuture post(Action action, BValue arg, Context cx) 
  {
    if (action == refreshQuery)
    {
      // The query runs on the service's worker instead of the component's action thread. Every
      // other action takes the default path.
      return BVykonProService.getInstance().getWorker().post(new Invocation(this, action, arg, cx));
    }
    return super.post(action, arg, cx);
  }

  /**
   *  Check the status and the query, cancel the start ticket and run the query.
   */
  public void doInitializeList()
  {
    //******************************CHECK FOR ERRORS***************************
    if(!getEnabled())  //IF THE COMPONENT IS DISABLED, EXIT
      return;
    //IF THE STATUS ISN'T OK (IE, IT'S BEEN CREATED RECENTLY)
    if (!getStatus().isOk())
    {
      //TRY TO CHECK FOR THE VYKONPRO SERVICE AGAIN
      checkForService();
      //STILL NOT OK? EXIT
      if (!getStatus().isOk())
        return;
    }
    // A pending delayed start is dropped so the list is not initialized a second time.
    if(startTicket != null)
      startTicket.cancel();
    //IF THE QUERY IS EMPTY
    if (getPointQuery().isNull())
    {
      //OUT OF COMMISION, BUT ADD A FAULT CAUSE
      setStatus(BStatus.fault);
      setFaultCause("must specify a point query");
      return;
    }
    //RESET THE STATUS
    setStatus(BStatus.ok);
    setFaultCause("");
    // This is asynchronous. The new result is only used by a later calculate pass.
    refreshQuery();
  }


  /**
   *  Main method that iterates through the components gathered by the query and makes
   *  all of the appropriate avg's, min's and max's
   */
  public void doCalculate()
    throws Exception
  {
    // A disabled component returns without rescheduling, so the calculation cycle stops here.
    // Setting enabled back to true restarts it in changed().
    if(!getEnabled())
      return;
    //IF THE STATUS ISN'T OK (IE, IT'S BEEN CREATED RECENTLY)
    if (!getStatus().isOk())
    {
      //TRY TO CHECK FOR THE VYKONPRO SERVICE AGAIN
      checkForService();
      //STILL NOT OK? EXIT
      if (!getStatus().isOk())
      {
        // Every early return below reschedules, because calcTicket is a one-shot timer. Without
        // this the cycle would stop for good.
        initCalcTicket();
        return;
      }
    }
    if (getPointQuery().isNull())
    {
      //KEEP RESCHEDULING SO THE CALCULATION RESUMES ONCE A QUERY IS SET
      initCalcTicket();
      return;
    }
    //NO QUERY RESULTS YET, TRY AGAIN ON THE NEXT CYCLE
    if(result == null)
    {
      // result stays null until the first refreshQuery has run on the worker, which lands some
      // time after initializeList.
      initCalcTicket();
      return;
    }
    Clock.ticks();
    //******************************VARIABLE DECLARATION***********************
    double sum = 0; //<-----THE SUM OF ALL OF THE VALID VALUES, THE NUMERATOR OF THE AVERAGE
    int count = 0; //<------- THE NUMBER OF VALID VALUES, THE DENOMINATOR OF THE AVERAGE
    double min = Double.POSITIVE_INFINITY;
    double max = Double.NEGATIVE_INFINITY;
    String minZone = "";
    String maxZone = "";
    double curr;
    //**************************************************************************
    
    BStatusNumeric outVal;

    //SCHEDULE THE NEXT TICKET, DON'T KEEP REPEATING
    initCalcTicket();
    //LEASE EACH POINT FOR THE LENGTH OF AN UPDATE INTERVAL + 1 SECOND
    BComponent.lease(comps, 0, getUpdateValuesInterval().getMillis() + 1000);
    //ADD ALL OF THE VALUES THAT ARE IN VALID STATUS
    for (int j=0; j<result.size(); j++)
    {
      //IS THERE AN OUT SLOT?
      if(comps[j].get("out") != null)
      {
        //GOOD, IS IT NUMERIC?
        if(comps[j].get("out").getType().is(BStatusNumeric.TYPE))
        {
          outVal = (BStatusNumeric)comps[j].get("out");
          // Only entries whose out status is valid feed the totals. Count, sum, min and max all
          // skip the rest, so count can be lower than numberOfPoints.
          if(outVal.getStatus().isValid() && (BDouble.make(outVal.getValue()) != BDouble.NaN))
          {
            //IT IS ABLE TO BE USED IN THE CALCULATION
            curr = outVal.getValue();
            // Strict comparisons mean that on a tie the first component in query order keeps the
            // zone identifier. The format is only evaluated when a new extreme is found.
            if (curr < min)
            {
              min = curr;
              minZone = getZoneIdentifierFormat().format(comps[j]);
            }
            if(curr > max)
            {
              max = curr;
              maxZone = getZoneIdentifierFormat().format(comps[j]);
            }
            sum += curr; //ADD THE VALUE OF THE POINT
            count++;    //KEEP TRACK OF HOW MANY POINTS YOU ADDED IN
          }
        }
      }
    }
    getMinZoneIdentifier().setValue(minZone);
    getMaxZoneIdentifier().setValue(maxZone);
    // The infinity starting values survive only when no entry was valid. Then min and max are
    // published as NaN and both zone identifiers are empty strings.
    if(min == Double.POSITIVE_INFINITY)
      min = Double.NaN;
    if(max == Double.NEGATIVE_INFINITY)
      max = Double.NaN;
    // This guards the division by zero. With no valid entries, sum and avg keep their previous
    // values and only their status is replaced.
    if(count != 0)
    {
      getSum().setValue(sum);
      getAvg().setValue(sum / count); //<---------- THIS IS WHERE WE CALCULATE THE AVERAGE
      //STATUS UPDATES
      if(getAvg().getStatus().isNull())
        getAvg().setStatus(BStatus.ok);
      // Status is changed to ok only when the null flag is set. Any other status already on the
      // slot is left as it is.
      if(getSum().getStatus().isNull())
        getSum().setStatus(BStatus.ok);
    }
    else
    {
      getSum().setStatus(64);
      getAvg().setStatus(64);
    }
    setCount(count);
    getMin().setValue(min);
    getMax().setValue(max);
  }

  /**
   *  Store the local query results in the result variable,
   */
  public void doRefreshQuery()
  {
    // The cast fails if the query resolves to something that is not a BIList. comps is filled from
    // the same result, so both hold the same number of entries.
    result = (BIList)getPointQuery().get();
    comps = new BComponent[result.size()];
    result.list(comps);
    setNumberOfPoints(result.size());
    // If the stored time is not in the future, it moves ahead by exactly one interval. Example:
    // 20:00 with a 12h interval becomes 08:00, so the property tracks the periodic ticket.
    BAbsTime nextTime = getNextRefreshTime();
    if(!nextTime.isAfter(Clock.time()))
      nextTime = nextTime.add(getRefreshQueryInterval());
    setNextRefreshTime(nextTime);
  }

  private static final BIcon icon = BIcon.std("control/numericPoint.png");
  public BIcon getIcon() { return icon; }

  /* Constructors */
  public BMinMaxAvgBql()
  {
    initFields();
  }

  private final void initFields()
  {
    result = null;
    refreshChanged = false;
  }
}
