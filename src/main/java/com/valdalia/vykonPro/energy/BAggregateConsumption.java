/*
 * Keeps a running total of how much up to ten numeric inputs have grown. started reads the
 * configured input count and takes a baseline reading of every input into lastVals. After that,
 * each calculate adds, for each of the first numValues inputs with valid, finite values, the
 * change since its last reading, or the whole value if it has no baseline. Input changes trigger
 * calculate automatically once the station is running and at steady state. resetTotal zeroes the
 * total and takes fresh baselines. The facets slot supplies the display facets for total and for
 * each input.
 */
package com.valdalia.vykonPro.energy;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAggregateConsumption extends BComponent
{
	/**
	 * Returned by getSlotFacets for total and for every slot whose name starts with "in", so units
	 * set here show on all inputs and on the result.
	 */
	public static final Property	facets			= newProperty(0, BFacets.DEFAULT, null);
	public BFacets		getFacets()				{ return (BFacets)get(facets); }
	public void			setFacets(BFacets v)	{ set(facets, v, null); }

	/**
	 * Number of inputs summed by doCalculate, with facets describing a range of 2 to 10. It takes
	 * effect through numValues when started runs or when the value changes at steady state.
	 */
	public static final Property	numberValues			= newProperty(0, 2, BFacets.makeInt(null, 2, 10));
	public int			getNumberValues()				{ return getInt(numberValues); }
	public void			setNumberValues(int v)			{ setInt(numberValues, v, null); }

////////////////AGGREGATE PROPERTY//////////////////////////////////
//
	public static final Property	total			= newProperty(265, new BStatusNumeric(), null);
	public BStatusNumeric		getTotal()				{ return (BStatusNumeric)get(total); }
	public void			setTotal(BStatusNumeric v)	{ set(total, v, null); }
//
////////////////END AGGREGATE PROPERTY//////////////////////////////////


////////////////INPUT PROPERTIES//////////////////////////////////
//
	public static final Property	in1			= newProperty(8, new BStatusNumeric(), null);
	public BStatusNumeric		getIn1()				{ return (BStatusNumeric)get(in1); }
	public void			setIn1(BStatusNumeric v)	{ set(in1, v, null); }

	public static final Property	in2			= newProperty(8, new BStatusNumeric(), null);
	public BStatusNumeric		getIn2()				{ return (BStatusNumeric)get(in2); }
	public void			setIn2(BStatusNumeric v)	{ set(in2, v, null); }

	public static final Property	in3			= newProperty(8, new BStatusNumeric(), null);
	public BStatusNumeric		getIn3()				{ return (BStatusNumeric)get(in3); }
	public void			setIn3(BStatusNumeric v)	{ set(in3, v, null); }

	public static final Property	in4			= newProperty(8, new BStatusNumeric(), null);
	public BStatusNumeric		getIn4()				{ return (BStatusNumeric)get(in4); }
	public void			setIn4(BStatusNumeric v)	{ set(in4, v, null); }

	public static final Property	in5			= newProperty(8, new BStatusNumeric(), null);
	public BStatusNumeric		getIn5()				{ return (BStatusNumeric)get(in5); }
	public void			setIn5(BStatusNumeric v)	{ set(in5, v, null); }

	public static final Property	in6			= newProperty(8, new BStatusNumeric(), null);
	public BStatusNumeric		getIn6()				{ return (BStatusNumeric)get(in6); }
	public void			setIn6(BStatusNumeric v)	{ set(in6, v, null); }

	public static final Property	in7			= newProperty(8, new BStatusNumeric(), null);
	public BStatusNumeric		getIn7()				{ return (BStatusNumeric)get(in7); }
	public void			setIn7(BStatusNumeric v)	{ set(in7, v, null); }

	public static final Property	in8			= newProperty(8, new BStatusNumeric(), null);
	public BStatusNumeric		getIn8()				{ return (BStatusNumeric)get(in8); }
	public void			setIn8(BStatusNumeric v)	{ set(in8, v, null); }

	public static final Property	in9			= newProperty(8, new BStatusNumeric(), null);
	public BStatusNumeric		getIn9()				{ return (BStatusNumeric)get(in9); }
	public void			setIn9(BStatusNumeric v)	{ set(in9, v, null); }

	public static final Property	in10			= newProperty(8, new BStatusNumeric(), null);
	public BStatusNumeric		getIn10()				{ return (BStatusNumeric)get(in10); }
	public void			setIn10(BStatusNumeric v)	{ set(in10, v, null); }
//
////////////////END INPUT PROPERTIES//////////////////////////////////

	public static final Action calculate	= newAction(4, null);
	public void			calculate()				{ invoke(calculate, null, null); }

	public static final Action resetTotal	= newAction(0, null);
	public void			resetTotal()				{ invoke(resetTotal, null, null); }

	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BAggregateConsumption.class);

	
	/**
	 * Return the slot's facets.
	 */
	public BFacets getSlotFacets(Slot slot)
	{
		// Any slot whose name starts with "in", plus total, shares the configured facets; all
		// other slots keep the default facets.
		if (!slot.equals(total) && !slot.getName().startsWith("in")) {
			return super.getSlotFacets(slot);
		}
		return getFacets();
	}
	public void changed(Property property, Context context)
	{
		super.changed(property, context);
		// Changes made while the station is still loading or the component is stopped are ignored;
		// started sets up the count and baselines for that case instead.
		if (Sys.atSteadyState() && isRunning())
		{
			if (property == numberValues) {
				initNumberValues();
			} else if (property.getName().startsWith("in")) {
				calculate();
			}

		}
	}
	
	public void started()
	{
		// numValues is set first, but storeLastValues baselines all ten inputs regardless, so
		// raising the count later finds a stored baseline ready.
		initNumberValues();
		storeLastValues();
	}

	public void doCalculate()
	{
		double sum = 0.0;
		
		// Inputs are numbered from 1; lastVals has 11 entries so index 0 goes unused.
		for (int i=1;i<=numValues;i++)
		{
			BStatusNumeric inVal = getInStatusValue(i);
			// An invalid or non-finite input is skipped without updating its baseline. When it
			// recovers, the change from its last good reading is added in one step; for example,
			// last 100 and back at 130 adds 30.
			if (!inVal.getStatus().isValid()) continue;
			
			double dVal = inVal.getValue();
			if (Double.isNaN(dVal) || dVal == Double.POSITIVE_INFINITY || dVal == Double.NEGATIVE_INFINITY) continue;
			double lastVal = lastVals[i];
			// Example: baseline 100, reading 105 adds 5. A reading of 90 adds -10, lowering the
			// total. A NaN baseline adds the full reading, for example 50.
			if (!Double.isNaN(lastVal)) {
				sum += (dVal - lastVal);
			} else {
				sum += dVal;
			}
			
			lastVals[i] = dVal;
		}
		
		// The sum is added to the existing total in place, through the BStatusNumeric held in the
		// slot, and its status is left as it was.
		getTotal().setValue(getTotal().getValue() + sum);

	}

	public void doResetTotal()
	{
		getTotal().setValue(0.0d);
		// Rebaselining after zeroing means the next calculate counts only growth after the reset,
		// not the inputs' whole current values.
		storeLastValues();
	}
	
	/**
	 * Maps 1 to 10 onto the input slots; any other number yields a new default BStatusNumeric.
	 */
	public final BStatusNumeric getInStatusValue(int input)
	{
		switch (input)
		{
		case 1:		return getIn1();
		case 2:		return getIn2();
		case 3:		return getIn3();
		case 4:		return getIn4();
		case 5:		return getIn5();
		case 6:		return getIn6();
		case 7:		return getIn7();
		case 8:		return getIn8();
		case 9:		return getIn9();
		case 10:	return getIn10();
		default:	return new BStatusNumeric();
		}
	}
	
	private final void storeLastValues()
	{
		for (int i = 1;i<=10;i++)
		{
			BStatusNumeric sn = getInStatusValue(i);
			double d = sn.getValue();
			// A null status or non-finite reading gives a NaN baseline, so the next calculate adds
			// that input's full value. A non-null status keeps its reading as the baseline even
			// when doCalculate would treat the input as invalid.
			if (sn.getStatus().isNull() ||
					Double.isNaN(d) ||
					d == Double.NEGATIVE_INFINITY ||
					d == Double.POSITIVE_INFINITY) {
				lastVals[i] = Double.NaN;
			} else {
				lastVals[i] = d;
			}
		}
	}
	
	private final void initNumberValues()
	{
		numValues = getNumberValues();
		int setFlags = 0;
		for (int i = 1;i<=10;i++)
		{
			// inputs beyond the configured count are hidden, the rest are shown in the summary
			if (i > numValues)
			{
				setFlags = 4;
			} else {
				setFlags = 8;
			}
			// A failure on one slot is swallowed and the loop goes on to the next input, so the
			// other inputs still get their flags.
			try {
				setFlags(getSlot("in"+i), setFlags, null);
			} catch (Exception e) {
				//Can't set the flags - do nothing.	
			}
		}
	}
	
	/**
	 * Cached copy of numberValues used by doCalculate; it is set to 2 in initFields and refreshed
	 * only by initNumberValues.
	 */
	private int numValues;
	
	/**
	 * Last accepted reading per input, indexed 1 to 10; NaN marks an input with no baseline.
	 */
	private double[] lastVals;
	
	private final void initFields()
	{
		numValues = 2;
		lastVals = new double[11];
	}
	
	public BAggregateConsumption()
	{
		initFields();
	}
}
