package com.valdalia.vykonPro.util;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTimeRange;

public class BTimeOfDay extends BStruct {

  /*-
  class BTimeOfDay 
  {

     // Time Range
     property timeRange : BTimeRange 
        default{[new BTimeRange()]}

  }
  -*/

	/*-+ vykonPro.BTimeOfDay(0x85d3118322b44164) +-*/
	/* Generated Code - DO NOT EDIT THIS COMMENT BLOCK */
	/**
	  * Slot for the {@code timeRange} property.
	  * Time Range @see com.valdalia.vykonPro.util.BTimeOfDay#getTimeRange @see com.valdalia.vykonPro.util.BTimeOfDay#setTimeRange
	  */
	public static final Property timeRange = newProperty(0, new BTimeRange(), null);

	/**
	  * Get the {@code timeRange} property.
	  * Time Range @see com.valdalia.vykonPro.util.BTimeOfDay#timeRange
	  */
	public BTimeRange getTimeRange() { return (BTimeRange)get(timeRange); }

	/**
	  * Set the {@code timeRange} property.
	  * Time Range @see com.valdalia.vykonPro.util.BTimeOfDay#timeRange
	  */
	public void setTimeRange(BTimeRange v) { set(timeRange, v, null); }

	//////////////////////////////////////////////////////////////////
	// Type
	//////////////////////////////////////////////////////////////////

	/**
	  * Get the Type.
	  * @see com.valdalia.vykonPro.util.BTimeOfDay#TYPE
	  */
	@Override
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BTimeOfDay.class);
/*+ // END BAJA AUTO GENERATED CODE +*/

	public  BTimeOfDay()
	{
		// Default constructor.
		setTimeRange(new BTimeRange());		
	}
	
	public  BTimeOfDay(BTimeRange timeRange)
	{
		// Copies the start and end time of the given range.
		setTimeRange(new BTimeRange(timeRange.getStartTime(), timeRange.getEndTime()));		
	}
	
}
