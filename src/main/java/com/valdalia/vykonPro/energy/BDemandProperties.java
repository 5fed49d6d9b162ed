/*
 * Holds three maximum kW readings, overall, off-peak and on-peak, each paired with a timestamp
 * slot. The readings default to 0 with a min facet of 0, and the timestamps default to
 * BAbsTime.NULL. The struct only stores the values; no code here compares readings or updates a
 * maximum.
 */
package com.valdalia.vykonPro.energy;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BFacets;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDemandProperties extends BStruct
{
	/**
	 * Paired with maxKwTimestamp; the two are set separately, so keeping them consistent is up to
	 * the caller.
	 */
	public static final Property	maxKw			= newProperty(256, 0, BFacets.make("min", 0));
	public double		getMaxKw()				{ return getDouble(maxKw); }
	public void			setMaxKw(double v)		{ setDouble(maxKw, v, null); }

	/**
	 * BAbsTime.NULL by default, so a reading that has never been stamped can be told apart from a
	 * real time.
	 */
	public static final Property	maxKwTimestamp			= newProperty(256, BAbsTime.NULL, null);
	public BAbsTime		getMaxKwTimestamp()				{ return (BAbsTime)get(maxKwTimestamp); }
	public void			setMaxKwTimestamp(BAbsTime v)		{ set(maxKwTimestamp, v, null); }

	public static final Property	maxKwOffPeak			= newProperty(256, 0, BFacets.make("min", 0));
	public double		getMaxKwOffPeak()				{ return getDouble(maxKwOffPeak); }
	public void			setMaxKwOffPeak(double v)		{ setDouble(maxKwOffPeak, v, null); }

	public static final Property	maxKwOffPeakTimestamp			= newProperty(256, BAbsTime.NULL, null);
	public BAbsTime getMaxKwOffPeakTimestamp()				{ return (BAbsTime)get(maxKwOffPeakTimestamp); }
	public void			setMaxKwOffPeakTimestamp(BAbsTime v)		{ set(maxKwOffPeakTimestamp, v, null); }

	public static final Property	maxKwOnPeak			= newProperty(256, 0, BFacets.make("min", 0));
	public double		getMaxKwOnPeak()				{ return getDouble(maxKwOnPeak); }
	public void			setMaxKwOnPeak(double v)	{ setDouble(maxKwOnPeak, v, null); }

	public static final Property	maxKwOnPeakTimestamp			= newProperty(256, BAbsTime.NULL, null);
	public BAbsTime getMaxKwOnPeakTimestamp()				{ return (BAbsTime)get(maxKwOnPeakTimestamp); }
	public void			setMaxKwOnPeakTimestamp(BAbsTime v)	{ set(maxKwOnPeakTimestamp, v, null); }

	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BDemandProperties.class);

	
	/**
	 * The no-argument constructor leaves the readings at 0 and the timestamps at BAbsTime.NULL.
	 */
	public BDemandProperties(){}
	
	/**
	 * Arguments come in reading-then-timestamp pairs for overall, off-peak and on-peak, and each
	 * pair is set through its own setters.
	 */
	public BDemandProperties(double maxKw, BAbsTime maxKwTimestamp,
							double maxKwOffPeak, BAbsTime maxKwOffPeakTimestamp,
							double maxKwOnPeak,BAbsTime maxKwOnPeakTimestamp)
	{
		setMaxKw(maxKw);
		setMaxKwTimestamp(maxKwTimestamp);
		
		setMaxKwOffPeak(maxKwOffPeak);
		setMaxKwOffPeakTimestamp(maxKwOffPeakTimestamp);
		
		setMaxKwOnPeak(maxKwOnPeak);
		setMaxKwOnPeakTimestamp(maxKwOnPeakTimestamp);
		
	}
	

}
