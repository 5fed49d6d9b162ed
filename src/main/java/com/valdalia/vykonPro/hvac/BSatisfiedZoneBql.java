package com.valdalia.vykonPro.hvac;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BSatisfiedZoneBql extends BMinMaxAvgBql
 * but  also has an upper and a lower limit.  The result is
 * the number of zones found between the upper and lower limits.
 *   
 */
public class BSatisfiedZoneBql extends BMinMaxAvgBql
{
/*
 -=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-
         UpperLimit 
 -=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-
*/
	public BStatusNumeric getUpperLimit() { return (BStatusNumeric) get(upperLimit); }
	public void setUpperLimit(BStatusNumeric v) { set(upperLimit, v, null); }

	@Override 
	public BFacets getSlotFacets( Slot slot )
	{
		// The limits use this component's own facets, so they show the same units as the zone
		// values they are compared with.
		if( slot.equals(upperLimit) || slot.equals(lowerLimit) )
			return getFacets();

		return super.getSlotFacets(slot);
	}

	/**
	 * With the defaults the satisfied band is 60 to 80. A zone reading 70 is counted, and zones
	 * reading exactly 60 or 80 are not.
	 */
	public static final Property upperLimit = newProperty(256, new BStatusNumeric (80), null); 
/*
 -=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-
         LowerLimit 
 -=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-
*/
	public BStatusNumeric getLowerLimit() { return (BStatusNumeric) get(lowerLimit); }
	public void setLowerLimit(BStatusNumeric v) { set(lowerLimit, v, null); }

	public static final Property lowerLimit = newProperty(256, new BStatusNumeric (60), null); 
/*
 -=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-
         SatisfiedZones 
 -=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-
*/
	public int getSatisfiedZones() { return getInt(satisfiedZones); }
	public void setSatisfiedZones(int v) { setInt(satisfiedZones, v, null); }

	public static final Property satisfiedZones = newProperty(3, 0, null);

/*
 -=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-
         Type 
 -=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-
*/
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BSatisfiedZoneBql.class);

	// computes min/max/avg/sum over the queried zones and counts
	// the zones lying between the lower and upper limits
	@Override 
	public void doCalculate()
		throws Exception
	{
		if( !getEnabled() )
			return;

		if (!getStatus().isOk())
		{
			// When the status is not ok, checkForService gets one chance to recover it, and the
			// status is tested again before the pass is skipped.
			checkForService();
			if (!getStatus().isOk() )
			{
				initCalcTicket();
				return;
			}
		}

		if( getPointQuery().isNull() )
		{
			initCalcTicket();
			return;
		}

		if (result == null)
		{
			initCalcTicket();
			return;
		}

		int cnt = 0;
		double sum = 0.0;
		// Starting from the infinities lets the first valid value become both the minimum and the
		// maximum.
		double min = Double.POSITIVE_INFINITY;
		double max = Double.NEGATIVE_INFINITY;
		String minZoneIdFound = "";
		String maxZoneIdFound = "";
		int satisfied = 0;
		double ul = getUpperLimit().getValue();
		double ll = getLowerLimit().getValue();

		initCalcTicket();
		result.list(comps);
		
		// Components are leased for one update interval plus one second so they stay active until
		// the next pass. For example, a 60 s interval leases them for 61 000 ms.
		BComponent.lease(comps, 0, getUpdateValuesInterval().getMillis() + 1000);

		for (int i = 0; i < result.size(); i++)
		{
			// check the comp to make sure it has a slot called out
			if ((comps[i].get("out") == null) || (!comps[i].get("out").getType().is(BStatusNumeric.TYPE)))
			{
				continue;
			}

			// now make sure the status of the numeric is valid and the value is a number
			BStatusNumeric out = (BStatusNumeric) comps[i].get("out");
			// A zone with an invalid status is left out of every total, including the satisfied
			// count.
			if (out.getStatus().isValid() && BDouble.make(out.getValue()) != BDouble.NaN)
			{
				double outVal = out.getValue();
				// check to see if it is a minimum zone value
				if (outVal < min)
				{
					min = outVal;
					minZoneIdFound = getZoneIdentifierFormat().format(comps[i]);
				}

				// check to see if it is a maximum zone value
				if (outVal > max)
				{
					max = outVal;
					maxZoneIdFound = getZoneIdentifierFormat().format(comps[i]);
				}

				// now calc the sum and increment the count
				sum += outVal;
				cnt++;
				
				// Both limits are exclusive, so a value equal to either limit is not counted as
				// satisfied.
				if( outVal > ll && outVal < ul )
					satisfied++;
			}
		}

		// set the min zone value and max zone value ord's
		getMinZoneIdentifier().setValue(minZoneIdFound);
		getMaxZoneIdentifier().setValue(maxZoneIdFound);

		// Double.POSITIVE_INFINITY becomes Double.NaN
		if( min == Double.POSITIVE_INFINITY )
			min = Double.NaN;

		// Double.NEGATIVE_INFINITY becomes Double.NaN
		if( max == Double.NEGATIVE_INFINITY )
			max = Double.NaN; 
			
		// With no valid zones, count and satisfiedZones become 0 and min and max are written as
		// NaN. Sum and avg only get null status and keep their old values.
		if( cnt != 0 )
		{
			getSum().setValue(sum);
			getAvg().setValue(sum / cnt);
			// mark avg and sum as ok rather than null
			if( getAvg().getStatus().isNull() )
				getAvg().setStatus(BStatus.ok);
			if( getSum().getStatus().isNull() )
				getSum().setStatus(BStatus.ok);
		}
		else
		{
			getSum().setStatus(BStatus.NULL);
			getAvg().setStatus(BStatus.NULL);
		}
		
		// set the values
		setCount( cnt );
		getMin().setValue(min);
		getMax().setValue(max);
		setSatisfiedZones(satisfied);
	}
}
