package com.valdalia.vykonPro.bql;

import javax.baja.bql.BIAggregator;
import javax.baja.sys.BDouble;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Simple BQL Aggregator: the sum of the durations in hours.
 *
 */

public class BRelTimeSumHours extends BObject implements BIAggregator{

  /**
   * Type for this class.
   */
  public static final Type TYPE = Sys.loadType(BRelTimeSumHours.class);

  private long sum;

//////////////////////////////////////////////////////////////////////////
// BObject
//////////////////////////////////////////////////////////////////////////

  /**
   * Class type information.
   */
  public Type getType() { return TYPE; }

//////////////////////////////////////////////////////////////////////////
// BRelTimeSumHours
//////////////////////////////////////////////////////////////////////////

  public void aggregate(BRelTime value){

    sum += value.getMillis();

  }

  public BDouble commit(){

    // Divides by one hour, 3,600,000 ms; floating division keeps fractions, so 90 minutes
    // (5,400,000 ms) gives 1.5.
    return BDouble.make(sum / (double)BRelTime.makeHours(1).getMillis());

  }

//////////////////////////////////////////////////////////////////////////
// Initialization
//////////////////////////////////////////////////////////////////////////

   private void initFields()
   {
      // The sum starts at zero for each new aggregator.
      sum = 0;
   }

  // Creating a new BRelTimeSumHours (AKA default constructor)
   public BRelTimeSumHours() { initFields(); }

}
