/*
 * Holds six kWh figures in one struct: overall, off-peak and on-peak totals, plus monthly overall,
 * off-peak and on-peak amounts. Each is a double defaulting to 0 with a min facet of 0. There is
 * no logic beyond getters, setters and a constructor that fills all six at once.
 */
package com.valdalia.vykonPro.energy;

import javax.baja.sys.BFacets;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BConsumptionProperties extends BStruct
{
	/**
	 * The three total slots and the three monthly slots are independent values; nothing here keeps
	 * the off-peak and on-peak parts consistent with the overall figures.
	 */
	public static final Property	kwhTotal			= newProperty(256, 0, BFacets.make("min", 0));
	public double		getKwhTotal()				{ return getDouble(kwhTotal); }
	public void			setKwhTotal(double v)		{ setDouble(kwhTotal, v, null); }

	public static final Property	kwhOffPeakTotal			= newProperty(256, 0, BFacets.make("min", 0));
	public double		getKwhOffPeakTotal()				{ return getDouble(kwhOffPeakTotal); }
	public void			setKwhOffPeakTotal(double v)		{ setDouble(kwhOffPeakTotal, v, null); }

	public static final Property	kwhOnPeakTotal			= newProperty(256, 0, BFacets.make("min", 0));
	public double		getKwhOnPeakTotal()				{ return getDouble(kwhOnPeakTotal); }
	public void			setKwhOnPeakTotal(double v)		{ setDouble(kwhOnPeakTotal, v, null); }

	public static final Property	monthlyKwh			= newProperty(256, 0, BFacets.make("min", 0));
	public double		getMonthlyKwh()				{ return getDouble(monthlyKwh); }
	public void			setMonthlyKwh(double v)		{ setDouble(monthlyKwh, v, null); }

	public static final Property	monthlyKwhOffPeak			= newProperty(256, 0, BFacets.make("min", 0));
	public double		getMonthlyKwhOffPeak()				{ return getDouble(monthlyKwhOffPeak); }
	public void			setMonthlyKwhOffPeak(double v)		{ setDouble(monthlyKwhOffPeak, v, null); }

	public static final Property	monthlyKwhOnPeak			= newProperty(256, 0, BFacets.make("min", 0));
	public double		getMonthlyKwhOnPeak()				{ return getDouble(monthlyKwhOnPeak); }
	public void			setMonthlyKwhOnPeak(double v)	{ setDouble(monthlyKwhOnPeak, v, null); }

	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BConsumptionProperties.class);

	
	/**
	 * The no-argument constructor leaves all six figures at 0.
	 */
	public BConsumptionProperties(){}
	
	/**
	 * Sets the six figures in the order they are declared, using the same setters as any later
	 * caller.
	 */
	public BConsumptionProperties(double kwhTotal, double kwhOffPeakTotal, double kwhOnPeakTotal,
			double monthlyKwh,double monthlyKwhOffPeak,double monthlyKwhOnPeak)
	{
		setKwhTotal(kwhTotal);
		setKwhOffPeakTotal(kwhOffPeakTotal);
		setKwhOnPeakTotal(kwhOnPeakTotal);
		
		setMonthlyKwh(monthlyKwh);
		setMonthlyKwhOffPeak(monthlyKwhOffPeak);
		setMonthlyKwhOnPeak(monthlyKwhOnPeak);
		
	}
	

}
