/*
 * BQL aggregator that sums how long a boolean value stays equal to a check state, using
 * timestamped records. In the plain form, timing begins at the first record that matches the check
 * state. The rollup form computes, for every record, the hourly, daily, weekly, monthly or yearly
 * period that holds its timestamp. If its first record already matches, time from the period start
 * is credited. In both forms, a change away from the check state adds the time since startOf to
 * elapsed, and a change into it moves startOf forward. commit reads range and checkState, which
 * only the rollup form sets.
 */
package com.valdalia.vykonPro.bql;

import com.tridium.bql.BBqlTime;

import javax.baja.bql.BIAggregator;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.BTime;
import javax.baja.sys.BWeekday;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BAbsTimeRange;

/**
 * Simple BQL Aggregator meant to work with Cycles.
 *
 * Cycles is passed the exact record timestamp.
 * Calculate the elapsed time and determine if this indicates a run period?
 * A run period starts when startCheck==current and ends when startCheck==not(current)
 *
 */

public class BRuntime extends BObject implements BIAggregator{

	/**
	 * startOf marks the start of the current interval, range is the period of the latest record,
	 * elapsed totals closed intervals, and lastElapsed holds the commit result.
	 */
	private BAbsTime startOf;
	private BAbsTimeRange range;
	private boolean checkState;
	private boolean currentState;
	private boolean firstRecord;
	private BRelTime elapsed;
	private BRelTime lastElapsed;

//////////////////////////////////////////////////////////////////////////
// BObject
//////////////////////////////////////////////////////////////////////////

/**
 * Class type information.
 */
 public Type getType() { return TYPE; }

//////////////////////////////////////////////////////////////////////////
// BRuntime
//////////////////////////////////////////////////////////////////////////
 
	public void aggregate(BBoolean valueCheck, BAbsTime timestamp, BBoolean value){

		aggregate(valueCheck.getBoolean(), timestamp, value.getBoolean());
		
	}

	public void aggregate(boolean valueCheck, BAbsTime timestamp, BBoolean value){

		aggregate(valueCheck, timestamp, value.getBoolean());
		
	}

	public void aggregate(BBoolean valueCheck, BAbsTime timestamp, boolean value){

		aggregate(valueCheck.getBoolean(), timestamp, value);
		
	}

/**
 * This aggregate method was meant to be used without additional rollup parameters.
 * Initialize your page with a rollup to specify the start and stop for records.
 */
 public void aggregate(boolean valueCheck, BAbsTime timestamp, boolean value){

	  // While startOf is NULL, records are ignored until one matches valueCheck.
	  if(startOf == BAbsTime.NULL){

		  if (value == valueCheck) {

				startOf = timestamp;
				currentState = value;

		  }
	   } else if(currentState != value){
			// Leaving the check state closes the interval. With check true and startOf at 10:00, a
			// false record at 10:30 adds 30 minutes.
			if(currentState == valueCheck){

				long delta = timestamp.getMillis() - startOf.getMillis();

				elapsed = BRelTime.make(elapsed.getMillis() + delta);

				currentState = value;

					} else if(currentState != valueCheck){

						// Entering the check state opens a new interval at this record's time.
						currentState = value;
						startOf = timestamp;

					}
	   }
		
	}
 
	/**
	 * This aggregate method was meant to be used rollup parameters.
	 * Initialize your page with a dummy query targeting a record you know for sure is in the beginning of a report's rollup period.
	 */
	
	 public void aggregate(BString rollup, BBoolean valueCheck, BAbsTime timestamp, BBoolean value){

		aggregate(rollup.toString(), valueCheck.getBoolean(), timestamp, value.getBoolean());
			
	}
	 
 public void aggregate(String rollup, boolean valueCheck, BAbsTime timestamp, boolean value){
		  
	  // The range is recomputed for every record, so commit uses the period of the last record.
	  range = calcRollup(rollup, timestamp);
	  
	  checkState = valueCheck;
	  
	  if(firstRecord){

		  // Suppose a first record is true at 06:00 under a daily rollup with check true. Then 6
		  // hours are credited and startOf becomes 06:00. A false record at 08:00 later adds 2
		  // more hours.
		  if(value == valueCheck){
								
			  startOf = range.getStartTime();
			  currentState = value;
			  long delta = timestamp.getMillis() - startOf.getMillis();
			  elapsed = BRelTime.make(delta);
			  System.out.println("aggregate startOf="+startOf+" | tstamp="+timestamp+" | value="+value+" | elapsed="+elapsed);
			  startOf = timestamp;

		  } else {
			  
			  // A first record that does not match only seeds the state, and elapsed stays at its
			  // initial value.
			  startOf = timestamp;
			  currentState = value;
			  System.out.println("aggregate firstRecord tstamp="+timestamp+" | value="+value);
			  
		  }
	
		  firstRecord = false;

	  } else if(currentState != value){

		  if(currentState == valueCheck){

			  long delta = timestamp.getMillis() - startOf.getMillis();

			  elapsed = BRelTime.make(elapsed.getMillis() + delta);

			  currentState = value;

			  System.out.println("aggregate startOf="+startOf+" | tstamp="+timestamp+" | value="+value+" | elapsed="+elapsed);

		  } else if(currentState != valueCheck){

			  currentState = value;
	
			  startOf = timestamp;

		    }
	  } else {
	
		  // A value that has not changed leaves all state untouched, because only transitions
		  // matter.
		  System.out.println("aggregate skipping tstamp="+timestamp+" | value="+value);
		  
	  	
	  }
		 
		
	}
 
 public BAbsTimeRange calcRollup(String rollup, BAbsTime timestamp){

		// Any unrecognised rollup string leaves the range spanning from DEFAULT to END_OF_TIME.
		BAbsTime startRange = BAbsTime.DEFAULT;
		BAbsTime endRange = BAbsTime.END_OF_TIME;

		if (rollup.equals("hourly")){

			  startRange = BAbsTime.make(timestamp, BTime.make(timestamp.getHour(), 0, 0, 0));
			  // The hour is truncated and the end falls one millisecond before the next hour. For
			  // example, 14:25 gives a range from 14:00:00.000 to 14:59:59.999.
			  endRange = startRange.add(BRelTime.makeHours(1)).subtract(BRelTime.make(1L));
			
		 } else if (rollup.equals("daily")){ 
			  
			startRange = BBqlTime.startofday(timestamp);
			endRange = BBqlTime.endofday(timestamp);

		  } else if (rollup.equals("weekly")){ 

			  BWeekday weekStart = BWeekday.getFirstDayOfWeek(null);

			  BAbsTime weekstart;

			  // Off the first day of the week, the code steps back to the previous such weekday.
			  // The range runs from that day's midnight to one millisecond before the next one.
			  if(timestamp.getWeekday() != BWeekday.getFirstDayOfWeek(null)){

				  weekstart = timestamp.prev(weekStart);

			  } else {

				  weekstart = timestamp;

				  }

				  startRange = BAbsTime.make(weekstart, BTime.MIDNIGHT);
				  endRange = startRange.next(weekStart).subtract(BRelTime.make(1L));

		  } else if (rollup.equals("monthly")){ 
			
				startRange = BBqlTime.startofmonth(timestamp);
				endRange = BBqlTime.endofmonth(timestamp);

		  } else if (rollup.equals("yearly")){ 

				startRange = BBqlTime.startofyear(timestamp);
				endRange = BBqlTime.endofyear(timestamp);

		 }

		return new BAbsTimeRange(startRange, endRange);

 	}

 public BRelTime commit(){

	  lastElapsed = elapsed;
	  // If the state is still in the check state, the open interval is counted up to the range
	  // end. A true record at 22:00 under a daily rollup adds the time until end of day. The
	  // fields are not reset.
	  if(currentState == checkState){

		  long delta = range.getEndTime().getMillis()-startOf.getMillis();
		  
		  lastElapsed = BRelTime.make(elapsed.getMillis() + delta);
		  System.out.println("commit startOf="+startOf+" | end="+range.getEndTime()+" | value="+currentState+" | elapsed="+elapsed+" | lastElapsed="+lastElapsed);

	  }
	  
	 return lastElapsed;
 
 }

//////////////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////////////
  /**
   * Type for this object.
   */
  public static final Type TYPE = Sys.loadType(BRuntime.class);

//////////////////////////////////////////////////////////////////////////
// Initialization
//////////////////////////////////////////////////////////////////////////
  private final void initFields(){

    // startOf at NULL and firstRecord at true put the plain and rollup forms in their
    // waiting-for-first-record state.
    startOf = BAbsTime.NULL;
    range = new BAbsTimeRange();
    firstRecord = true;
    elapsed = BRelTime.DEFAULT;
    lastElapsed = BRelTime.DEFAULT;

  }
  public BRuntime() {
  	initFields();
  }

}
