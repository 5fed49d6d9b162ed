package com.valdalia.vykonPro.timer;

import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Time Latch.  Time/Date Latching Component.  Program Panel Control.
 * <p/>
 * <b>BTimeLatch</b> is used to capture and freeze the current system
 * date and time.
 * <p/>
 */

public class BTimeLatch extends BComponent
{
	/**
	 * Display facets for out; the default shows date, time and seconds.
	 */
	public BFacets getFacets() { return (BFacets)get(facets); }
	public void setFacets(BFacets v) { set(facets, v, null); }	
	
	////////////////////////////////////////////////////////////////
	// Property
	////////////////////////////////////////////////////////////////
	public static final Property facets = newProperty(0, BFacets.make("showDate", BBoolean.make(true), "showTime", BBoolean.make(true), "showSeconds", BBoolean.make(true)), null);

	/**
	 * Holds BAbsTime.NULL until updateTime is first invoked, then the time of the latest
	 * invocation.
	 */
	public BAbsTime getOut() { return (BAbsTime)get(out); }	
	public void setOut(BAbsTime v) { set(out, v, null); }	
	
	////////////////////////////////////////////////////////////////
	// Property
	////////////////////////////////////////////////////////////////
	public static final Property out = newProperty(73, BAbsTime.NULL, null);

	/**
	 * Invoke the updateTime action method.
	 */
	public void updateTime() {invoke(updateTime, null, null);}
	/**
	 * updateTime action.
	 */
	public static final Action updateTime = newAction(Flags.SUMMARY, null);

	

	//Returns the Type of this class
	public Type getType() { return TYPE; }	
	/**
	 * Generated constant for this class type.
	 */
	public static final Type TYPE = Sys.loadType(BTimeLatch.class);

	/**
	 * Returns the BFacets to be applied to the passed Property
	 * If property equals 'out', returns getFacets().
	 */
	public BFacets getSlotFacets(Slot slot) {
		// Only out gets the configurable facets.
		if (slot.equals(out))
			return getFacets();
		else
			return super.getSlotFacets(slot);
	}

	/**
	 * Handler for updateTime action.
	 */
	public void doUpdateTime() {
		// Each call overwrites the previously latched time.
		setOut(BAbsTime.now());
	}
	private static final BIcon icon = BIcon.std("clock.png");

	public BIcon getIcon() {
		return icon;
	}
}
