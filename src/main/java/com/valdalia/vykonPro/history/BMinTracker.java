/*
 * Records the lowest value seen on the numeric input in each of the twelve months, with the time
 * it was seen, in one value property and one timestamp property per month. Readings come in on
 * start, at steady state, when the input or enabled flag changes, and when a clock ticket fires at
 * each period boundary; each of these paths ends in doCalculate, which picks the month slot and
 * hands the reading to checkMin. The period is either the calendar month or a billing cycle that
 * starts on a set day, and days before that day count toward the previous month. The shared field
 * now must be set before checkMin stamps a slot, and ticket holds the one pending boundary ticket.
 */
package com.valdalia.vykonPro.history;

import com.valdalia.vykonPro.enums.BDateModeEnum;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BMonth;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Each month is a pair of properties: a BStatusNumeric holding the minimum and a BAbsTime holding
 * when it was recorded, both filled only through checkMin or doResetMins.
 */
public class BMinTracker extends BComponent {

	////////////////////////////////////////////////////////////////
	// enabled
	////////////////////////////////////////////////////////////////

	/*-
	 * The enabled property determines whether or not this extension is
	 * running or temporarily disabled.
	 */
	public static final Property enabled = newProperty(0,
				true,
				BFacets.makeBoolean("enabled", "disabled"));


	/**
	 * Checked by started, clockChanged and changed before they schedule tickets or pass on input
	 * changes; doCalculate itself does not look at it.
	 */
	public boolean getEnabled() { return getBoolean(enabled); }


	public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

	////////////////////////////////////////////////////////////////
	// facets
	////////////////////////////////////////////////////////////////
	
	/*-
	 * facets property
	 */
	public static final Property facets = newProperty(
				0, 
				BFacets.makeNumeric(),
				null);
	
	/**
	 * Returned by getSlotFacets for the input and for every monthly minimum, so one facets value
	 * sets units and precision for all thirteen slots.
	 */
	public BFacets getFacets() { return (BFacets)get(facets); }
	public void setFacets(BFacets v) { set(facets, v, null); }

	
	////////////////////////////////////////////////////////////////
	// dateMode
	////////////////////////////////////////////////////////////////

	/*- 
	 * dateMode property
	 */
	public static final Property dateMode = newProperty(
				256,
				BDynamicEnum.make(0,
					BEnumRange.make(BDateModeEnum.TYPE)),
				null);

	/**
	 * Ordinal 0 is read as calendar mode by initClockTicket and doCalculate, and any other ordinal
	 * as billing-cycle mode; changed treats only ordinal 1 as billing when reacting to a start-day
	 * edit.
	 */
	public BEnum getDateMode() { return (BEnum)get(dateMode); }
	public void setDateMode(BEnum v) { set(dateMode, v, null); }

	
	////////////////////////////////////////////////////////////////
	// billingCycleStartDay
	////////////////////////////////////////////////////////////////

	/*- 
	 * billingCycleStartDay property
	 */
	public static final Property billingCycleStartDay = newProperty(
				256,
				1,
				BFacets.makeInt(null, 1, 28));

	/**
	 * The facets limit this to 1 through 28, so the day exists in every month, including February,
	 * when initClockTicket builds a ticket time on it.
	 */
	public int getBillingCycleStartDay() { return getInt(billingCycleStartDay); }
	public void setBillingCycleStartDay(int v) { setInt(billingCycleStartDay, v, null); }

	
	////////////////////////////////////////////////////////////////
	// in
	////////////////////////////////////////////////////////////////

	/*- 
	 * in property
	 */

	public static final Property in = newProperty(
			10,
			new BStatusNumeric(0, BStatus.nullStatus),
			null);

	/**
	 * Defaults to 0 with a null status; doCalculate skips every reading whose status is not valid,
	 * so the slots stay untouched until a valid value arrives.
	 */
	public BStatusNumeric getIn() { return (BStatusNumeric)get(in); }
	public void setIn(BStatusNumeric v) { set(in, v, null); }

	////////////////////////////////////////////////////////////////
	// lastReset
	////////////////////////////////////////////////////////////////

	/*- 
	 * the absolute time of the last reset
	 */

	public static final Property lastReset = newProperty(
			9,
			BAbsTime.NULL,
			null);

	/**
	 * Written only by doResetMins, with the time the minimums were last cleared.
	 */
	public BAbsTime getLastReset() { return (BAbsTime)get(lastReset); }
	public void setLastReset(BAbsTime v) { set(lastReset, v, null); }

	////////////////////////////////////////////////////////////////
	// januaryMin
	////////////////////////////////////////////////////////////////

	/*- 
	 * minuim value of the reach in January
	 */
	public static final Property januaryMin = newProperty(
			9,
			new BStatusNumeric(),
			null);

	public BStatusNumeric getJanuaryMin() { return (BStatusNumeric)get(januaryMin); }
	public void setJanuaryMin(BStatusNumeric v) { set(januaryMin, v, null); }

	////////////////////////////////////////////////////////////////
	// januaryTimestamp
	////////////////////////////////////////////////////////////////

	/*- 
	 * the absolute time that the min in January occurred
	 */

	public static final Property januaryTimestamp = newProperty(
			1,
			BAbsTime.NULL,
			null);

	public BAbsTime getJanuaryTimestamp() { return (BAbsTime)get(januaryTimestamp); }
	public void setJanuaryTimestamp(BAbsTime v) { set(januaryTimestamp, v, null); }

	////////////////////////////////////////////////////////////////
	// februaryMin
	////////////////////////////////////////////////////////////////

	/*- 
	 * minimum value of the reach in February
	 */
	public static final Property februaryMin = newProperty(
			9,
			new BStatusNumeric(),
			null);

	public BStatusNumeric getFebruaryMin() { return (BStatusNumeric)get(februaryMin); }
	public void setFebruaryMin(BStatusNumeric v) { set(februaryMin, v, null); }

	////////////////////////////////////////////////////////////////
	// februaryTimestamp
	////////////////////////////////////////////////////////////////

	/*- 
	 * the absolute time that the min in February occurred
	 */

	public static final Property februaryTimestamp = newProperty(
			1,
			BAbsTime.NULL,
			null);

	public BAbsTime getFebruaryTimestamp() { return (BAbsTime)get(februaryTimestamp); }
	public void setFebruaryTimestamp(BAbsTime v) { set(februaryTimestamp, v, null); }

	////////////////////////////////////////////////////////////////
	// marchMin
	////////////////////////////////////////////////////////////////

	/*- 
	 * minimum value of the reach in March
	 */
	public static final Property marchMin = newProperty(
			9,
			new BStatusNumeric(),
			null);

	public BStatusNumeric getMarchMin() { return (BStatusNumeric)get(marchMin); }
	public void setMarchMin(BStatusNumeric v) { set(marchMin, v, null); }

	////////////////////////////////////////////////////////////////
	// marchTimestamp
	////////////////////////////////////////////////////////////////

	/*- 
	 * the absolute time that the min in March occurred
	 */

	public static final Property marchTimestamp = newProperty(
			1,
			BAbsTime.NULL,
			null);

	public BAbsTime getMarchTimestamp() { return (BAbsTime)get(marchTimestamp); }
	public void setMarchTimestamp(BAbsTime v) { set(marchTimestamp, v, null); }

	////////////////////////////////////////////////////////////////
	// aprilMin
	////////////////////////////////////////////////////////////////

	/*- 
	 * minimum value of the reach in April
	 */
	public static final Property aprilMin = newProperty(
			9,
			new BStatusNumeric(),
			null);

	public BStatusNumeric getAprilMin() { return (BStatusNumeric)get(aprilMin); }
	public void setAprilMin(BStatusNumeric v) { set(aprilMin, v, null); }

	////////////////////////////////////////////////////////////////
	// aprilTimestamp
	////////////////////////////////////////////////////////////////

	/*- 
	 * the absolute time that the min in April occurred
	 */

	public static final Property aprilTimestamp = newProperty(
			1,
			BAbsTime.NULL,
			null);

	public BAbsTime getAprilTimestamp() { return (BAbsTime)get(aprilTimestamp); }
	public void setAprilTimestamp(BAbsTime v) { set(aprilTimestamp, v, null); }

	////////////////////////////////////////////////////////////////
	// mayMin
	////////////////////////////////////////////////////////////////

	/*- 
	 * minimum value of reach in May
	 */
	public static final Property mayMin = newProperty(
			9,
			new BStatusNumeric(),
			null);

	public BStatusNumeric getMayMin() { return (BStatusNumeric)get(mayMin); }
	public void setMayMin(BStatusNumeric v) { set(mayMin, v, null); }

	////////////////////////////////////////////////////////////////
	// mayTimestamp
	////////////////////////////////////////////////////////////////

	/*- 
	 * the absolute time that the min in May occurred
	 */

	public static final Property mayTimestamp = newProperty(
			1,
			BAbsTime.NULL,
			null);

	public BAbsTime getMayTimestamp() { return (BAbsTime)get(mayTimestamp); }
	public void setMayTimestamp(BAbsTime v) { set(mayTimestamp, v, null); }

	////////////////////////////////////////////////////////////////
	// juneMin
	////////////////////////////////////////////////////////////////

	/*- 
	 * minimum value of reach in June
	 */
	public static final Property juneMin = newProperty(
			9,
			new BStatusNumeric(),
			null);

	public BStatusNumeric getJuneMin() { return (BStatusNumeric)get(juneMin); }
	public void setJuneMin(BStatusNumeric v) { set(juneMin, v, null); }

	////////////////////////////////////////////////////////////////
	// juneTimestamp
	////////////////////////////////////////////////////////////////

	/*- 
	 * the absolute time that the min in June occurred
	 */

	public static final Property juneTimestamp = newProperty(
			1,
			BAbsTime.NULL,
			null);

	public BAbsTime getJuneTimestamp() { return (BAbsTime)get(juneTimestamp); }
	public void setJuneTimestamp(BAbsTime v) { set(juneTimestamp, v, null); }

	////////////////////////////////////////////////////////////////
	// julyMin
	////////////////////////////////////////////////////////////////

	/*- 
	 * minimum value of reach in July
	 */
	public static final Property julyMin = newProperty(
			9,
			new BStatusNumeric(),
			null);

	public BStatusNumeric getJulyMin() { return (BStatusNumeric)get(julyMin); }
	public void setJulyMin(BStatusNumeric v) { set(julyMin, v, null); }

	////////////////////////////////////////////////////////////////
	// julyTimestamp
	////////////////////////////////////////////////////////////////

	/*- 
	 * the absolute time that the min in July occurred
	 */

	public static final Property julyTimestamp = newProperty(
			1,
			BAbsTime.NULL,
			null);

	public BAbsTime getJulyTimestamp() { return (BAbsTime)get(julyTimestamp); }
	public void setJulyTimestamp(BAbsTime v) { set(julyTimestamp, v, null); }

	////////////////////////////////////////////////////////////////
	// augustMin
	////////////////////////////////////////////////////////////////

	/*- 
	 * minimum value of reach in August
	 */
	public static final Property augustMin = newProperty(
			9,
			new BStatusNumeric(),
			null);

	public BStatusNumeric getAugustMin() { return (BStatusNumeric)get(augustMin); }
	public void setAugustMin(BStatusNumeric v) { set(augustMin, v, null); }

	////////////////////////////////////////////////////////////////
	// augustTimestamp
	////////////////////////////////////////////////////////////////

	/*- 
	 * the absolute time the min in August occurred
	 */

	public static final Property augustTimestamp = newProperty(
			1,
			BAbsTime.NULL,
			null);

	public BAbsTime getAugustTimestamp() { return (BAbsTime)get(augustTimestamp); }
	public void setAugustTimestamp(BAbsTime v) { set(augustTimestamp, v, null); }

	////////////////////////////////////////////////////////////////
	// septemberMin
	////////////////////////////////////////////////////////////////

	/*- 
	 * minimum value of reach in September
	 */
	public static final Property septemberMin = newProperty(
			9,
			new BStatusNumeric(),
			null);

	public BStatusNumeric getSeptemberMin() { return (BStatusNumeric)get(septemberMin); }
	public void setSeptemberMin(BStatusNumeric v) { set(septemberMin, v, null); }

	////////////////////////////////////////////////////////////////
	// septemberTimestamp
	////////////////////////////////////////////////////////////////

	/*- 
	 * the absolute time that the min in September occurred
	 */

	public static final Property septemberTimestamp = newProperty(
			1,
			BAbsTime.NULL,
			null);

	public BAbsTime getSeptemberTimestamp() { return (BAbsTime)get(septemberTimestamp); }
	public void setSeptemberTimestamp(BAbsTime v) { set(septemberTimestamp, v, null); }

	////////////////////////////////////////////////////////////////
	// octoberMin
	////////////////////////////////////////////////////////////////

	/*- 
	 * minimum value of reach in October
	 */
	public static final Property octoberMin = newProperty(
			9,
			new BStatusNumeric(),
			null);

	public BStatusNumeric getOctoberMin() { return (BStatusNumeric)get(octoberMin); }
	public void setOctoberMin(BStatusNumeric v) { set(octoberMin, v, null); }

	////////////////////////////////////////////////////////////////
	// octoberTimestamp
	////////////////////////////////////////////////////////////////

	/*- 
	 * the absolute time the min in October occurred
	 */

	public static final Property octoberTimestamp = newProperty(
			1,
			BAbsTime.NULL,
			null);

	public BAbsTime getOctoberTimestamp() { return (BAbsTime)get(octoberTimestamp); }
	public void setOctoberTimestamp(BAbsTime v) { set(octoberTimestamp, v, null); }

	////////////////////////////////////////////////////////////////
	// novemberMin
	////////////////////////////////////////////////////////////////

	/*- 
	 * minimum value of reach in November
	 */
	public static final Property novemberMin = newProperty(
			9,
			new BStatusNumeric(),
			null);

	public BStatusNumeric getNovemberMin() { return (BStatusNumeric)get(novemberMin); }
	public void setNovemberMin(BStatusNumeric v) { set(novemberMin, v, null); }

	////////////////////////////////////////////////////////////////
	// novemberTimestamp
	////////////////////////////////////////////////////////////////

	/*- 
	 * the absolute time the min in November occurred
	 */

	public static final Property novemberTimestamp = newProperty(
			1,
			BAbsTime.NULL,
			null);

	public BAbsTime getNovemberTimestamp() { return (BAbsTime)get(novemberTimestamp); }
	public void setNovemberTimestamp(BAbsTime v) { set(novemberTimestamp, v, null); }

	////////////////////////////////////////////////////////////////
	// decemberMin
	////////////////////////////////////////////////////////////////

	/*- 
	 * minimum value of reach in December
	 */
	public static final Property decemberMin = newProperty(
			9,
			new BStatusNumeric(),
			null);

	public BStatusNumeric getDecemberMin() { return (BStatusNumeric)get(decemberMin); }
	public void setDecemberMin(BStatusNumeric v) { set(decemberMin, v, null); }

	////////////////////////////////////////////////////////////////
	// decemberTimestamp
	////////////////////////////////////////////////////////////////

	/*- 
	 * the absolute time the min in December occurred
	 */

	public static final Property decemberTimestamp = newProperty(
			1,
			BAbsTime.NULL,
			null);

	public BAbsTime getDecemberTimestamp() { return (BAbsTime)get(decemberTimestamp); }
	public void setDecemberTimestamp(BAbsTime v) { set(decemberTimestamp, v, null); }

	////////////////////////////////////////////////////////////////
	// calculate
	////////////////////////////////////////////////////////////////

	/*- 
	 * calculate the minimum for the current month
	 */

	public static final Action calculate = newAction(4, null);

	/**
	 * Invoking the action runs doCalculate through the component's action dispatch rather than
	 * calling it directly.
	 */
	public void calculate() { invoke(calculate, null, null); }

	////////////////////////////////////////////////////////////////
	// ticketExpired
	////////////////////////////////////////////////////////////////

	/*- 
	 * executed at the start of each calendar month or billing cycle; calculate is
	 * called and the next ticket is scheduled.
	 */

	public static final Action ticketExpired = newAction(4, null);

	/**
	 * Invoked by the clock ticket scheduled in initClockTicket; it dispatches to doTicketExpired,
	 * which records a reading and schedules the next boundary.
	 */
	public void ticketExpired() { invoke(ticketExpired, null, null); }

	////////////////////////////////////////////////////////////////
	// resetMins
	////////////////////////////////////////////////////////////////
	
	/*- 
	 * reset mins
	 */

	public static final Action resetMins = newAction(0, null);

	/**
	 * Dispatches to doResetMins, which clears all twelve slots and then records the current
	 * reading again.
	 */
	public void resetMins() { invoke(resetMins, null, null); }

	////////////////////////////////////////////////////////////////
	// Component
	////////////////////////////////////////////////////////////////

	public Type getType() { return TYPE; }

	/**
	 * A disabled tracker schedules nothing on start; it is armed later only when enabled is set to
	 * true or the clock changes while it is enabled.
	 */
	public void started() {
		if (!getEnabled())
		{
			return;
		}
		calculate();
		initClockTicket();
	}

	/**
	 * Cancelling the pending ticket keeps ticketExpired from firing on a stopped component.
	 */
	@Override
	public void stopped() throws Exception {
		if (ticket != null)
			ticket.cancel();
	}

	/**
	 * Records a reading once the station reaches steady state, because changed ignores input
	 * changes until then.
	 */
	@Override
	public void atSteadyState() {
		calculate();
	}

	@Override
	public BFacets getSlotFacets(Slot slot) {
		// The name test matches januaryMin through decemberMin but not the timestamp slots, which
		// keep their own facets.
		if (slot.equals(in) || slot.getName().endsWith("Min"))
		{
			return getFacets();
		}
		return super.getSlotFacets(slot);
	}

	/**
	 * The ticket is scheduled for an absolute time worked out from the old clock, so a clock
	 * change rebuilds it from the new current time.
	 */
	@Override
	public void clockChanged(BRelTime oldTime) {
		if (getEnabled())
		{
			initClockTicket();
		}
	}

	/**
	 * Computes the next period boundary from the current time and schedules ticketExpired for it,
	 * replacing any pending ticket so at most one is ever held.
	 */
	private final void initClockTicket()
	{
		// kill existing clock ticket
		if (ticket != null)
		{
			// Without this cancel, each reschedule (from clockChanged, changed or doTicketExpired)
			// would leave an older ticket that fires ticketExpired again.
			ticket.cancel();
		}


		// set us up the tickets
		now = Clock.time();
		// Month, year and day are read from the same now so the boundary is computed from one
		// instant.
		BMonth currentMonth = now.getMonth();
		int currentYear = now.getYear();
		int currentDay = now.getDay();
		BAbsTime ticketTime = null;

		// In calendar mode the boundary is always the first of the next month; in billing mode it
		// depends on where today falls relative to the start day.
		if (getDateMode().getOrdinal() == 0) //calendar mode
		{
			// Builds day 1 of the current month at 00:00:15 and moves it one month forward, so a
			// ticket set on day 20 fires on day 1 of the next month, fifteen seconds after
			// midnight.
			ticketTime = 
					BAbsTime.make(currentYear, 
							currentMonth, 
							1, 
							0, 
							0, 
							15, 
							0).nextMonth();
		}
		else
		{
			// Before the start day the current cycle ends later this month: on day 10 with a start
			// day of 15, the ticket falls on day 15 of this month at 00:00:15.
			if (currentDay < getBillingCycleStartDay())
			{
				ticketTime = 
						BAbsTime.make(currentYear, 
								currentMonth, 
								getBillingCycleStartDay(), 
								0, 
								0, 
								15, 
								0);
			}
			else
			{
				// On or after the start day the boundary is the start day of next month: on day
				// 20, or on day 15 itself, with a start day of 15 the ticket falls on day 15 of
				// the following month.
				ticketTime = 
						BAbsTime.make(currentYear, 
								currentMonth, 
								getBillingCycleStartDay(), 
								0, 
								0, 
								15, 
								0).nextMonth();
			}
		}
		// The ticket runs the ticketExpired action on this component at ticketTime and is kept so
		// later calls can cancel it.
		ticket = Clock.schedule(this, ticketTime, ticketExpired, null);


	}
	/*-------
	 * Actions
	 * -------
	 */

	public void doTicketExpired()
	{
		// The reading is recorded before rescheduling; initClockTicket reads the clock again, so
		// the fresh ticket is computed after the boundary has passed.
		doCalculate();
		// Each fired ticket schedules exactly one successor, which keeps the boundary tickets
		// running from month to month.
		initClockTicket();
	}

	/**
	 * Reacts to edits of the input, enabled flag, date mode and start day, but only once the
	 * station is at steady state and this component is running; earlier changes are handled by
	 * started and atSteadyState.
	 */
	public void changed(Property prop, Context cx)
	{
		super.changed(prop, cx);
		// if Engine is ready and running
		if (Sys.atSteadyState() && isRunning())
		{
			// An input change records a reading only when the tracker is enabled and the new
			// status is valid.
			if (prop.equals(in))
			{
				if (!getEnabled())
				{
					return;
				}
				if (getIn().getStatus().isValid())
				{
					calculate();
				}
			}

			else if (prop.equals(enabled))
			{
				// Re-enabling both arms the boundary ticket and records the current reading
				// directly through doCalculate.
				if (getEnabled())
				{
					initClockTicket();
					doCalculate();
				}
				else
					if (ticket != null)
					{
						// Disabling leaves the stored minimums as they are and only stops the
						// boundary tickets.
						ticket.cancel();
					}

			}
			else if(prop.equals(dateMode)) 
			{
				// Switching mode moves the boundary between the first of the month and the start
				// day, so the pending ticket is rebuilt.
				initClockTicket();
			}
			else if(prop.equals(billingCycleStartDay) 
					&& getDateMode().getOrdinal() == 1) 
			{
				// The start day only affects the boundary in billing mode, so in calendar mode an
				// edit to it leaves the ticket alone.
				initClockTicket();

			}
		}
	}


	/**
	 * Maps the current time to the month slot the reading belongs to and passes the input value
	 * and that month's year to checkMin.
	 */
	public void doCalculate()
	{
		// An invalid input changes nothing, not even now.
		if (!getIn().getStatus().isValid())
		{
			return;
		}
		// now is set here because checkMin stamps the winning slot with it.
		now = Clock.time();
		int monthNumber = now.getMonth().getMonthOfYear();
		int currentYear = now.getYear();
		int currentDay = now.getDay();
		double currentMin = getIn().getValue();

		if (getDateMode().getOrdinal() == 0) // calendar mode
		{
			checkMin(currentMin, monthNumber, currentYear);
		}
		else
		{
			// In billing mode, days before the start day still belong to the cycle that began last
			// month: with a start day of 15, a reading on day 10 of April goes to March, and one
			// on day 10 of January goes to December of the previous year.
			if(currentDay < getBillingCycleStartDay())
			{
				// prevMonth supplies the year as well as the month, so the January-to-December
				// step also moves the year back by one.
				BAbsTime prevMonth = now.prevMonth();
				checkMin(currentMin, prevMonth.getMonth().getMonthOfYear(), prevMonth.getYear());
			}
			else
			{
				checkMin(currentMin, monthNumber, currentYear);
			}
		}
	}

	/**
	 * Clears every month by setting its value to positive infinity, which any finite reading is
	 * less than or equal to, and by setting its timestamp to BAbsTime.NULL.
	 */
	public void doResetMins()
	{
		now = Clock.time();
		// The same now later stamps the slot that the closing calculate call fills.
		setLastReset(now);
		getJanuaryMin().setValue(Double.POSITIVE_INFINITY);
		setJanuaryTimestamp(BAbsTime.NULL);
		getFebruaryMin().setValue(Double.POSITIVE_INFINITY);
		setFebruaryTimestamp(BAbsTime.NULL);
		getMarchMin().setValue(Double.POSITIVE_INFINITY);
		setMarchTimestamp(BAbsTime.NULL);
		getAprilMin().setValue(Double.POSITIVE_INFINITY);
		setAprilTimestamp(BAbsTime.NULL);
		getMayMin().setValue(Double.POSITIVE_INFINITY);
		setMayTimestamp(BAbsTime.NULL);
		getJuneMin().setValue(Double.POSITIVE_INFINITY);
		setJuneTimestamp(BAbsTime.NULL);
		getJulyMin().setValue(Double.POSITIVE_INFINITY);
		setJulyTimestamp(BAbsTime.NULL);
		getAugustMin().setValue(Double.POSITIVE_INFINITY);
		setAugustTimestamp(BAbsTime.NULL);
		getSeptemberMin().setValue(Double.POSITIVE_INFINITY);
		setSeptemberTimestamp(BAbsTime.NULL);
		getOctoberMin().setValue(Double.POSITIVE_INFINITY);
		setOctoberTimestamp(BAbsTime.NULL);
		getNovemberMin().setValue(Double.POSITIVE_INFINITY);
		setNovemberTimestamp(BAbsTime.NULL);
		getDecemberMin().setValue(Double.POSITIVE_INFINITY);
		setDecemberTimestamp(BAbsTime.NULL);
		// Refills the current period's slot at once, so it is not left at infinity until the next
		// input change.
		calculate();
	}

	/**
	 * The timestamps of the twelve monthly mins, January first.
	 */
	public BAbsTime[] getTimestamps()
	{
		// Index i holds month i + 1, the same numbering checkMin receives from getMonthOfYear.
		return new BAbsTime[] {
				getJanuaryTimestamp(),
				getFebruaryTimestamp(),
				getMarchTimestamp(),
				getAprilTimestamp(),
				getMayTimestamp(),
				getJuneTimestamp(),
				getJulyTimestamp(),
				getAugustTimestamp(),
				getSeptemberTimestamp(),
				getOctoberTimestamp(),
				getNovemberTimestamp(),
				getDecemberTimestamp()
		};
	}

	/**
	 * The twelve monthly mins, January first.
	 */
	public BStatusNumeric[] getMins()
	{
		// Ordered like getTimestamps, so the two arrays line up index by index.
		return new BStatusNumeric[] {
				getJanuaryMin(),
				getFebruaryMin(),
				getMarchMin(),
				getAprilMin(),
				getMayMin(),
				getJuneMin(),
				getJulyMin(),
				getAugustMin(),
				getSeptemberMin(),
				getOctoberMin(),
				getNovemberMin(),
				getDecemberMin()
		};
	}

	/**
	 * Replaces the minimum for month mon (1 to 12) when the reading is less than or equal to it,
	 * or when the stored timestamp's year is not the target year, so a slot left from an earlier
	 * year is overwritten whatever its value.
	 */
	private final void checkMin(double currentMin, int mon, int year)
	{
		// Month numbers outside 1 to 12 match no case and leave every slot unchanged.
		switch (mon)
		{
		case 1: // january
			// Using <= means an equal reading moves the timestamp to the latest time that minimum
			// was seen.
			if (currentMin <= getJanuaryMin().getValue() 
			|| getJanuaryTimestamp().getYear() != year) 
			{
				// The value is written into the BStatusNumeric returned by the getter, and its
				// status is not touched here.
				getJanuaryMin().setValue(currentMin);
				// The timestamp is the time of the reading, not the start of the month or cycle it
				// is filed under.
				setJanuaryTimestamp(now);

			}
			break;

		case 2: //february
			if (currentMin <= getFebruaryMin().getValue()
					|| getFebruaryTimestamp().getYear() != year)
			{
				getFebruaryMin().setValue(currentMin);
				setFebruaryTimestamp(now);

			}
			break;

		case 3: // march
			if (currentMin <= getMarchMin().getValue()
					|| getMarchTimestamp().getYear() != year)
			{
				getMarchMin().setValue(currentMin);
				setMarchTimestamp(now);

			}
			break;

		case 4: // april
			if (currentMin <= getAprilMin().getValue()
					|| getAprilTimestamp().getYear() != year)
			{
				getAprilMin().setValue(currentMin);
				setAprilTimestamp(now);

			}
			break;

		case 5: // may
			if (currentMin <= getMayMin().getValue()
					|| getMayTimestamp().getYear() != year)
			{
				getMayMin().setValue(currentMin);
				setMayTimestamp(now);

			}
			break;

		case 6: // jun
			if (currentMin <= getJuneMin().getValue()
					|| getJuneTimestamp().getYear() != year)
			{
				getJuneMin().setValue(currentMin);
				setJuneTimestamp(now);

			}
			break;

		case 7: // jul
			if (currentMin <= getJulyMin().getValue()
					|| getJulyTimestamp().getYear() != year)
			{
				getJulyMin().setValue(currentMin);
				setJulyTimestamp(now);

			}
			break;

		case 8: // aug
			if (currentMin <= getAugustMin().getValue()
					|| getAugustTimestamp().getYear() != year)
			{
				getAugustMin().setValue(currentMin);
				setAugustTimestamp(now);

			}
			break;

		case 9: // sept
			if (currentMin <= getSeptemberMin().getValue()
					|| getSeptemberTimestamp().getYear() != year)
			{
				getSeptemberMin().setValue(currentMin);
				setSeptemberTimestamp(now);

			}
			break;

		case 10: // october
			if (currentMin <= getOctoberMin().getValue()
					|| getOctoberTimestamp().getYear() != year)
			{
				getOctoberMin().setValue(currentMin);
				setOctoberTimestamp(now);

			}
			break;

		case 11: // november
			if (currentMin <= getNovemberMin().getValue()
					|| getNovemberTimestamp().getYear() != year)
			{
				getNovemberMin().setValue(currentMin);
				setNovemberTimestamp(now);

			}
			break;

		case 12: //december
			// In billing mode a December cycle runs into January, so a December timestamp taken in
			// January belongs to the previous year's December: a stamp from January of year Y + 1
			// counts as year Y and is not treated as stale when the target year is Y.
			if (currentMin <= getDecemberMin().getValue()
					|| (getDecemberTimestamp().getMonth() == BMonth.january
						? getDecemberTimestamp().getYear() - 1
						: getDecemberTimestamp().getYear()) != year)
			{
				// As for the other months, the December slot gets the reading and the current now.
				getDecemberMin().setValue(currentMin);
				setDecemberTimestamp(now);

			}
			break;

		}
	}


	////////////////////////////////////////////////////////////////
	// Fields
	////////////////////////////////////////////////////////////////

	BAbsTime now;
	/**
	 * Holds the pending boundary ticket, or null before the first schedule; every reschedule and
	 * stop cancels it first.
	 */
	Clock.Ticket ticket;

	////////////////////////////////////////////////////////////////
	// Constructors
	////////////////////////////////////////////////////////////////

	public BMinTracker() {
		// Both fields start as null; now is set before each use and ticket before any cancel that
		// needs it.
		resetFields();
	}

	/**
	 * Clears the two transient fields; the properties keep their declared defaults.
	 */
	private final void resetFields()
	{
		now = null;
		ticket = null;

	}

	// component icon
	private static final BIcon icon = BIcon.std("arrowDown.png");
	// BIcon access method
	public BIcon getIcon() { return icon; }


	////////////////////////////////////////////////////////////////
	// Type
	////////////////////////////////////////////////////////////////

	public static final Type TYPE = Sys.loadType(BMinTracker.class);

}
