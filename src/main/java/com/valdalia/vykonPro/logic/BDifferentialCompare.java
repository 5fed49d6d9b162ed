package com.valdalia.vykonPro.logic;

import com.tridium.kitControl.logic.BComparison;
import com.valdalia.vykonPro.enums.BCompareModeEnum;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BIcon;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BDifferentialCompare compares the BComparison inputs using the mode selected
 * in logicMode. While the out property is true, the deadband widens the range
 * over which out stays true, so the ON and OFF transitions happen at different
 * points.
 * 
 */
public class BDifferentialCompare extends BComparison {

    // ----------------------------------------------------------------
    // Property "deadband"
    // ----------------------------------------------------------------

    /**
     * Slot for the {@code deadband} property.
     * 
     * @see com.valdalia.vykonPro.logic.BDifferentialCompare#getDeadband
     * @see com.valdalia.vykonPro.logic.BDifferentialCompare#setDeadband
     */
    public static final Property deadband = newProperty(8, new BStatusNumeric(), null);

    /**
     * Get the {@code deadband} property.
     * 
     * @see com.valdalia.vykonPro.logic.BDifferentialCompare#deadband
     */
    public BStatusNumeric getDeadband() {
	return (BStatusNumeric) get(deadband);
    }

    /**
     * Set the {@code deadband} property.
     * 
     * @see com.valdalia.vykonPro.logic.BDifferentialCompare#deadband
     */
    public void setDeadband(BStatusNumeric v) {
	set(deadband, v, null);
    }

    // ----------------------------------------------------------------
    // Property "logicMode"
    // ----------------------------------------------------------------

    /**
     * Slot for the {@code logicMode} property.
     * An enumerated property specifying the behavior of the comparison.
     * @see com.valdalia.vykonPro.logic.BDifferentialCompare#getLogicMode
     * @see com.valdalia.vykonPro.logic.BDifferentialCompare#setLogicMode
     */
    public static final Property logicMode = newProperty(0, BDynamicEnum.make(0, BEnumRange.make(BCompareModeEnum.TYPE)),
	    null);

    /**
     * Get the {@code logicMode} property.
     * An enumerated property specifying the behavior of the comparison.
     * @see com.valdalia.vykonPro.logic.BDifferentialCompare#logicMode
     */
    public BEnum getLogicMode() {
	return (BEnum) get(logicMode);
    }

    /**
     * Set the {@code logicMode} property.
     * An enumerated property specifying the behavior of the comparison.
     * @see com.valdalia.vykonPro.logic.BDifferentialCompare#logicMode
     */
    public void setLogicMode(BEnum v) {
	set(logicMode, v, null);
    }

    // ----------------------------------------------------------------
    // Type
    // ----------------------------------------------------------------

    /** This type - BDifferentialCompare. */
    public static final Type TYPE = Sys.loadType(BDifferentialCompare.class);

    /** {@inheritDoc} */
    public Type getType() {
	return TYPE;
    }

    // Mode ordinals: 0 less than, 1 less or equal, 2 equal, 3 greater than, 4 greater or equal
    protected boolean calculate(double in1, double setpoint) {
	int mode = getLogicMode().getOrdinal();
	// The current output is the previous result and decides which threshold applies, which gives
	// the hysteresis.
	boolean lastOut = getOut().getValue();

	// Only the deadband value is used; its status is ignored, and a negative value narrows the
	// range instead of widening it.
	double deadband = getDeadband().getValue();

	switch (mode) {
	// Equal: turns on only when in1 exactly equals setpoint, then stays on within setpoint ±
	// deadband; with setpoint 50 and deadband 2 it turns off below 48 or above 52.
	case 2:
	    if (lastOut) {
		if (!((in1 < setpoint - deadband) || (in1 > setpoint + deadband)))
		    return true;
		else
		    return false;
	    } else if (in1 == setpoint)
		return true;
	    else
		return false;
	// Greater or equal: turns on at in1 >= setpoint; with setpoint 50 and deadband 2 it stays on
	// down to 48 and turns off below 48.
	case 4:
	    if (lastOut) {
		if (!(in1 < setpoint - deadband))
		    return true;
		else
		    return false;
	    } else if (in1 >= setpoint)
		return true;
	    else
		return false;
	// Greater than: turns on above setpoint; turns off at or below setpoint - deadband, so at 48
	// when setpoint is 50 and deadband is 2.
	case 3:
	    if (lastOut) {
		if (in1 <= setpoint - deadband) {
		    return false;
		} else
		    return true;
	    } else if (in1 > setpoint)
		return true;
	    else
		return false;
	// Less or equal: turns on at or below setpoint; turns off only above setpoint + deadband.
	case 1:
	    if (lastOut) {
		if (in1 > setpoint + deadband) {
		    return false;
		} else
		    return true;
	    } else if (in1 <= setpoint)
		return true;
	    else
		return false;
	// Less than: turns on below setpoint; turns off at or above setpoint + deadband.
	case 0:
	    if (lastOut) {
		if (!(in1 >= setpoint + deadband))
		    return true;
		else
		    return false;
	    } else if (in1 < setpoint)
		return true;
	    else
		return false;
	}
	// Mode ordinals outside 0 to 4 always give false.
	return false;

    }

    public BIcon getIcon() {
	return icon;
    }

    private static final BIcon icon = BIcon.std("control/control.png");

}
