package com.valdalia.vykonPro.timer;

import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BRelTime Command Component.  Program Panel Control.
 * <p/>
 * <b>BRelTimeCommand</b> is used to provide an adjustable
 * set point for other RelTime components, slots, etc.
 * <p/>
 */

public class BRelTimeCommand extends BComponent
{
	/**
	 * Read-only, so the value changes through the changeTime action rather than by direct edit.
	 */
	public BRelTime getOutTime() { return (BRelTime)get(outTime); }	
	public void setOutTime(BRelTime v) { set(outTime, v, null); }	
	
	////////////////////////////////////////////////////////////////
	// Property
	////////////////////////////////////////////////////////////////
	public static final Property outTime = newProperty(Flags.READONLY | Flags.SUMMARY, BRelTime.makeSeconds(10), null);

	/**
	 * These facets are applied only to outTime; the default hides milliseconds.
	 */
	public BFacets getFacets() { return (BFacets)get(Facets); }
	public void setFacets(BFacets v) { set(Facets, v, null); }	
	
	////////////////////////////////////////////////////////////////
	// Property
	////////////////////////////////////////////////////////////////
	public static final Property Facets = newProperty(0, BFacets.make("showMilliseconds", BBoolean.make(false)), null);

	/**
	 * Invoke the changeTime action method.
	 */
	public void changeTime(BRelTime value) {invoke(changeTime, value, null);}
	
	/**
	 * changeTime action, taking the new time as its argument.
	 */
	public static final Action changeTime = newAction(0, BRelTime.makeSeconds(10), null);

	

	//Returns the Type of this class
	public Type getType() { return TYPE; }	
	/**
	 * Generated constant for this class type.
	 */
	public static final Type TYPE = Sys.loadType(BRelTimeCommand.class);

	/**
	 * Returns the BFacets to be applied to the passed Property
	 * If property equals outTime, returns getFacets().
	 */
	public BFacets getSlotFacets(Slot slot) {
		// Every other slot falls back to the inherited facets.
		if (slot.equals(outTime))
			return getFacets();
		else
			return super.getSlotFacets(slot);
	}

	/**
	 * Handler for changeTime action.
	 */
	public void doChangeTime(BRelTime value) {
		// The action argument is stored as given, with no range check.
		setOutTime(value);
	}
	private static final BIcon icon = BIcon.std("clock.png");

	public BIcon getIcon() {
		return icon;
	}
}
