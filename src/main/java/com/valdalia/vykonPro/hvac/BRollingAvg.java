package com.valdalia.vykonPro.hvac;

import com.valdalia.vykonPro.enums.BInUseEnum;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.control.BNumericPoint;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * Samples input once per sampleRate, keeps the last sampleCount samples with the newest first, and
 * outputs their mean along with the average and largest change between consecutive usable samples.
 */
@NiagaraType
/*
 * Rolling Average
 */

/*
 * The rolling average function calculates the average of a group of input values over time. These calculations
 * are done at a predefined sample rate and number of samples.
 */

@NiagaraProperties
(
	{	
		@NiagaraProperty
		(
			name = "input",
			type = "BStatusNumeric",
			defaultValue = "new BStatusNumeric()",
			flags = 10
		),
		@NiagaraProperty
		(
			name = "propagateFlags",
			type = "BStatus",
			defaultValue = "BStatus.ok"
		),		
		@NiagaraProperty
		(
			name = "deviationFacets",
			type = "BFacets",
			defaultValue = "BFacets.makeNumeric(BUnit.DEFAULT, 1)"
		),
		@NiagaraProperty
		(
			name = "averageDeviation",
			type = "BStatusNumeric",
			defaultValue = "new BStatusNumeric()",
			flags = 11
		),
		@NiagaraProperty
		(
			name = "maximumDeviation",
			type = "BStatusNumeric",
			defaultValue = "new BStatusNumeric()",
			flags = 11
		),
		@NiagaraProperty
		(
			name = "inServiceFacets",
			type = "BFacets",
			defaultValue = "BFacets.makeBoolean()"
		),
		@NiagaraProperty
		(
			name = "inService",
			type = "BStatusBoolean",
			defaultValue = "new BStatusBoolean()",
			flags = 8
		),
		@NiagaraProperty
		(
			name = "masterSelected",
			type = "boolean",
			defaultValue = "false",
			flags = 65
		),
		@NiagaraProperty
		(
			name = "masterInUse",
			type = "BDynamicEnum",
			defaultValue = "BDynamicEnum.make(0)",
			flags = 65
		), 
		@NiagaraProperty
		(
			name = "sampleCount",
			type = "BInteger",
			defaultValue = "BInteger.make(12)",
			facets = {@Facet(name = "BFacets.MIN", value = "BInteger.make(2)"),
					@Facet(name = "BFacets.MAX", value = "BInteger.make(60)")},
			flags = 8
		),
		@NiagaraProperty
		(
			name = "sampleRate",
			type = "BRelTime",
			defaultValue = "BRelTime.makeSeconds(5)",
			facets = {@Facet(name = "BFacets.MIN", value = "BRelTime.makeSeconds(1)")},
			flags = 8
		),
		@NiagaraProperty
		(
			name = "debug",
			type = "boolean",
			defaultValue = "false",
			flags = 4
		)
	}	
)
@NiagaraActions
(
	{
		// calculate is invoked by the one-shot clock ticket and reschedules itself; reset discards
		// all stored samples and takes a fresh one.
		@NiagaraAction
		(
			name = "calculate",
			flags = 4
		),
		@NiagaraAction
		(
			name = "reset",
			flags = 256
		)
	}
)

public class BRollingAvg 
	extends BNumericPoint
{
	/*---------------------------------------------------------------
	 * AX properties
	 *----------------------------------------------------------------*/

 	/*-begin-BRollingAvg.input-*/
 	/**
	* Slot for the input property.
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#getInput
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#setInput
	*/
	public static final Property input = newProperty(10, new BStatusNumeric(), null);

	/**
	* Get the input property.
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#input
	*/
	public BStatusNumeric getInput() { return (BStatusNumeric)get(input); }

	/**
	* Set the input property.
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#input
	*/
	public void setInput(BStatusNumeric v) { set(input, v, null); }
	/*-end-BRollingAvg.input-*/

 	/*-begin-BRollingAvg.propagateFlags-*/
 	/**
	* Slot for the propagateFlags property.
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#getPropagateFlags
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#setPropagateFlags
	*/
	public static final Property propagateFlags = newProperty(0, BStatus.ok, null);

	/**
	* Get the propagateFlags property.
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#propagateFlags
	*/
	public BStatus getPropagateFlags() { return (BStatus)get(propagateFlags); }

	/**
	* Set the propagateFlags property.
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#propagateFlags
	*/
	public void setPropagateFlags(BStatus v) { set(propagateFlags, v, null); }
	/*-end-BRollingAvg.propagateFlags-*/

 	/*-begin-BRollingAvg.deviationFacets-*/
 	/**
	* Slot for the deviationFacets property.
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#getDeviationFacets
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#setDeviationFacets
	*/
	public static final Property deviationFacets = newProperty(0, BFacets.makeNumeric(BUnit.DEFAULT, 1), null);

	/**
	* Get the deviationFacets property.
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#deviationFacets
	*/
	public BFacets getDeviationFacets() { return (BFacets)get(deviationFacets); }

	/**
	* Set the deviationFacets property.
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#deviationFacets
	*/
	public void setDeviationFacets(BFacets v) { set(deviationFacets, v, null); }
	/*-end-BRollingAvg.deviationFacets-*/

 	/*-begin-BRollingAvg.averageDeviation-*/
 	/**
	* The average sample-to-sample deviation of the sampled values.
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#getAverageDeviation
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#setAverageDeviation
	*/
	public static final Property averageDeviation = newProperty(11, new BStatusNumeric(), null);

	/**
	* Get the averageDeviation property.
	* The average sample-to-sample deviation of the sampled values.
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#averageDeviation
	*/
	public BStatusNumeric getAverageDeviation() { return (BStatusNumeric)get(averageDeviation); }

	/**
	* Set the averageDeviation property.
	* The average sample-to-sample deviation of the sampled values.
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#averageDeviation
	*/
	public void setAverageDeviation(BStatusNumeric v) { set(averageDeviation, v, null); }
	/*-end-BRollingAvg.averageDeviation-*/

 	/*-begin-BRollingAvg.maximumDeviation-*/
 	/**
	* The maximum sample-to-sample deviation.
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#getMaximumDeviation
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#setMaximumDeviation
	*/
	public static final Property maximumDeviation = newProperty(11, new BStatusNumeric(), null);

	/**
	* Get the maximumDeviation property.
	* The maximum sample-to-sample deviation.
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#maximumDeviation
	*/
	public BStatusNumeric getMaximumDeviation() { return (BStatusNumeric)get(maximumDeviation); }

	/**
	* Set the maximumDeviation property.
	* The maximum sample-to-sample deviation.
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#maximumDeviation
	*/
	public void setMaximumDeviation(BStatusNumeric v) { set(maximumDeviation, v, null); }
	/*-end-BRollingAvg.maximumDeviation-*/

 	/*-begin-BRollingAvg.inServiceFacets-*/
 	/**
	* Slot for the inServiceFacets property.
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#getInServiceFacets
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#setInServiceFacets
	*/
	public static final Property inServiceFacets = newProperty(0, BFacets.makeBoolean(), null);

	/**
	* Get the inServiceFacets property.
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#inServiceFacets
	*/
	public BFacets getInServiceFacets() { return (BFacets)get(inServiceFacets); }

	/**
	* Set the inServiceFacets property.
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#inServiceFacets
	*/
	public void setInServiceFacets(BFacets v) { set(inServiceFacets, v, null); }
	/*-end-BRollingAvg.inServiceFacets-*/

 	/*-begin-BRollingAvg.inService-*/
 	/**
	* Slot for the inService property.
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#getInService
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#setInService
	*/
	public static final Property inService = newProperty(8, new BStatusBoolean(), null);

	/**
	* Get the inService property.
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#inService
	*/
	public BStatusBoolean getInService() { return (BStatusBoolean)get(inService); }

	/**
	* Set the inService property.
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#inService
	*/
	public void setInService(BStatusBoolean v) { set(inService, v, null); }
	/*-end-BRollingAvg.inService-*/

 	/*-begin-BRollingAvg.masterSelected-*/
 	/**
	* Slot for the masterSelected property.
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#getMasterSelected
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#setMasterSelected
	*/
	public static final Property masterSelected = newProperty(65, false, null);

	/**
	* Get the masterSelected property.
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#masterSelected
	*/
	public boolean getMasterSelected() { return getBoolean(masterSelected); }

	/**
	* Set the masterSelected property.
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#masterSelected
	*/
	public void setMasterSelected(boolean v) { setBoolean(masterSelected, v, null); }
	/*-end-BRollingAvg.masterSelected-*/

 	/*-begin-BRollingAvg.masterInUse-*/
 	/**
	* Slot for the masterInUse property.
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#getMasterInUse
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#setMasterInUse
	*/
	public static final Property masterInUse = newProperty(65, BDynamicEnum.make(0), null);

	/**
	* Get the masterInUse property.
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#masterInUse
	*/
	public BDynamicEnum getMasterInUse() { return (BDynamicEnum)get(masterInUse); }

	/**
	* Set the masterInUse property.
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#masterInUse
	*/
	public void setMasterInUse(BDynamicEnum v) { set(masterInUse, v, null); }
	/*-end-BRollingAvg.masterInUse-*/

 	/*-begin-BRollingAvg.sampleCount-*/
 	/**
	* Slot for the sampleCount property.
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#getSampleCount
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#setSampleCount
	*/
	public static final Property sampleCount = newProperty(8, BInteger.make(12).getInt(), BFacets.make(BFacets.make("min", BInteger.make(2)), BFacets.make("max", BInteger.make(60))));

	/**
	* Get the sampleCount property.
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#sampleCount
	*/
	public int getSampleCount() { return getInt(sampleCount); }

	/**
	* Set the sampleCount property.
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#sampleCount
	*/
	public void setSampleCount(int v) { setInt(sampleCount, v, null); }
	/*-end-BRollingAvg.sampleCount-*/

 	/*-begin-BRollingAvg.sampleRate-*/
 	/**
	* Slot for the sampleRate property.
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#getSampleRate
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#setSampleRate
	*/
	public static final Property sampleRate = newProperty(8, BRelTime.makeSeconds(5), BFacets.make("min", BRelTime.makeSeconds(1)));

	/**
	* Get the sampleRate property.
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#sampleRate
	*/
	public BRelTime getSampleRate() { return (BRelTime)get(sampleRate); }

	/**
	* Set the sampleRate property.
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#sampleRate
	*/
	public void setSampleRate(BRelTime v) { set(sampleRate, v, null); }
	/*-end-BRollingAvg.sampleRate-*/

 	/*-begin-BRollingAvg.debug-*/
 	/**
	* Slot for the debug property.
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#getDebug
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#setDebug
	*/
	public static final Property debug = newProperty(4, false, null);

	/**
	* Get the debug property.
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#debug
	*/
	public boolean getDebug() { return getBoolean(debug); }

	/**
	* Set the debug property.
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#debug
	*/
	public void setDebug(boolean v) { setBoolean(debug, v, null); }
	/*-end-BRollingAvg.debug-*/

	/*---------------------------------------------------------------
	 * Actions
	 *----------------------------------------------------------------*/

 	/*-begin-BRollingAvg.calculate-*/
 	/**
	* Slot for the calculate action.
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#calculate()
	*/
	public static final Action calculate = newAction(4, null);

	/**
	* Invoke the calculate action.
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#calculate
	*/
	public void calculate() { invoke(calculate, null, null); }
	/*-end-BRollingAvg.calculate-*/

 	/*-begin-BRollingAvg.reset-*/
 	/**
	* Slot for the reset action.
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#reset()
	*/
	public static final Action reset = newAction(256, null);

	/**
	* Invoke the reset action.
	* @see com.valdalia.vykonPro.hvac.BRollingAvg#reset
	*/
	public void reset() { invoke(reset, null, null); }
	/*-end-BRollingAvg.reset-*/

	//
	// Type Definitions

	@Override
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BRollingAvg.class);
	
	//
	// Overrides
	//
				
	@Override
	public void started()
	{
		// initialize must run before the first ticket fires, since doCalculate writes into the
		// sample array it creates.
		initialize();
	
		updateTimer();
	}
	
	@Override
	public void atSteadyState() throws Exception
	{
	   super.atSteadyState();
	   // Changes made before steady state are ignored by changed(), so a sample count edited then
	   // is picked up here. When sampleCount is below 2, count is 2 and this always
	   // re-initializes.
	   if (count != getSampleCount()) initialize();
	}
	
	@Override
	public void stopped()
	{
		if (ticket != null)
		{
			// Without this the pending ticket would still invoke calculate after the component
			// stops.
			ticket.cancel();
		}
	}
	
	@Override
	public BFacets getSlotFacets(Slot slot)
	{
		// input and out share the point's facets so both show the same units.
		if (slot.equals(input) || slot.equals(out))
		{
			return getFacets();
		}
		else if (slot.equals(averageDeviation) || slot.equals(maximumDeviation))
		{
			return getDeviationFacets();
		}
		else if (slot.equals(propagateFlags))
		{
			return PROPAGATE_FACETS;		
		}
		else if (slot.equals(inService))
		{
			return getInServiceFacets();
		}
		else if (slot.equals(masterInUse))
		{
			// The enum range comes from BInUseEnum rather than from the stored value.
			return BFacets.makeEnum(BEnumRange.make(BInUseEnum.TYPE));
		}
		else
		{
			return super.getSlotFacets(slot);
		}
	}
	
	@Override
	public void changed(Property property, Context context)
	{
		super.changed(property, context);
		// Reacts only at steady state while running; a sampleCount change re-initializes and so
		// discards every stored sample.
		if (Sys.atSteadyState() && isRunning())
		{
			if (property.equals(sampleRate)) updateTimer();
			else if (property.equals(sampleCount)) initialize();
			return;
		}
	}
	
	
	
	//
	// Methods
    //
	
	void updateTimer()
	{
		// Clock.schedule is one-shot; cancelling first keeps at most one ticket pending when the
		// rate changes between samples.
		if (ticket != null)
		{
			ticket.cancel();
		}

		// Sample rates below one second fall back to the default rate
		BRelTime interval = (getSampleRate().getMillis() >= 1000) ? getSampleRate() : DEF_TIME;
		ticket = Clock.schedule(this, interval, calculate, null);
	}
	
	@Override
	public void onExecute(BStatusValue out, Context cx)
	{
		// out is refreshed from averageOutput, which only doCalculate sets; when not running, out
		// is left as it was.
		if (!isRunning()) return;
		out.setStatus(averageOutput.getStatus());
		((BStatusNumeric)out).setValue(averageOutput.getValue());
	}
	
	public void doReset()
	{
		// initialize empties the history, then calculate stores the current input as the first
		// sample straight away.
		initialize();
		calculate();
	}
	
	
	public void doCalculate()
	{
		// Rescheduled first, so the next sample is timed from the start of this one.
		updateTimer();
		
		// Shifts samples one place toward the end and drops the oldest; with count 3, [a, b, c]
		// becomes [new, a, b].
		for (int i = count - 1; i >= 1; i--) {
			sensorSample[i] = sensorSample[i - 1];
		}
		// A copy is stored so later changes to input do not alter the recorded sample.
		sensorSample[0] = (BStatusNumeric)getInput().newCopy();
	    // elements tracks how many slots hold samples, so the loop below never reads the unfilled
	    // null entries left by initialize.
	    if (elements < count)
		{
	    	elements++;
	    }

	    double total = 0;
	    double deviationTotal = 0;		
	    double deviationMax = Double.NEGATIVE_INFINITY;
	    int valid = 0;
	    int lastValid = -1;
	    BStatus mergedStatus = BStatus.ok;
	    
	    for (int j = 0; j <= elements - 1; j++)
	    {
	    	// Samples with null status, an infinite or a NaN value are left out of the average and
	    	// deviations but still occupy a slot.
	    	if (!sensorSample[j].getStatus().isNull() &&
	    		!Double.isInfinite(sensorSample[j].getValue()) &&	
	    		!Double.isNaN(sensorSample[j].getValue()))
			{
	    		total += sensorSample[j].getValue();
	    		// Status bits of all used samples are ORed together, then masked by propagateFlags
	    		// below.
	    		mergedStatus = BStatus.make(mergedStatus.getBits() | sensorSample[j].getStatus().getBits());
	    		
	    		if (valid > 0)
	    		{
	    			// Compared with the previous usable sample, skipping unusable ones in between.
	    			// Samples 70, 72, 71 give deviations 2 and 1, an average deviation of 1.5 and
	    			// a maximum of 2.
	    			double deviation = Math.abs(sensorSample[lastValid].getValue() - sensorSample[j].getValue());
		    		deviationTotal += deviation;
		    		if (deviation > deviationMax) deviationMax = deviation;
		    		// Debug output goes to the logger at FINE when that level is enabled,
		    		// otherwise to standard output.
		    		if (log.isLoggable(Level.FINE) && getDebug())
		    		{
		    			log.fine(j + " - value = " + sensorSample[j] + " | deviation = " + deviation);
		    		}
		    		else if (getDebug())
		    		{
		    			System.out.println(j + " - value = " + sensorSample[j] + " | deviation = " + deviation);
		    		}
	    		}
	    		else if (log.isLoggable(Level.FINE) && getDebug())
	    		{
	    			log.fine(getSlotPath() + " debug");
	    			log.fine(j + " - " + "value = " + sensorSample[j]);
	    		}
	    		else if (getDebug()) 
	    		{
	    			System.out.println(getSlotPath() + " debug");
	    			System.out.println(j + " - " + "value = " + sensorSample[j]);
	    		}
	    		valid++;
	    		lastValid = j;
			}	    		
	   	}
	    
	    if (valid > 0)
		{	    	
	    	// Divides by the usable samples only; 70, NaN, 72 gives 71.
	    	averageOutput.setValue(total / valid);
	    	averageOutput.setStatus(propagate(mergedStatus));
	    	// n usable samples give n - 1 deviations, so a single sample has no deviation to
	    	// report.
	    	if (valid > 1)
	    	{
	    		set("averageDeviation", new BStatusNumeric(deviationTotal / (valid - 1), BStatus.ok), noExecuteContext);
	    	}
	    	else
	    	{
	    		set("averageDeviation", new BStatusNumeric(Double.NaN, BStatus.nullStatus), noExecuteContext);
	    	}
		}
		else
		{
			// With no usable sample the output becomes NaN with null status rather than keeping
			// the last average.
			averageOutput.setValue(Double.NaN);
			averageOutput.setStatus(BStatus.nullStatus);
			set("averageDeviation", new BStatusNumeric(Double.NaN, BStatus.nullStatus), noExecuteContext);
		}

	    set("maximumDeviation", (valid > 1) ? new BStatusNumeric(deviationMax) : new BStatusNumeric(Double.NaN, BStatus.nullStatus), noExecuteContext);
	    
		if (log.isLoggable(Level.FINE) && getDebug())
		{
			log.fine("avg = " + averageOutput + " | avgDeviation = " + getAverageDeviation() + " | maxDeviation = " + getMaximumDeviation());
		}
		else if (getDebug())
		{
			System.out.println("avg = " + averageOutput + " | avgDeviation = " + getAverageDeviation() + " | maxDeviation = " + getMaximumDeviation());		
		}	
	}
	
	
	void initialize()
	{
		count = getSampleCount();
		// At least two samples are needed for a deviation; the min facet on sampleCount only
		// constrains editing, so the value is also checked here.
		if (count < 2)
		{
			count = 2;
			if (log.isLoggable(Level.WARNING))
			{
				log.warning(getSlotPath() + " sample count < 2, setting to minimum value");
			}
		}
		// A new array discards every stored sample.
		sensorSample = new BStatusNumeric[count];
		elements = 0;
	}
	
	
	public BStatus propagate(BStatus s)
	{
		// Only the status bits selected in propagateFlags pass to the output; if none of the
		// merged bits are selected, the result is ok.
		return BStatus.make(s.getBits() & getPropagateFlags().getBits());
	}
	
	@Override
	public BIcon getIcon()
	{
		return icon;
	}
	
	//	
	// Attributes
	//
		
	private static final BIcon icon = BIcon.std("control/math/average.png");
	
	private static final BFacets PROPAGATE_FACETS = BFacets.make("fieldEditor", BString.make("kitControl:PropagateFlagsFE"));

	
	private Clock.Ticket ticket;

	private BStatusNumeric[] sensorSample;
	private int elements;
	private int count;
	// Holds the result between doCalculate and onExecute; it is not a slot.
	private BStatusNumeric averageOutput = new BStatusNumeric();	
	
	// Matches the default sampleRate and is used when the configured rate is under one second.
	private static BRelTime DEF_TIME = BRelTime.makeSeconds(5);

	static final Context noExecuteContext = new BasicContext();
	
	private static final Logger log = Logger.getLogger("vykonPro");
}
