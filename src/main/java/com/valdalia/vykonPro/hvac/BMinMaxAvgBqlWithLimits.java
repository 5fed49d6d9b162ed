package com.valdalia.vykonPro.hvac;

import javax.baja.collection.BIList;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Clock;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *  BMinMaxAvgBqlWithLimits extends the BMinMaxAvgBql by specifying a high-limit and a low-limit. The calculation is the same, it 
 *  just adds values to outOfRangeZones. It shows the names of the components in the query which are out of range. Upon 
 *  clicking on the component name, the user can go straight to that component. 
 */
public class BMinMaxAvgBqlWithLimits
    extends BMinMaxAvgBql
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final Property upperLimit = newProperty(256, new BStatusNumeric(80.0), null);
  public BStatusNumeric getUpperLimit() { return (BStatusNumeric)get(upperLimit); }
  public void setUpperLimit(BStatusNumeric v) { set(upperLimit, v, null); }

  public static final Property lowerLimit = newProperty(256, new BStatusNumeric(60.0), null);
  public BStatusNumeric getLowerLimit() { return (BStatusNumeric)get(lowerLimit); }
  public void setLowerLimit(BStatusNumeric v) { set(lowerLimit, v, null); }

  /**
   *  Exclude the points that are out of range from the calculation.
   */
  public static final Property excludeValues = newProperty(256, false, BFacets.makeBoolean("exclude values", "include values"));
  public boolean getExcludeValues() { return getBoolean(excludeValues); }
  public void setExcludeValues(boolean v) { setBoolean(excludeValues, v, null); }

  public static final Property outOfRangeZones = newProperty(1, new BZoneListExt(), null);
  public BZoneListExt getOutOfRangeZones() { return (BZoneListExt)get(outOfRangeZones); }
  public void setOutOfRangeZones(BZoneListExt v) { set(outOfRangeZones, v, null); }

/*- ------------ END BAJA AUTO GENERATED CODE ------------ -*/

  public static final Type TYPE = Sys.loadType(BMinMaxAvgBqlWithLimits.class);
  public Type getType() { return TYPE; }

  /**
   *  The zone list extension. This just makes the job of resetting it easier.
   */
  BComponent zoneExt;

  /**
   *  Load the zones.
   */
  public void started()
  {
    // Assigned before super.started() so zoneExt is already non-null if anything started there
    // runs doCalculate or doRefreshQuery, both of which dereference it.
    zoneExt = getOutOfRangeZones();
    super.started();
  }

  /**
   *  Have the same facets on the limits as on the min, avg and max values 
   */
  public BFacets getSlotFacets(Slot slot)
  {
    // The limits are compared against the same points as min, avg and max, so they take the
    // component's facets to show the same units and precision.
    if(slot.equals(BMinMaxAvgBqlWithLimits.upperLimit) ||
       slot.equals(BMinMaxAvgBqlWithLimits.lowerLimit))
      return getFacets();
    return super.getSlotFacets(slot);
  }

  /**
   *  Lease the components and gather the statistics
   */
  public void doCalculate()
    throws Exception
  {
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
        // Rescheduling before returning keeps the calculation cycle alive until the service check
        // succeeds.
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
      initCalcTicket();
      return;
    }
    //******************************VARIABLE DECLARATION***********************
    double sum = 0; //<-----THE SUM OF ALL OF THE COUNTED VALUES, THE NUMERATOR OF THE AVERAGE
    int count = 0; //<------- THE NUMBER OF COUNTED VALUES, THE DENOMINATOR OF THE AVERAGE
    double min = Double.POSITIVE_INFINITY;
    double max = Double.NEGATIVE_INFINITY;
    String minZone = "";
    String maxZone = "";
    double curr;
    int index = 0, numOutOfRange = 0;
    double upperLimit = getUpperLimit().getValue();
    double lowerLimit = getLowerLimit().getValue();
    BOrd compSlotPath = ((BZoneListExt)zoneExt).getHyperlink();
    //**************************************************************************
    
    BStatusNumeric out;

    //SCHEDULE THE NEXT TICKET, DON'T KEEP REPEATING
    initCalcTicket();
    //FILL THE COMPONENT ARRAY FROM THE QUERY RESULT
    result.list(comps);
    // Leases for one update interval plus a second, so the points stay subscribed until the next
    // cycle renews them; a 10 s interval leases for 11 s.
    BComponent.lease(comps, 0, getUpdateValuesInterval().getMillis() + 1000);
    BOrd ord;
    //ADD ALL OF THE VALUES THAT ARE IN VALID STATUS
    for (int j=0; j<result.size(); j++)
    {
      //IS THERE AN OUT SLOT?
      if(comps[j].get("out") != null)
      {
        //GOOD, IS IT NUMERIC?
        if(comps[j].get("out").getType().is(BStatusNumeric.TYPE))
        {
          out = (BStatusNumeric)comps[j].get("out");
          //valid value
          if(out.getStatus().isValid() && (BDouble.make(out.getValue()) != BDouble.NaN))
          {
            curr = out.getValue();
            // Counts every valid value, including ones later skipped by excludeValues, and is the
            // total shown in the status text.
            index++;
            String zoneIdentifier = getZoneIdentifierFormat().format(comps[j]);
            
            //IF OUT OF RANGE, ADD TO LIST
            if( (curr < lowerLimit) || (curr > upperLimit) )
            {
              numOutOfRange++;
              // Entry names are the component name plus its position in the result, so two points
              // named "Zone" at positions 3 and 7 become "Zone3" and "Zone7".
              if(zoneExt.get(comps[j].getName()+j) != null)
              {
                //UPDATE THE ZONE'S VALUE
                ((BZoneInfo)zoneExt.get(comps[j].getName()+j)).
                  setOut((BStatusNumeric)out.newCopy());
              }
              else  
              {
                //NEW HYPERLINK
                ord = BOrd.make("station:|" + comps[j].getSlotPathOrd());
                // The configured hyperlink slot path is appended only when one is set, so the link
                // opens that slot of the component rather than the component itself.
                if( (compSlotPath != BOrd.NULL) &&
                    (compSlotPath != BOrd.DEFAULT) )
                  ord = BOrd.make(ord, compSlotPath).normalize();
                BZoneInfo zoneInfo = new BZoneInfo(zoneIdentifier, (BStatusNumeric)out.newCopy(), ord, getFacets());
                zoneExt.add(comps[j].getName()+j, zoneInfo, 6);
              }
            }
            else //REMOVE IT IF IT COMES BACK IN RANGE
              if(zoneExt.get(comps[j].getName()+j) != null)
                zoneExt.remove(comps[j].getName()+j);

            //SKIP THIS ONE AND LOOP FOR THE NEXT COMPONENT
            if(getExcludeValues())
              //OUT OF THE LIMITS OF THE LOWER OR UPPER LIMIT
              if( (curr < lowerLimit) || (curr > upperLimit) )
                continue;


            // Only values kept by the exclusion check reach here; out-of-range points are still
            // listed in outOfRangeZones even when excluded.
            if (curr < min)
            {
              min = curr;
              minZone = zoneIdentifier;
            }
            if(curr > max)
            {
              max = curr;
              maxZone = zoneIdentifier;
            }
            sum += curr;
            count++;
          }
        }
      }
    }
    getMinZoneIdentifier().setValue(minZone);
    getMaxZoneIdentifier().setValue(maxZone);
    // With no counted values the infinite seeds would otherwise be published, so NaN marks min and
    // max as empty.
    if(min == Double.POSITIVE_INFINITY) min = Double.NaN;
    if(max == Double.NEGATIVE_INFINITY) max = Double.NaN;

    if(count != 0)
    {
      getSum().setValue(sum);
      // Average of counted values only, e.g. 70 and 74 give 72; below, a null status becomes ok
      // and any other status is kept.
      getAvg().setValue(sum / count);
      //STATUS UPDATES
      if(getAvg().getStatus().isNull())
        getAvg().setStatus(BStatus.ok);
      if(getSum().getStatus().isNull())
        getSum().setStatus(BStatus.ok);
    }
    else
    {
      // With nothing counted, the previous sum and average values stay in place and only their
      // status changes.
      getSum().setStatus(64);
      getAvg().setStatus(64);
    }
    setCount(count);
    getMin().setValue(min);
    getMax().setValue(max);
    // For example "2 of 10 zones out of range", where 10 counts all valid numeric points.
    String out1 = numOutOfRange + " of " + index + " zones out of range";
    zoneExt.set(
        zoneExt.getProperty("out"),
        BString.make(out1)
      );
  }
  
  public void doRefreshQuery()
  {
    result = (BIList)getPointQuery().get();
    // comps is resized with each new result because doCalculate walks result.size() entries of it.
    comps = new BComponent[result.size()];
    setNumberOfPoints(result.size());
    // Zone entries are keyed by position in the result, so they are all dropped when the result is
    // replaced.
    zoneExt.removeAll();
    BAbsTime nextTime = getNextRefreshTime();
    // A refresh time that has already passed is moved forward by one refresh interval.
    if(!nextTime.isAfter(Clock.time()))
      nextTime = nextTime.add(getRefreshQueryInterval());
    setNextRefreshTime(nextTime);
  }

  /* Constructors */
  public BMinMaxAvgBqlWithLimits()
  {
    initFields();
  }

  private final void initFields()
  {
    zoneExt = null;
  }
}
