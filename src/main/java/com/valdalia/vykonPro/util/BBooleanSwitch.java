package com.valdalia.vykonPro.util;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Routes one of three boolean inputs to out according to inSwitch. A valid true inSwitch selects
 * trueOutput, a valid false one selects falseOutput, and any inSwitch status that isValid()
 * rejects selects nullOutput.
 */
public class BBooleanSwitch extends BComponent
{ 
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "inSwitch"
////////////////////////////////////////////////////////////////

/**
 * Slot for the {@code inSwitch} property.
 * @see com.valdalia.vykonPro.util.BBooleanSwitch#getInSwitch
 * @see com.valdalia.vykonPro.util.BBooleanSwitch#setInSwitch
 */
public static final Property inSwitch = newProperty(Flags.SUMMARY, new BStatusBoolean(), null);

/**
 * Get the {@code inSwitch} property.
 * @see com.valdalia.vykonPro.util.BBooleanSwitch#inSwitch
 * @return the {@code inSwitch} property.
 */
public BStatusBoolean getInSwitch() { return (BStatusBoolean)get(inSwitch); }

/**
 * Set the {@code inSwitch} property.
 * @see com.valdalia.vykonPro.util.BBooleanSwitch#inSwitch
 * @param v the new value for the {@code inSwitch} property.
 */
public void setInSwitch(BStatusBoolean v) { set(inSwitch, v, null); }

////////////////////////////////////////////////////////////////
// Property "falseOutput"
////////////////////////////////////////////////////////////////

/**
 * Slot for the {@code falseOutput} property.
 * @see com.valdalia.vykonPro.util.BBooleanSwitch#getFalseOutput
 * @see com.valdalia.vykonPro.util.BBooleanSwitch#setFalseOutput
 */
public static final Property falseOutput = newProperty(Flags.SUMMARY, new BStatusBoolean(), null);

/**
 * Get the {@code falseOutput} property.
 * @see com.valdalia.vykonPro.util.BBooleanSwitch#falseOutput
 * @return the {@code falseOutput} property.
 */
public BStatusBoolean getFalseOutput() { return (BStatusBoolean)get(falseOutput); }

/**
 * Set the {@code falseOutput} property.
 * @see com.valdalia.vykonPro.util.BBooleanSwitch#falseOutput
 * @param v the new value for the {@code falseOutput} property.
 */
public void setFalseOutput(BStatusBoolean v) { set(falseOutput, v, null); }

////////////////////////////////////////////////////////////////
// Property "trueOutput"
////////////////////////////////////////////////////////////////

/**
 * Slot for the {@code trueOutput} property.
 * @see com.valdalia.vykonPro.util.BBooleanSwitch#getTrueOutput
 * @see com.valdalia.vykonPro.util.BBooleanSwitch#setTrueOutput
 */
public static final Property trueOutput = newProperty(Flags.SUMMARY, new BStatusBoolean(), null);

/**
 * Get the {@code trueOutput} property.
 * @see com.valdalia.vykonPro.util.BBooleanSwitch#trueOutput
 * @return the {@code trueOutput} property.
 */
public BStatusBoolean getTrueOutput() { return (BStatusBoolean)get(trueOutput); }

/**
 * Set the {@code trueOutput} property.
 * @see com.valdalia.vykonPro.util.BBooleanSwitch#trueOutput
 * @param v the new value for the {@code trueOutput} property.
 */
public void setTrueOutput(BStatusBoolean v) { set(trueOutput, v, null); }

////////////////////////////////////////////////////////////////
// Property "nullOutput"
////////////////////////////////////////////////////////////////

/**
 * Slot for the {@code nullOutput} property.
 * @see com.valdalia.vykonPro.util.BBooleanSwitch#getNullOutput
 * @see com.valdalia.vykonPro.util.BBooleanSwitch#setNullOutput
 */
public static final Property nullOutput = newProperty(0, new BStatusBoolean(false), null);

/**
 * Get the {@code nullOutput} property.
 * @see com.valdalia.vykonPro.util.BBooleanSwitch#nullOutput
 * @return the {@code nullOutput} property.
 */
public BStatusBoolean getNullOutput() { return (BStatusBoolean)get(nullOutput); }

/**
 * Set the {@code nullOutput} property.
 * @see com.valdalia.vykonPro.util.BBooleanSwitch#nullOutput
 * @param v the new value for the {@code nullOutput} property.
 */
public void setNullOutput(BStatusBoolean v) { set(nullOutput, v, null); }

////////////////////////////////////////////////////////////////
// Property "out"
////////////////////////////////////////////////////////////////

/**
 * Slot for the {@code out} property.
 * @see com.valdalia.vykonPro.util.BBooleanSwitch#getOut
 * @see com.valdalia.vykonPro.util.BBooleanSwitch#setOut
 */
public static final Property out = newProperty(Flags.READONLY | Flags.SUMMARY, new BStatusBoolean(), null);

/**
 * Get the {@code out} property.
 * @see com.valdalia.vykonPro.util.BBooleanSwitch#out
 * @return the {@code out} property.
 */
public BStatusBoolean getOut() { return (BStatusBoolean)get(out); }

/**
 * Set the {@code out} property.
 * @see com.valdalia.vykonPro.util.BBooleanSwitch#out
 * @param v the new value for the {@code out} property.
 */
public void setOut(BStatusBoolean v) { set(out, v, null); }

//endregion Property "out"

//region Type

@Override
public Type getType() { return TYPE; }
public static final Type TYPE = Sys.loadType(BBooleanSwitch.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
// region Changed

public void changed(Property property, Context context)
{
	// Out is not in this list, so writing out below never re-enters this branch. Changes to any
	// other slot leave out untouched.
	if (property == inSwitch || property == falseOutput ||  property == trueOutput || property == nullOutput)
	{
		// An invalid switch selects nullOutput without reading the switch value, so the value
		// carried with a bad status is never acted on.
		if (getInSwitch().getStatus().isValid())
		{
			if (getInSwitch().getValue() == true)
			{
				if (getTrueOutput().getStatus().isValid())
				{
					// Only the value of the chosen input is passed on. Its own status is not
					// copied; out is marked ok instead.
					getOut().setStatus(BStatus.ok);
					getOut().setValue(getTrueOutput().getValue());
				}
				else
				{
					// Only the status changes here. Out keeps the last value it had, so readers
					// must check the status before using the value.
					getOut().setStatus(BStatus.nullStatus);
				}
			}
			else 
			{
				if (getFalseOutput().getStatus().isValid())
				{
					getOut().setStatus(BStatus.ok);
					getOut().setValue(getFalseOutput().getValue());
				}
				else
				{
					getOut().setStatus(BStatus.nullStatus);
				}
			} 
		}
		else 
		{
			// nullOutput starts as false with ok status, so an invalid switch gives ok/false
			// unless nullOutput is itself given an invalid status.
			if (getNullOutput().getStatus().isValid())
			{
				getOut().setStatus(BStatus.ok);
				getOut().setValue(getNullOutput().getValue());
			}
			else
			{
				getOut().setStatus(BStatus.nullStatus);
			}
		}
	}
}

// endregion Changed

}
