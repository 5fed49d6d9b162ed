/*
 * BQL aggregator that counts changes in a stream of boolean values. Each aggregate call compares
 * the new value with the last one stored, and the first value only seeds the state. The
 * one-argument form counts every change, while the two-argument form counts only changes into the
 * target value. commit returns the count as a BLong and does not reset it. Both forms share the
 * same fields.
 */
package com.valdalia.vykonPro.bql;

import javax.baja.bql.BIAggregator;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BLong;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Simple BQL Aggregator
 *
 */

public class BCycles extends BObject implements BIAggregator{

  /**
   * Type for this class.
   */
  public static final Type TYPE = Sys.loadType(BCycles.class);

  /**
   * cycles holds the transition count, currentState holds the last value seen, and initialized
   * stays false until the first value arrives.
   */
  private long cycles;
  private boolean currentState;
  private boolean initialized;

//////////////////////////////////////////////////////////////////////////
// BObject
//////////////////////////////////////////////////////////////////////////

  /**
   * Class type information.
   */
  public Type getType() { return TYPE; }

//////////////////////////////////////////////////////////////////////////
// BCycles
//////////////////////////////////////////////////////////////////////////

  public void aggregate(BBoolean value){
    aggregate(value.getBoolean());
  }

  public void aggregate(boolean value){

    // The first value is never counted. For example, false, true, true, false counts changes at
    // the second and fourth values, giving 2.
    if(!initialized){

      currentState = value;
      initialized = true;

    } else {
    
      if(currentState != value){
      
        cycles++;
      
      }

    currentState = value;
    
    }
    
  }

  public void aggregate(BBoolean target, BBoolean value){
  
    aggregate(target.getBoolean(), value.getBoolean());
    
  }

  public void aggregate(boolean target, boolean value){

    if(!initialized){

      currentState = value;
      initialized = true;

    } else {

      // Only changes that end at the target value count. With target true, the sequence false,
      // true, false, true gives 2.
      if((currentState != value)&&(value==target)){
      
        cycles++;
        
      }

    currentState = value;

    }
    
  }

  public BLong commit(){
  
    return BLong.make(cycles);
    
  }

//////////////////////////////////////////////////////////////////////////
// Initialization
//////////////////////////////////////////////////////////////////////////

   private void initFields()
   {
      cycles = 0;
      initialized = false;
   }

  // Creating a new BCycles (AKA default constructor)
   public BCycles() { initFields(); }

}
