/*
 * Static BQL helper functions that turn schedule entries and point values into display strings,
 * printing each value with facets so that units or enum text can appear. The schedule formatters
 * cast the root schedule to BWeeklySchedule to get its facets. They then walk the time entries in
 * order, writing "value from start to finish" for each. isToday checks whether a weekday
 * schedule's set holds the clock's current weekday. The two showFacets overloads fall back to
 * plain toString when no facets are set.
 */
package com.valdalia.vykonPro.bql;

import javax.baja.control.BControlPoint;
import javax.baja.schedule.BDailySchedule;
import javax.baja.schedule.BDaySchedule;
import javax.baja.schedule.BTimeSchedule;
import javax.baja.schedule.BWeekSchedule;
import javax.baja.schedule.BWeekdaySchedule;
import javax.baja.schedule.BWeeklySchedule;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BWeekday;
import javax.baja.sys.Clock;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Random collection of BQL methods.
 *
 */
public class BLib
  extends BObject
{

////////////////////////////////////////////////////////////////
// Type Information
////////////////////////////////////////////////////////////////

  /**
   * Type for this class.
   */
  public static final Type TYPE = Sys.loadType(BLib.class);

  /**
   * One-element array holding the BCycles aggregator type; the runtime array below does the same
   * for BRuntime.
   */
  public static final Type[] cycles = new Type[] { BCycles.TYPE };

  public static final Type[] runtime = new Type[] { BRuntime.TYPE };


  /**
   * Get the runtime type.
   */
  public Type getType() { return TYPE; }

//////////////////////////////////////////////////////////////////////////
// Static Functions
//////////////////////////////////////////////////////////////////////////

/**
 * Function for formatting facets on Time Schedule event string.
 */
  public static BString tsEvent(BObject object, BTimeSchedule dSch) {
    
    // The cast requires the root schedule to be a BWeeklySchedule; any other root throws
    // ClassCastException. Its facets decide how the effective value is rendered.
    BWeeklySchedule s = (BWeeklySchedule)dSch.getRootSchedule();
    BFacets facets = s.getFacets();
    StringBuffer buf = new StringBuffer();
    buf.append(dSch.getEffectiveValue().getValueValue().toString(facets)+" from ");
    buf.append(dSch.getStart()+" to "+dSch.getFinish());
    // trim only strips whitespace at the ends.
    return BString.make(buf.toString().trim());
    
}

/**
 * Function for formatting facets on Daily Schedule events string.
 */
  public static BString dsEvent(BObject object, BDailySchedule dSch) {
    
    BWeeklySchedule s = (BWeeklySchedule)dSch.getRootSchedule();
    BFacets facets = s.getFacets();

    StringBuffer buf = new StringBuffer();

    // Entries come back in time order, and a day with no entries yields an empty string.
    BTimeSchedule[] array = dSch.getDay().getTimesInOrder();
    for(int i=0;i<array.length;i++){

      // The separator goes only before the second and later entries, so two entries give "A from
      // s1 to f1 | B from s2 to f2" with no leading bar.
      if(i!=0){
        buf.append(" | ");
      }
    
      buf.append(array[i].getEffectiveValue().getValueValue().toString(facets)+" from ");
      buf.append(array[i].getStart()+" to "+array[i].getFinish());      

     }

      return BString.make(buf.toString().trim());
    
    }

/**
 * Function for formatting facets on Day Schedule events string.
 */
  public static BString dEvent(BObject object, BDaySchedule dSch) {
    
    BWeeklySchedule s = (BWeeklySchedule)dSch.getRootSchedule();
    BFacets facets = s.getFacets();

    StringBuffer buf = new StringBuffer();

    // Same as dsEvent, but the times are read straight from the day schedule instead of through
    // getDay().
    BTimeSchedule[] array = dSch.getTimesInOrder();
    for(int i=0;i<array.length;i++){

      if(i!=0){
        buf.append(" | ");
      }
    
      buf.append(array[i].getEffectiveValue().getValueValue().toString(facets)+" from ");
      buf.append(array[i].getStart()+" to "+array[i].getFinish());      

     }

      return BString.make(buf.toString().trim());
    
    }

/**
 * Function for formatting facets on Week Schedule events string.
 */
  public static BString wsEvent(BObject object, BWeekSchedule wSch) {
    
    BWeeklySchedule s = (BWeeklySchedule)wSch.getRootSchedule();
    BFacets facets = s.getFacets();

    StringBuffer buf = new StringBuffer();

    // Each daily schedule is written as its display name plus a space, followed by its entries.
    BDailySchedule[] wArray = wSch.schedulesInOrder(null);
    for(int i=0;i<wArray.length;i++){

      if(i!=0){
        buf.append(" | ");
      }
    
      buf.append(wArray[i].getDisplayName(null)+' ');
      BTimeSchedule[] dArray = wArray[i].getDay().getTimesInOrder();
	      // Entries within one day are joined with " , ", and days are joined with " | ". For
	      // example, "<day> A from s1 to f1 , B from s2 to f2 | <day> ...".
	      for(int j=0;j<dArray.length;j++){
	      	
	        if(j!=0){
	          buf.append(" , ");
	        }
	      
	        buf.append(dArray[j].getEffectiveValue().getValueValue().toString(facets)+" from ");
	        buf.append(dArray[j].getStart()+" to "+dArray[j].getFinish());      

	       }
    }

    // trim also drops the space left after the name of a last day that has no entries.
    return BString.make(buf.toString().trim());
    
  }

/**
 * Returns true if contained BWeekdays equals current JVM weekday.
 */
  public static BBoolean isToday(BObject object, BWeekdaySchedule wSch) {
    
    BAbsTime time = Clock.time();
    BWeekday today = time.getWeekday();
    
    // The current weekday's ordinal is looked up in the schedule's weekday set, so the answer
    // follows the station clock rather than the schedule's own timing.
    return BBoolean.make(wSch.getSet().contains(today.getOrdinal()));
  
    
  }

/**
 * Function for getting the string value of a point with correct facets.
 */
 public static BString showFacets(BObject object, BControlPoint point){

    // A point with null or BFacets.NULL facets is printed with plain toString, without facet
    // formatting.
    if((point.getFacets()==null)||(point.getFacets()==BFacets.NULL)){    
      return BString.make(point.getOutStatusValue().getValueValue().toString());
    } else {
      BFacets facets = point.getFacets();
      BValue value = point.getOutStatusValue().getValueValue();

      return BString.make(value.toString(facets));
    }

  }

/**
 * Function for getting the string value of a status value with correct facets.
 */
 public static BString showFacets(BObject object, BStatusValue value){
 
    // Same fallback as the control point overload, but the facets come from the status value
    // itself.
    if((value.getStatusValueFacets() == null)||(value.getStatusValueFacets() == BFacets.NULL)){    
      return BString.make(value.getValueValue().toString());
    } else {
      BFacets facets = value.getStatusValueFacets();

      return BString.make(value.getValueValue().toString(facets));
    }

  }

}
