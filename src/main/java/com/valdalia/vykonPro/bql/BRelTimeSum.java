package com.valdalia.vykonPro.bql;

import javax.baja.bql.BIAggregator;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Simple BQL Aggregator: the sum of the durations.
 *
 */

public class BRelTimeSum extends BObject implements BIAggregator{

  /**
   * Type for this class.
   */
  public static final Type TYPE = Sys.loadType(BRelTimeSum.class);

  private long sum;

//////////////////////////////////////////////////////////////////////////
// BObject
//////////////////////////////////////////////////////////////////////////

  /**
   * Class type information.
   */
  public Type getType() { return TYPE; }

//////////////////////////////////////////////////////////////////////////
// BRelTimeSum
//////////////////////////////////////////////////////////////////////////

  public void aggregate(BRelTime value){

    // Durations are summed in milliseconds, so a negative duration lowers the total.
    sum += value.getMillis();

  }

  public BRelTime commit(){

    // Returns the total as a duration; when no rows were aggregated it returns zero.
    return BRelTime.make(sum);

  }

//////////////////////////////////////////////////////////////////////////
// Initialization
//////////////////////////////////////////////////////////////////////////

   private void initFields()
   {
      // The sum starts at zero for each new aggregator.
      sum = 0;
   }

  // Creating a new BRelTimeSum (AKA default constructor)
   public BRelTimeSum() { initFields(); }

}
