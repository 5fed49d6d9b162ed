package com.valdalia.vykonPro.bql;

import javax.baja.bql.BIAggregator;
import javax.baja.sys.BDouble;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Simple BQL Aggregator: the sum of the durations in days.
 *
 */

public class BRelTimeSumDays extends BObject implements BIAggregator{

  /**
   * Type for this class.
   */
  public static final Type TYPE = Sys.loadType(BRelTimeSumDays.class);

  private long sum;

//////////////////////////////////////////////////////////////////////////
// BObject
//////////////////////////////////////////////////////////////////////////

  /**
   * Class type information.
   */
  public Type getType() { return TYPE; }

//////////////////////////////////////////////////////////////////////////
// BRelTimeSumDays
//////////////////////////////////////////////////////////////////////////

  public void aggregate(BRelTime value){

    sum += value.getMillis();

  }

  public BDouble commit(){

    // Divides by one day, 86,400,000 ms; floating division keeps fractions, so 36 hours
    // (129,600,000 ms) gives 1.5.
    return BDouble.make(sum / (double)BRelTime.makeDays(1).getMillis());

  }

//////////////////////////////////////////////////////////////////////////
// Initialization
//////////////////////////////////////////////////////////////////////////

   private void initFields()
   {
      // The sum starts at zero for each new aggregator.
      sum = 0;
   }

  // Creating a new BRelTimeSumDays (AKA default constructor)
   public BRelTimeSumDays() { initFields(); }

}
