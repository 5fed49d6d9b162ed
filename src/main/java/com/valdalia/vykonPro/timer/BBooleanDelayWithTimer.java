package com.valdalia.vykonPro.timer;

import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Delay On/Off Timers.  Program Panel Control.
 * <p/>
 * <b>BBooleanDelayWithTimer</b> is used to perform on/off
 * delay.
 * <p/>
 */

public class BBooleanDelayWithTimer extends BComponent
{
	/**
	 * Period of the countdown that refreshes timeRemaining while a delay runs; facets keep it at
	 * 500 ms or more.
	 */
	public BRelTime getUpdateTime() { return (BRelTime)get(updateTime); }	
	public void setUpdateTime(BRelTime v) { set(updateTime, v, null); }	
	
	////////////////////////////////////////////////////////////////
	// Property
	////////////////////////////////////////////////////////////////
	public static final Property updateTime = newProperty(0, BRelTime.make(500L), BFacets.make("showMilliseconds", BBoolean.TRUE, "min", BRelTime.make(500L)));

	public BFacets getTimeFacets() { return (BFacets)get(timeFacets); }
	public void setTimeFacets(BFacets v) { set(timeFacets, v, null); }	
	
	////////////////////////////////////////////////////////////////
	// Property
	////////////////////////////////////////////////////////////////
	public static final Property timeFacets = newProperty(256, BFacets.make("showMilliseconds", BBoolean.make(false)), null);

	/**
	 * Transient and read-only; written only by the timer code here and reset to 0 when a delay
	 * expires.
	 */
	public BRelTime getTimeRemaining() { return (BRelTime)get(timeRemaining); }	
	public void setTimeRemaining(BRelTime v) { set(timeRemaining, v, null); }	
	
	////////////////////////////////////////////////////////////////
	// Property
	////////////////////////////////////////////////////////////////
	public static final Property timeRemaining = newProperty(Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY, BRelTime.make(0L), null);

	public BFacets getOutFacets() { return (BFacets)get(outFacets); }
	public void setOutFacets(BFacets v) { set(outFacets, v, null); }	
	
	////////////////////////////////////////////////////////////////
	// Property
	////////////////////////////////////////////////////////////////
	public static final Property outFacets = newProperty(0, BFacets.makeBoolean(), null);

	public BStatusBoolean getIn() { return (BStatusBoolean)get(in); }	
	public void setIn(BStatusBoolean v) { set(in, v, null); }	
	
	////////////////////////////////////////////////////////////////
	// Property
	////////////////////////////////////////////////////////////////
	public static final Property in = newProperty(Flags.SUMMARY, new BStatusBoolean(), null);

	/**
	 * Facets set a 500 ms minimum, but calculate still treats a 0 ms delay as an immediate switch.
	 */
	public BRelTime getOnDelay() { return (BRelTime)get(onDelay); }	
	public void setOnDelay(BRelTime v) { set(onDelay, v, null); }	
	
	////////////////////////////////////////////////////////////////
	// Property
	////////////////////////////////////////////////////////////////
	public static final Property onDelay = newProperty(0, BRelTime.make(1000), BFacets.make("min", BRelTime.make(500L)));

	public BRelTime getOffDelay() { return (BRelTime)get(offDelay); }	
	public void setOffDelay(BRelTime v) { set(offDelay, v, null); }	
	
	////////////////////////////////////////////////////////////////
	// Property
	////////////////////////////////////////////////////////////////
	public static final Property offDelay = newProperty(0, BRelTime.make(1000), BFacets.make("min", BRelTime.make(500L)));

	public boolean getOnDelayActive() { return getBoolean(onDelayActive); }	
	public void setOnDelayActive(boolean v) { setBoolean(onDelayActive, v, null); }	
	
	////////////////////////////////////////////////////////////////
	// Property
	////////////////////////////////////////////////////////////////
	public static final Property onDelayActive = newProperty(Flags.TRANSIENT | Flags.READONLY, false, null);

	public boolean getOffDelayActive() { return getBoolean(offDelayActive); }	
	public void setOffDelayActive(boolean v) { setBoolean(offDelayActive, v, null); }	
	
	////////////////////////////////////////////////////////////////
	// Property
	////////////////////////////////////////////////////////////////
	public static final Property offDelayActive = newProperty(Flags.TRANSIENT | Flags.READONLY, false, null);

	/**
	 * out and outNot are always written together by setOutput, so outNot stays the inverse of out.
	 */
	public BStatusBoolean getOut() { return (BStatusBoolean)get(out); }	
	public void setOut(BStatusBoolean v) { set(out, v, null); }	
	
	////////////////////////////////////////////////////////////////
	// Property
	////////////////////////////////////////////////////////////////
	public static final Property out = newProperty(75, new BStatusBoolean(false), null);

	public BStatusBoolean getOutNot() { return (BStatusBoolean)get(outNot); }	
	public void setOutNot(BStatusBoolean v) { set(outNot, v, null); }	
	
	////////////////////////////////////////////////////////////////
	// Property
	////////////////////////////////////////////////////////////////
	public static final Property outNot = newProperty(75, new BStatusBoolean(true), null);

	/**
	 * Input seen at the last valid calculate; comparing against it is how rising and falling edges
	 * are found.
	 */
	public boolean getLastIn() { return getBoolean(lastIn); }	
	public void setLastIn(boolean v) { setBoolean(lastIn, v, null); }	
	
	////////////////////////////////////////////////////////////////
	// Property
	////////////////////////////////////////////////////////////////
	public static final Property lastIn = newProperty(Flags.TRANSIENT | Flags.READONLY | Flags.HIDDEN, false, null);


	//Returns the Type of this class
	public Type getType() { return TYPE; }	
	/**
	 * Generated constant for this class type.
	 */
	public static final Type TYPE = Sys.loadType(BBooleanDelayWithTimer.class);

	public BIcon getIcon() {
		return icon;
	}

	/**
	 * Called when component is started.
	 */
	public void started() {
		// An input that disagrees with the output at start begins the matching delay instead of
		// switching at once. When they agree, the output is left unchanged.
		if (getIn().getValue() && !getOut().getValue()) {
			// startup with no output go straight to on timer...
			startOnTimer();
		} else if (!getIn().getValue() && getOut().getValue()) {
			// startup with output go straight to off timer...
			startOffTimer();
		}
		// Recorded after any timer start so the next calculate compares against the input seen at
		// start.
		this.setLastIn(getIn().getValue());  // update lastIn
		lastInput = getIn().getValue(); // update lastInput also
	}

	public void atSteadyState() {
		calculate();
	}

	/**
	 * Called when component is stopped.
	 */
	public void stopped() {
		
		// All three tickets are cancelled so no expiry or countdown action fires after stop.
		if (ticket != null) {
			ticket.cancel();
		}
		if (onTicket != null) {
			onTicket.cancel();
		}
		if (offTicket != null) {
			offTicket.cancel();
		}
	}

	/**
	 * Cancelling first keeps at most one periodic countdown ticket alive.
	 */
	protected void initTimer() {
		if (ticket != null) {
			ticket.cancel();
		}
		ticket = Clock.schedulePeriodically(this, getUpdateTime(), timerExpired, null);
	}

	/**
	 * Restarts the countdown timer on an updateTime change
	 * and recalculates on an input change.
	 */
	public void changed(Property property, Context cx) {
		// Changes while not running are ignored; started and atSteadyState set up the initial
		// state instead.
		if (!isRunning()) {
			return;
		}

		// A new updateTime is applied at once only if a delay is running; otherwise it is used
		// when the next delay starts.
		if (property.equals(updateTime)) {
			if (getOnDelayActive()  || getOffDelayActive()) {
				initTimer();
			}
		} else if (property.equals(in)) {
			calculate();
		}
	}

	/**
	 * Sets the out boolean slot based
	 * on the state of the in status boolean
	 * slot.
	 */
	public void calculate() {
		// Invalid input leaves the output, timers and lastIn untouched, so the edge is judged
		// against the last valid input once status returns to valid.
		if (!getIn().getStatus().isValid()) {
			// dont allow calculations with invalid inputs
			return;
		}
		boolean input = getIn().getValue();
		lastInput = getLastIn();

		if (input && !lastInput) {
			// false to true transition
			if (getOnDelay().getMillis() == 0) {
				// on delay is zero, so act immediately
				onTimerExpired();
			} else {
				// Output already on: calling onTimerExpired still cancels a pending off delay and
				// clears both active flags.
				if (getOut().getValue()) {
					// if already on, no-change.
					onTimerExpired();
				} else {
					// off currently, so start the on-timer
					startOnTimer();
				}
			}
		} else if (!input && lastInput) {
			// true to false transition
			if (getOffDelay().getMillis() == 0) {
				// off delay is zero, so act immediately
				offTimerExpired();
			}  else {
				// Output already off: calling offTimerExpired still cancels a pending on delay and
				// clears both active flags.
				if (!getOut().getValue()) {
					// if already off, no-change.
					offTimerExpired();
				} else {
					startOffTimer();	
				}				
			}
		} else if (input && lastInput) {
			// steady-state true
			if (!getOut().getValue()) {
				// handle weird situation where input has been true
				// but current output is false, probably due to a reset
				// followed by subsequent calculation
				if (!getOnDelayActive()) {
					// on delay is currently not active,
					// so restart the on timer
					startOnTimer();
				}
			}
		} else if (!input && !lastInput) {
			// steady-state false
			if (getOut().getValue()) {
				// handle weird situation where input has been false
				// but current output is true, probably due to a reset
				// followed by subsequent calculation
				if (!getOffDelayActive()) {
					// off delay is currently not active,
					// so restart the off timer
					startOffTimer();
				}
			}
		}

		// update previous input
		setLastIn(input);
	}
	
	/**
	 * The existing status values are changed in place rather than replaced.
	 */
	private void setOutput(boolean value) {
		getOut().setValue(value);
		getOutNot().setValue(!value);
	}

	/**
	 * Action invoked when the delay
	 * time has expired
	 */
	public void onTimerExpired() {invoke(onTimerExpired, null, null);}
	public void offTimerExpired() {invoke(offTimerExpired, null, null);}
	public void timerExpired() {invoke(timerExpired, null, null);}
	/**
	 * Action for onTimerExpired
	 */
	public static final Action onTimerExpired = newAction(Flags.HIDDEN, null);
	public static final Action offTimerExpired = newAction(Flags.HIDDEN, null);
	public static final Action timerExpired = newAction(Flags.HIDDEN, null);

	/**
	 * Expiry cancels the countdown and both delay tickets and clears both flags, so only one delay
	 * is ever pending.
	 */
	public void doOnTimerExpired() {
		setOutput(true);
		setOnDelayActive(false);
		setOffDelayActive(false);
		if (ticket != null) {
			ticket.cancel();
		}
		if (onTicket != null) {
			onTicket.cancel();
		}
		if (offTicket != null) {
			offTicket.cancel();
		}
		setTimeRemaining(BRelTime.make(0L));
	}
	
	/**
	 * Mirror of doOnTimerExpired with the output driven false.
	 */
	public void doOffTimerExpired() {
		setOutput(false);
		setOnDelayActive(false);
		setOffDelayActive(false);
		if (ticket != null) {
			ticket.cancel();
		}
		if (offTicket != null) {
			offTicket.cancel();
		}
		if (onTicket != null) {
			onTicket.cancel();
		}
		setTimeRemaining(BRelTime.make(0L));
	}
	
	/**
	 * A running on delay is restarted from its full length, not resumed.
	 */
	void startOnTimer() {
		// start the on timer, make sure to cancel any
		// off timers in progress
		if (offTicket != null) {
			offTicket.cancel();
		}
		if (onTicket != null) {
			onTicket.cancel();
		}
		onTicket = Clock.schedule(this, getOnDelay(), onTimerExpired, null);
		setOnDelayActive(true);
		setOffDelayActive(false);
		timerStartTicks = Clock.ticks();
		// Example: ticks 10000 with a 1000 ms onDelay gives an expiration of 11000.
		activeDelayExpirationTicks = timerStartTicks + getOnDelay().getMillis();
		initTimer();
	}
	
	void startOffTimer() {
		// start the off timer, make sure to cancel any
		// on timers in progress
		if (onTicket != null) {
			onTicket.cancel();
		}
		if (offTicket != null) {
			offTicket.cancel();
		}
		offTicket = Clock.schedule(this, getOffDelay(), offTimerExpired, null);
		setOffDelayActive(true);
		setOnDelayActive(false);
		timerStartTicks = Clock.ticks();
		activeDelayExpirationTicks = timerStartTicks + getOffDelay().getMillis();
		initTimer();
	}

	public void doTimerExpired () {
		// Example: expiration 11000 and current ticks 10400 give 600 ms remaining.
		long timeRemainingMillis = activeDelayExpirationTicks - Clock.ticks();
		setTimeRemaining(BRelTime.make(timeRemainingMillis));
	}

	public String toString(Context cx) {
		return (getOut().toString(cx));
	}

	/**
	 * Get the facet for the output
	 */
	public BFacets getSlotFacets(Slot slot) {
		// Slots are compared by identity against the static property constants.
		if (slot == out) {
			return (getOutFacets());
		} else if (slot == timeRemaining) {
			return (getTimeFacets());
		}
		return (super.getSlotFacets(slot));
	}
	
	BAbsTime now;
	BAbsTime delayExpiration;
	long timerStartTicks;
	long activeDelayExpirationTicks;
	Clock.Ticket ticket;
	boolean lastInput = false;
	Clock.Ticket onTicket;
	Clock.Ticket offTicket;
	private static final BIcon icon=BIcon.std("control/trigger.png");

}
