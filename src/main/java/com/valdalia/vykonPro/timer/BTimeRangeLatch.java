package com.valdalia.vykonPro.timer;

import com.tridium.bql.util.BDynamicTimeRange;

import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Clock;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

/**
 * Time Range Latch.  Time/Date Latching Component.  Program Panel Control.
 * <p/>
 * <b>BTimeRangeLatch</b> is used to capture and freeze the dynamic time
 * range between a latch start and a subsequent latch end.
 * <p/>
 */

public class BTimeRangeLatch extends BComponent
{
	/**
	 * Read-only; after latchStart the end is BAbsTime.NULL until latchEnd completes the range.
	 */
	public BDynamicTimeRange getTimeRange() { return (BDynamicTimeRange)get(timeRange); }
	public void setTimeRange(BDynamicTimeRange v) { set(timeRange, v, null); }	
	
	////////////////////////////////////////////////////////////////
	// Property
	////////////////////////////////////////////////////////////////
	public static final Property timeRange = newProperty(Flags.READONLY | Flags.SUMMARY, BDynamicTimeRange.make(BAbsTime.NULL, BAbsTime.NULL), null);

	/**
	 * Wait between latchEnd and firing the trigger topic; the default is 5 s.
	 */
	public BRelTime getTriggerDelay() { return (BRelTime)get(triggerDelay); }	
	public void setTriggerDelay(BRelTime v) { set(triggerDelay, v, null); }	
	
	////////////////////////////////////////////////////////////////
	// Property
	////////////////////////////////////////////////////////////////
	public static final Property triggerDelay = newProperty(256, BRelTime.makeSeconds(5), null);

	/**
	 * Time at which the trigger topic last fired.
	 */
	public BAbsTime getLastTrigger() { return (BAbsTime)get(lastTrigger); }	
	public void setLastTrigger(BAbsTime v) { set(lastTrigger, v, null); }	
	
	////////////////////////////////////////////////////////////////
	// Property
	////////////////////////////////////////////////////////////////
	public static final Property lastTrigger = newProperty(65, BAbsTime.NULL, null);

	/**
	 * Invoke the delayExpired action method.
	 */
	public void delayExpired() {invoke(delayExpired, null, null);}
	/**
	 * delayExpired action.
	 */
	public static final Action delayExpired = newAction(Flags.HIDDEN, null);

	/**
	 * Invoke the latchStart action method.
	 */
	public void latchStart() {invoke(latchStart, null, null);}
	/**
	 * latchStart action.
	 */
	public static final Action latchStart = newAction(Flags.SUMMARY, null);

	/**
	 * Invoke the latchEnd action method.
	 */
	public void latchEnd() {invoke(latchEnd, null, null);}
	/**
	 * latchEnd action.
	 */
	public static final Action latchEnd = newAction(Flags.SUMMARY, null);

	/**
	 * Fire an event for the trigger topic.
	 */
	public void fireTrigger(BValue v) { fire(trigger, v, null); }	
	
	////////////////////////////////////////////////////////////////
	// Topic
	////////////////////////////////////////////////////////////////
	public static final Topic trigger = newTopic(0, null);

	//Returns the Type of this class
	public Type getType() { return TYPE; }	
	/**
	 * Generated constant for this class type.
	 */
	public static final Type TYPE = Sys.loadType(BTimeRangeLatch.class);

	/**
	 * Override stop to cancel any of our tickets.
	 */
	public void stopped() throws Exception {
		// Cancels a pending delay so delayExpired cannot fire after stop.
		if (ticket != null) {
			ticket.cancel();
		}
		super.stopped();
	}

	/**
	 * Handler for delayExpired action.
	 */
	public void doDelayExpired() {
		// The one-shot ticket has already fired here; cancelling it is harmless.
		if (ticket != null) {
			ticket.cancel();
		}
		// fire the trigger topic
		fireTrigger(null);
		// set the last trigger timestamp
		setLastTrigger(Clock.time());
	}

	/**
	 * Handler for latchStart action.
	 */
	public void doLatchStart() throws Exception {
		// Replaces any earlier range, open or complete.
		setTimeRange(BDynamicTimeRange.make(Clock.time(), BAbsTime.NULL));
	}

	/**
	 * Handler for latchEnd action.
	 */
	public void doLatchEnd() throws Exception {
		BAbsTime endTS = Clock.time();
		BDynamicTimeRange prevTR = getTimeRange();
		// The start is read using endTS as the reference time, and the range is closed at endTS.
		setTimeRange(BDynamicTimeRange.make(prevTR.getStartTime(endTS), endTS));
		// A repeated latchEnd restarts the delay, so only one trigger fires, triggerDelay after
		// the last latchEnd.
		if (ticket != null) {
			ticket.cancel();
		}
		ticket = Clock.schedule(this, getTriggerDelay(), delayExpired, /*arg*/null);
	}
	
	Clock.Ticket ticket = null;
}
