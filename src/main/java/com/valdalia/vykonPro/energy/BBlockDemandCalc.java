/*
 * Turns a cumulative meter pulse count into energy and demand values on a component. Each change
 * of currentPulseCount adds the kWh since the last accepted count to the lifetime, monthly and
 * on/off-peak totals, and peakMode chooses the peak bucket. A clock ticket fires every five
 * minutes, just before each boundary, and doTimerExpired5 runs the 5, 15 and 30 minute window
 * calculations. Each window turns the pulses since its own baseline into kWh and a kW rate, and
 * maximum demand is updated from the window that peakKwInterval selects. The calculations share
 * scratch fields such as validFreq, currentCount and elapsedSeconds, so calculateKwh must run
 * before its caller reads them.
 */
package com.valdalia.vykonPro.energy;

import com.valdalia.vykonPro.enums.BPeakIntervalEnum;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.UnitDatabase;

/**
 Pulse counter demand calculator.
 <p/>
 This block tracks an accumulated pulse count and provides consumption and demand calculations based on the pulse frequency.
 The currentPulseCount property is compared with its previous value; when it drops below that value the meterRollover property is used to handle the rollover. <br>
 This block calculates demand over 5, 15 and 30 minute windows. <br>
 This block also supports a peak flag containing a true or false value, which selects whether consumption and demand are added to the on peak or off peak values.
 <p/>
 This block also provides monthly accumulators that can be cleared with the monthlyReset action.
 */
public class BBlockDemandCalc extends BComponent {

  /**
   * Baseline count for the running totals; only calculateTotalKwh moves it, and only when it
   * accepts an update.
   */
  double lastPulseCount;
  /**
   * Count cached by the latest calculateKwh call that passed the validity check; calculateTotalKwh
   * copies it into lastPulseCount.
   */
  double currentCount;
  /**
   * Pulses counted across the measured span, including any rollover; scratch for calculateKwh.
   */
  double pulseCountDiff;
  double kwhNew;
  /**
   * Scratch kWh result shared by the totals and all three windows; each calculation overwrites it.
   */
  double intervalKwh;
  /**
   * Per-window baselines; each window calculation moves its own baseline to the current count
   * afterwards.
   */
  double lastPulseCount5;
  double lastPulseCount15;
  double lastPulseCount30;
  /**
   * Whole seconds measured by the most recent calculation; shared scratch, not a running value.
   */
  int elapsedSeconds;
  /**
   * Millisecond stamps from Clock.ticks that pair with the baselines above.
   */
  long lastTicks;
  long lastTicks5;
  long lastTicks15;
  long lastTicks30;
  /**
   * When true, the next calculateKwh writes its frequency to actualPulseFrequency and clears the
   * flag; only calculateKw5 sets it, so the displayed frequency comes from the 5 minute window.
   */
  boolean checkFreq;    /* Minimize frequency calls */
  /**
   * Result of the latest frequency check in calculateKwh; callers read it right after the call to
   * decide whether to set or zero demand.
   */
  boolean validFreq;

  /**
   * Handle for the periodic five-minute schedule, so it can be cancelled on stop or on a clock
   * change.
   */
  Clock.Ticket ticket5;

////////////////////////////////////////////////////////////////
// Block Lifecycle
////////////////////////////////////////////////////////////////

  @Override
  public void started()
          throws Exception
  {
    // When the component is not running, nothing is initialised and super.started is skipped.
    if(!isRunning())
    {
      return;
    }

    // Init the ticket
    initTicket5();

    // Initialize the time values
    lastTicks = Clock.ticks();
    lastTicks5 = Clock.ticks();
    lastTicks15 = Clock.ticks();
    lastTicks30 = Clock.ticks();

    // Start counting from the current pulse count
    lastPulseCount = getCurrentPulseCount().getValue();
    // The window baselines start at the same count as the running one, so the first update of each
    // measures only pulses that arrive after start, not the whole meter reading.
    lastPulseCount5 = getCurrentPulseCount().getValue();
    lastPulseCount15 = getCurrentPulseCount().getValue();
    lastPulseCount30 = getCurrentPulseCount().getValue();

    super.started();
  }

  @Override
  public void stopped()
          throws Exception
  {
    // ticket5 is still null when started returned early, hence the check.
    if(ticket5 != null)
    {
      ticket5.cancel();
    }
    super.stopped();
  }

  /**
   * Rescheduling keeps the ticket tied to wall-clock boundaries after a time change; the baselines
   * and tick stamps are left as they are.
   */
  public void clockChanged(BRelTime oldTime)
  {
    // Re-init the ticket for the new clock time
    initTicket5();
  }

  /**
   * Schedules ticket5 at 55 seconds past minutes 4, 9, 14 and so on through 59, five seconds
   * before each five-minute boundary. Example: at 10:07:00 the search starts at 00:04:55 and steps
   * forward until 10:09:55, the first time strictly after now.
   */
  private final void initTicket5()
  {
    BAbsTime now = Clock.time();

    /**** Cancel any current ticket, so no conflicting timings ****/
    if(ticket5 != null)
    {
      ticket5.cancel();
    }

    // Start at 00:04:55 of the current day
    BAbsTime first =  BAbsTime.make(now, BTime.make(0, 4, 55));

    // Step forward in 5 minute intervals until the first time after now
    while(!first.isAfter(now))
    {
      // isAfter is strict, so if now is exactly 10:09:55 the first firing is 10:14:55.
      first = first.add(BRelTime.makeMinutes(5));
    }

    // Each firing invokes the timerExpired5 action, which runs doTimerExpired5.
    ticket5 = Clock.schedulePeriodically(this, first, BRelTime.makeMinutes(5), timerExpired5, null);
  }

////////////////////////////////////////////////////////////////
// Overrides
////////////////////////////////////////////////////////////////

  /**
   * Slot facets.
   */
  public BFacets getSlotFacets(Slot slot)
  {
    // Gives the energy and demand slots the units held in the consumptionFacets and demandFacets
    // properties, so editing those properties changes how the values display; other slots keep the
    // inherited facets.
    if(slot.equals(kwhOffPeakTotal)
            || slot.equals(kwhOnPeakTotal)
            || slot.equals(kwh15)
            || slot.equals(kwh30)
            || slot.equals(monthlyKwhOnPeak)
            || slot.equals(monthlyKwhOffPeak))
    {
      return getConsumptionFacets();
    }
    else if(slot.equals(kw15)
            || slot.equals(kw30)
            || slot.equals(kw5)
            || slot.equals(maxKwOffPeak)
            || slot.equals(maxKwOnPeak))
    {
      return getDemandFacets();
    }
    else if(slot.equals(kwhPerPulse))
    {
      return getKwhPerPulseFacets();
    }
    return super.getSlotFacets(slot);
  }

  @Override
  public void changed(Property property, Context context)
  {
    // Updates during station start-up or while stopped are ignored, and the baselines taken in
    // started decide where counting resumes.
    if(!Sys.atSteadyState() || !isRunning())
    {
      return;
    }

    // Only a new pulse count drives the totals; the window values change only on the timer.
    if(property.equals(currentPulseCount))
    {
      // Calculate the value
      calculateTotalKwh();
    }
    super.changed(property, context);
  }

  /**
   * Returns whole seconds since oldLocalTicks, dropping the remainder: 300999 ms gives 300. A zero
   * or negative difference sets a fault and returns 0. A difference under one second also yields
   * 0, but without a fault. In both cases the later frequency check treats the rate as invalid.
   */
  private final int calculateDiffTime(long oldLocalTicks)
  {
    // Compare last ticks with currenttime
    long diffTicks = Clock.ticks() - oldLocalTicks;

    // Check for negative change
    if(diffTicks <= 0)
    {
      setStatus(BStatus.fault);
      setLastFaultCause("Elapsed ticks indicate a negative change.");
      setLastFaultTime(Clock.time());
      return 0;
    }

    // If not set to zero, divide by 1000 for seconds
    int elapsedSec = (int)(diffTicks / 1000L);

    return elapsedSec;
  }

  /**
   * Measures the span since the last 5 minute tick and sets kwh5 and kw5. Example: 250 pulses at
   * 0.01 kWh per pulse over 300 s give 2.5 kWh, and 2.5 / 300 * 3600 = 30 kW.
   */
  private final void calculateKw5()
  {
    // Divide by 1000 for seconds
    elapsedSeconds = calculateDiffTime(lastTicks5);

    // Calculate update timer's demand
    checkFreq = true; // Update the actual pulse frequency on this calculation
    // Because checkFreq is set just before this call, this is the call that writes
    // actualPulseFrequency.
    intervalKwh = calculateKwh(lastPulseCount5, elapsedSeconds);
    getKwh5().setValue(intervalKwh);

    // If frequency good, calc and set rolling demand
    if(validFreq)
    {
      // validFreq here is the value that calculateKwh just left for this window.
      getKw5().setValue((intervalKwh / elapsedSeconds) * 3600d);
    }
    else
    {
      getKw5().setValue(0d);
    }

    // Set last values
    lastTicks5 = Clock.ticks();
    // The baseline moves on even after a fault, so each window covers only its own interval;
    // pulses from a rejected window are not carried into the next.
    lastPulseCount5 = getCurrentPulseCount().getValue();
  }

  /**
   * Same steps as calculateKw5 over the 15 minute baseline, without writing the frequency; it also
   * feeds the maximum demand tracking when peakKwInterval has ordinal 0.
   */
  private final void calculateKw15()
  {
    // Divide by 1000 for seconds
    elapsedSeconds = calculateDiffTime(lastTicks15);

    // Calculate update timer's demand
    intervalKwh = calculateKwh(lastPulseCount15, elapsedSeconds);
    getKwh15().setValue(intervalKwh);

    // If frequency demand good, calc and set rolling demand
    if(validFreq)
    {
      getKw15().setValue((intervalKwh / elapsedSeconds) * 3600d);

      // Set the max kW values
      if((getPeakKwInterval().getOrdinal() == 0))
      {
        checkPeakKw(getKw15().getValue());
      }
    }
    else
    {
      getKw15().setValue(0d);
    }

    // Set last values
    lastTicks15 = Clock.ticks();
    lastPulseCount15 = getCurrentPulseCount().getValue();
  }

  /**
   * Same steps over the 30 minute baseline; it feeds the maximum demand tracking when
   * peakKwInterval has ordinal 1.
   */
  private final void calculateKw30()
  {
    // Divide by 1000 for seconds
    elapsedSeconds = calculateDiffTime(lastTicks30);

    // Calculate update timer's demand
    intervalKwh = calculateKwh(lastPulseCount30, elapsedSeconds);
    getKwh30().setValue(intervalKwh);

    // If frequency demand good, calc and set rolling demand
    if(validFreq)
    {
      getKw30().setValue((intervalKwh / elapsedSeconds) * 3600d);

      // Set the max kW values
      if((getPeakKwInterval().getOrdinal() == 1))
      {
        checkPeakKw(getKw30().getValue());
      }
    }
    else
    {
      getKw30().setValue(0d);
    }

    // Set last values
    lastTicks30 = Clock.ticks();
    lastPulseCount30 = getCurrentPulseCount().getValue();
  }

  /**
   * Raises maxKw when currentKw exceeds it, and also raises the on-peak or off-peak maximum that
   * peakMode selects. Each is stamped with today's date and the shifted time: a tick at 10:14:55
   * is stamped 10:15:01. An equal value leaves the existing maximum and its timestamp unchanged.
   */
  private final void checkPeakKw(double currentKw)
  {
    // The timer fires a few seconds before the interval boundary, so the timestamp
    // is moved 6 seconds ahead of the current time of day.
    BTime maxTime = BTime.make(BRelTime.make(Clock.time().getTimeOfDayMillis() + 6000L));

    if(currentKw > getMaxKw().getValue())
    {
      getMaxKw().setValue(currentKw);
      setMaxKwTimestamp(BAbsTime.make(Clock.time(), maxTime));
    }

    // Set the max Kw for off peak or on peak
    if(getPeakMode().getValue())
    {
      // On peak
      if(currentKw > getMaxKwOnPeak().getValue())
      {
        getMaxKwOnPeak().setValue(currentKw);
        setMaxKwOnPeakTimestamp(BAbsTime.make(Clock.time(), maxTime));
      }
    }
    else if(currentKw > getMaxKwOffPeak().getValue())
    {
      //Off peak
      getMaxKwOffPeak().setValue(currentKw);
      setMaxKwOffPeakTimestamp(BAbsTime.make(Clock.time(), maxTime));
    }
  }

  /**
   * Returns the kWh for the pulses since lastLocalPulseCount and sets validFreq and the status,
   * and also actualPulseFrequency when checkFreq is set. A fault is set and 0 is returned for an
   * invalid, NaN or negative count, for a negative pulse difference, or, with checkFrequency on,
   * for a rate above maxPulseFrequency. A pass sets the status back to ok.
   */
  private final double calculateKwh(double lastLocalPulseCount, int elapsedSeconds)
  {
    // Check for invalid or negative values
    if(!getCurrentPulseCount().getStatus().isValid() || Double.isNaN(getCurrentPulseCount().getValue()) || getCurrentPulseCount().getValue() < 0d)
    {
      // This return comes before validFreq is reset, so validFreq and currentCount keep the values
      // left by the previous call.
      setStatus(BStatus.fault);
      setLastFaultCause("Current pulse counts are not valid.");
      setLastFaultTime(Clock.time());
      return 0d;
    }

    // Cache the current count
    currentCount = getCurrentPulseCount().getValue();

    // A count below the baseline is treated as a wrap at meterRollover. With 65535, a baseline of
    // 65530 and a count of 3, the difference is (65535 - 65530 + 1) + 3 = 9 pulses, where the +1
    // counts the step from 65535 to 0. Equal counts give zero pulses.
    if(currentCount >= lastLocalPulseCount)
    {
      pulseCountDiff = currentCount - lastLocalPulseCount;
    }
    else
    {
      //Offset count by one to deal with rollover extra pulse
      pulseCountDiff = (getMeterRollover() - lastLocalPulseCount + 1) + currentCount;
    }

    // Double check the count values
    if(pulseCountDiff < 0)
    {
      // Reachable only on the rollover path, when the baseline is larger than meterRollover + 1
      // plus the current count.
      setStatus(BStatus.fault);
      setLastFaultCause("Calculated a negative number of pulses. Consumption value not calculated.");
      setLastFaultTime(Clock.time());
      return 0d;
    }

    // Clear the local flag
    int max = (int)(getMaxPulseFrequency());
    // Example: 600 pulses over 300 s is 2 Hz. With zero elapsed seconds the division gives
    // infinity, or NaN when no pulses arrived. The checks below exclude infinity, and NaN fails
    // the <= comparison, so both leave validFreq false.
    double frequency = pulseCountDiff / elapsedSeconds;
    validFreq = false;

    // Check if value within range
    if(frequency != Double.NaN
            && frequency != Double.NEGATIVE_INFINITY
            && frequency != Double.POSITIVE_INFINITY
            && frequency <= max)
    {
      validFreq = true;
    }

    // Set the frequency
    if(checkFreq)
    {
      // Set the local frequency
      if(validFreq)
      {
        setActualPulseFrequency(frequency);
      }
      else
      {
        setActualPulseFrequency(0d);
      }

      // Clearing here limits writing to one calculation each time checkFreq is set; if an earlier
      // fault return skipped this step, the flag stays set for the next call.
      checkFreq = false;
    }

    // Check for high frequency
    if(getCheckFrequency() && !validFreq)
    {
      // With checkFrequency off, an out-of-range rate still yields kWh, but callers see validFreq
      // false and zero their kW value.
      setStatus(BStatus.fault);
      setLastFaultCause("Pulse frequency is " + frequency + " which exceeds maxPulseFrequency of " + max + ". Demand value not calculated.");
      setLastFaultTime(Clock.time());
      return 0d;
    }

    // Calculate the new kwh from the difference in slot values * kWh per pulse
    kwhNew = pulseCountDiff * getKwhPerPulse();
    setStatus(BStatus.ok);
    return kwhNew;
  }

  /**
   * Adds the kWh since the accepted baseline to the lifetime and monthly totals, and to the
   * on-peak or off-peak pair that peakMode selects at this moment. All consumption since the last
   * accepted update therefore goes to the period in force now.
   */
  private final void calculateTotalKwh()
  {
    // Calc kWh since last calc
    elapsedSeconds = calculateDiffTime(lastTicks);
    intervalKwh = calculateKwh(lastPulseCount, elapsedSeconds);

    // Keep the baseline when the frequency check rejected the update
    if(getCheckFrequency() && !validFreq)
    {
      // Returning before lastPulseCount and lastTicks move makes the next change measure from the
      // old baseline, so no pulses are lost, and the longer span lowers the computed rate.
      return;
    }

    // Reset the current count
    lastPulseCount = currentCount;
    lastTicks = Clock.ticks();

    // Add to the energy values
    getKwhTotal().setValue(getKwhTotal().getValue() + intervalKwh);
    // The monthly total grows alongside the lifetime total until doMonthlyReset clears it.
    getMonthlyKwh().setValue(getMonthlyKwh().getValue() + intervalKwh);

    // Add to the off peak or peak slots
    if(getPeakMode().getValue())
    {
      // On peak
      getKwhOnPeakTotal().setValue(getKwhOnPeakTotal().getValue() + intervalKwh);
      getMonthlyKwhOnPeak().setValue(getMonthlyKwhOnPeak().getValue() + intervalKwh);
    }
    else
    {
      // Off peak
      getKwhOffPeakTotal().setValue(getKwhOffPeakTotal().getValue() + intervalKwh);
      getMonthlyKwhOffPeak().setValue(getMonthlyKwhOffPeak().getValue() + intervalKwh);
    }
  }

  /**
   * PreSet Kwh action callback.
   */
  public void doPresetKwh(BConsumptionProperties consumption)
  {
    // Overwrites all six totals with the given values; the pulse and tick baselines are untouched,
    // so accumulation continues on top of the preset values.
    getKwhTotal().setValue(consumption.getKwhTotal());
    getKwhOffPeakTotal().setValue(consumption.getKwhOffPeakTotal());
    getKwhOnPeakTotal().setValue(consumption.getKwhOnPeakTotal());
    getMonthlyKwh().setValue(consumption.getMonthlyKwh());
    getMonthlyKwhOffPeak().setValue(consumption.getMonthlyKwhOffPeak());
    getMonthlyKwhOnPeak().setValue(consumption.getMonthlyKwhOnPeak());
  }

  /**
   * PreSet Kw action callback.
   */
  public void doPresetKw(BDemandProperties demand)
  {
    // Overwrites the three maximum demand values and their timestamps; later checkPeakKw calls
    // replace them only when a higher demand arrives.
    getMaxKw().setValue(demand.getMaxKw());
    setMaxKwTimestamp(demand.getMaxKwTimestamp());
    getMaxKwOffPeak().setValue(demand.getMaxKwOffPeak());
    setMaxKwOffPeakTimestamp(demand.getMaxKwOffPeakTimestamp());
    getMaxKwOnPeak().setValue(demand.getMaxKwOnPeak());
    setMaxKwOnPeakTimestamp(demand.getMaxKwOnPeakTimestamp());
  }

  /**
   * Parameter defaults.
   */
  public BValue getActionParameterDefault(Action action)
  {
    // Returns a new, default-filled parameter object for each preset action, so callers start from
    // fresh values.
    if(action == presetKwh)
    {
      return new BConsumptionProperties();
    }
    if(action == presetKw)
    {
      return new BDemandProperties();
    }

    return super.getActionParameterDefault(action);
  }

////////////////////////////////////////////////////////////////
// Actions
////////////////////////////////////////////////////////////////

  /**
   * Clears the monthly consumption and the max demand values.
   */
  public void doMonthlyReset()
  {
    // The lifetime and on/off-peak totals, the window values and all baselines are left as they
    // are, so the next pulse accumulates into the cleared monthly values.
    getMonthlyKwh().setValue(0d);
    getMonthlyKwhOffPeak().setValue(0d);
    getMonthlyKwhOnPeak().setValue(0d);

    getMaxKw().setValue(0d);
    setMaxKwTimestamp(BAbsTime.NULL);
    getMaxKwOffPeak().setValue(0d);
    setMaxKwOffPeakTimestamp(BAbsTime.NULL);
    getMaxKwOnPeak().setValue(0d);
    setMaxKwOnPeakTimestamp(BAbsTime.NULL);
  }

  /**
   * Clears all consumption and demand values and restarts the intervals.
   */
  public void doReset()
  {
    // Clears every output except the status and fault fields, then restarts the window timing from
    // now.
    getMonthlyKwh().setValue(0d);
    getMonthlyKwhOffPeak().setValue(0d);
    getMonthlyKwhOnPeak().setValue(0d);

    getKwhTotal().setValue(0d);
    getKwhOffPeakTotal().setValue(0d);
    getKwhOnPeakTotal().setValue(0d);

    setActualPulseFrequency(0d);
    getKwh5().setValue(0d);
    getKwh15().setValue(0d);
    getKwh30().setValue(0d);
    getMaxKw().setValue(0d);
    setMaxKwTimestamp(BAbsTime.NULL);
    getMaxKwOffPeak().setValue(0d);
    setMaxKwOffPeakTimestamp(BAbsTime.NULL);
    getMaxKwOnPeak().setValue(0d);
    setMaxKwOnPeakTimestamp(BAbsTime.NULL);
    getKw5().setValue(0d);
    getKw15().setValue(0d);
    getKw30().setValue(0d);

    // Reset the last pulsecount and ticks slot values
    lastPulseCount5 = getCurrentPulseCount().getValue();
    lastPulseCount15 = getCurrentPulseCount().getValue();
    lastPulseCount30 = getCurrentPulseCount().getValue();
    lastTicks = Clock.ticks();
    lastTicks5 = Clock.ticks();
    lastTicks15 = Clock.ticks();
    lastTicks30 = Clock.ticks();
  }

  /**
   * Periodic 5 minute timer callback. Depending on the current minute it runs the
   * 5 minute calculation, and also the 15 and 30 minute calculations at their boundaries.
   */
  public void doTimerExpired5()
  {
    // The ticket fires at minutes 4, 9, 14 and so on, one minute before a 5, 15 or 30 minute
    // boundary, and these cases match them; any other minute runs nothing.
    switch(Clock.time().getMinute())
    {
      case 4:
      case 9:
      case 19:
      case 24:
      case 34:
      case 39:
      case 49:
      case 54:
        calculateKw5();
        break;
      case 14:
      case 44:   //Intervals for 15 will also compute 5 interval
        // All the calculations for this tick read the same current pulse count, so the 5, 15 and
        // 30 minute windows end together at the shared boundary.
        calculateKw15();
        calculateKw5();
        break;
      case 29:
      case 59:   //Intervals for 30 will also compute 5 and 15 minute intervals
        calculateKw30();
        calculateKw15();
        calculateKw5();
    }
  }

  //  Class
  public static final Property status = newProperty(67, BStatus.ok, null);
  /**
   * The fault cause and time are written with each fault and are not cleared when the status
   * returns to ok.
   */
  public static final Property lastFaultCause = newProperty(65, "", null);
  public static final Property lastFaultTime = newProperty(65, BAbsTime.NULL, null);
  /**
   * Units and precision that getSlotFacets hands to the energy and demand slots.
   */
  public static final Property consumptionFacets = newProperty(256, BFacets.makeNumeric(UnitDatabase.getUnit("kilowatt hour"), 1), null);
  public static final Property demandFacets = newProperty(256, BFacets.makeNumeric(UnitDatabase.getUnit("kilowatt"), 1), null);
  /**
   * Cumulative pulse input; every change of it triggers calculateTotalKwh once the component is
   * running.
   */
  public static final Property currentPulseCount = newProperty(328, new BStatusNumeric(), null);
  public static final Property kwhPerPulse = newProperty(256, 1.0, null);
  public static final Property kwhPerPulseFacets = newProperty(256, BFacets.make("precision", 3), null);
  public static final Property checkFrequency = newProperty(256, true, null);
  /**
   * Upper limit in hertz for the pulse rate, default 10, with facets limiting entry to 1 to 100.
   */
  public static final Property maxPulseFrequency = newProperty(256, 10, BFacets.makeNumeric(UnitDatabase.getUnit("hertz"), 1, 1.0, 100.0));
  /**
   * Written only by calculateKwh and doReset.
   */
  public static final Property actualPulseFrequency = newProperty(3, 0, BFacets.makeNumeric(UnitDatabase.getUnit("hertz"), 1));
  /**
   * Highest meter count before it wraps to zero; used only when a count drops below a baseline.
   */
  public static final Property meterRollover = newProperty(256, 65535L, null);
  /**
   * Decides which peak bucket receives consumption and maximum demand; its facets label true as
   * onPeak and false as offPeak.
   */
  public static final Property peakMode = newProperty(264, new BStatusBoolean(), BFacets.make(BFacets.make("trueText", "onPeak"), BFacets.make("falseText", "offPeak")));
  /**
   * Lifetime totals, kept until doReset or presetKwh replaces them.
   */
  public static final Property kwhTotal = newProperty(9, new BStatusNumeric(), null);
  public static final Property kwhOffPeakTotal = newProperty(9, new BStatusNumeric(), null);
  public static final Property kwhOnPeakTotal = newProperty(9, new BStatusNumeric(), null);
  /**
   * Monthly totals, cleared by doMonthlyReset and doReset.
   */
  public static final Property monthlyKwh = newProperty(1, new BStatusNumeric(), null);
  public static final Property monthlyKwhOffPeak = newProperty(1, new BStatusNumeric(), null);
  public static final Property monthlyKwhOnPeak = newProperty(1, new BStatusNumeric(), null);
  /**
   * Energy in the most recent window of each length, replaced on each window calculation.
   */
  public static final Property kwh5 = newProperty(3, new BStatusNumeric(), null);
  public static final Property kwh15 = newProperty(3, new BStatusNumeric(), null);
  public static final Property kwh30 = newProperty(3, new BStatusNumeric(), null);
  /**
   * Maximum demand values and their timestamps, raised only by checkPeakKw or set by presetKw.
   */
  public static final Property maxKw = newProperty(1, new BStatusNumeric(), null);
  public static final Property maxKwTimestamp = newProperty(1, BAbsTime.NULL, null);
  public static final Property maxKwOffPeak = newProperty(1, new BStatusNumeric(), null);
  public static final Property maxKwOffPeakTimestamp = newProperty(1, BAbsTime.NULL, null);
  public static final Property maxKwOnPeak = newProperty(1, new BStatusNumeric(), null);
  public static final Property maxKwOnPeakTimestamp = newProperty(1, BAbsTime.NULL, null);
  /**
   * Ordinal 0 feeds maximum demand from the 15 minute window and ordinal 1 from the 30 minute
   * window; any other ordinal updates no maximum.
   */
  public static final Property peakKwInterval = newProperty(256, BDynamicEnum.make(0, BEnumRange.make(BPeakIntervalEnum.TYPE)), null);
  /**
   * Demand rates in kW for each window, set to 0 when the frequency check fails.
   */
  public static final Property kw5 = newProperty(3, new BStatusNumeric(), null);
  public static final Property kw15 = newProperty(3, new BStatusNumeric(), null);
  public static final Property kw30 = newProperty(3, new BStatusNumeric(), null);

  /**
   * These actions take a parameter object whose values the matching do method copies into the
   * slots.
   */
  public static final Action presetKwh = newAction(256, new BConsumptionProperties(), null);
  public static final Action presetKw = newAction(256, new BDemandProperties(), null);
  public static final Action monthlyReset = newAction(0, null);
  public static final Action reset = newAction(0, null);
  /**
   * Invoked by the clock ticket; invoking it directly runs the same minute switch at whatever the
   * current minute is.
   */
  public static final Action timerExpired5 = newAction(4, null);

  /**
   * The status becomes fault on any calculation error and ok after each successful kWh
   * calculation.
   */
  public BStatus getStatus()
  {
    return (BStatus)get(status);
  }

  public void setStatus(BStatus v)
  {
    set(status, v, null);
  }

  public String getLastFaultCause()
  {
    return getString(lastFaultCause);
  }

  public void setLastFaultCause(String _lastFaultCause)
  {
    setString(lastFaultCause, _lastFaultCause, null);
  }

  public BAbsTime getLastFaultTime()
  {
    return (BAbsTime)get(lastFaultTime);
  }

  public void setLastFaultTime(BAbsTime _lastFaultTime)
  {
    set(lastFaultTime, _lastFaultTime, null);
  }

  public BFacets getConsumptionFacets()
  {
    return (BFacets)get(consumptionFacets);
  }

  public void setConsumptionFacets(BFacets v)
  {
    set(consumptionFacets, v, null);
  }

  public BFacets getDemandFacets()
  {
    return (BFacets)get(demandFacets);
  }

  public void setDemandFacets(BFacets v)
  {
    set(demandFacets, v, null);
  }

  public BStatusNumeric getCurrentPulseCount()
  {
    return (BStatusNumeric)get(currentPulseCount);
  }

  public void setCurrentPulseCount(BStatusNumeric v)
  {
    set(currentPulseCount, v, null);
  }

  public double getKwhPerPulse()
  {
    return getDouble(kwhPerPulse);
  }

  public void setKwhPerPulse(double v)
  {
    setDouble(kwhPerPulse, v, null);
  }

  public BFacets getKwhPerPulseFacets()
  {
    return (BFacets)get(kwhPerPulseFacets);
  }

  public void setKwhPerPulseFacets(BFacets v)
  {
    set(kwhPerPulseFacets, v, null);
  }

  public boolean getCheckFrequency()
  {
    return getBoolean(checkFrequency);
  }

  public void setCheckFrequency(boolean v)
  {
    setBoolean(checkFrequency, v, null);
  }

  public double getMaxPulseFrequency()
  {
    return getDouble(maxPulseFrequency);
  }

  public void setMaxPulseFrequency(double v)
  {
    setDouble(maxPulseFrequency, v, null);
  }

  public double getActualPulseFrequency()
  {
    return getDouble(actualPulseFrequency);
  }

  public void setActualPulseFrequency(double v)
  {
    setDouble(actualPulseFrequency, v, null);
  }

  public long getMeterRollover()
  {
    return getLong(meterRollover);
  }

  public void setMeterRollover(long v)
  {
    setLong(meterRollover, v, null);
  }

  public BStatusBoolean getPeakMode()
  {
    return (BStatusBoolean)get(peakMode);
  }

  public void setPeakMode(BStatusBoolean v)
  {
    set(peakMode, v, null);
  }

  public BStatusNumeric getKwhTotal()
  {
    return (BStatusNumeric)get(kwhTotal);
  }

  public void setKwhTotal(BStatusNumeric v)
  {
    set(kwhTotal, v, null);
  }

  public BStatusNumeric getKwhOffPeakTotal()
  {
    return (BStatusNumeric)get(kwhOffPeakTotal);
  }

  public void setKwhOffPeakTotal(BStatusNumeric v)
  {
    set(kwhOffPeakTotal, v, null);
  }

  public BStatusNumeric getKwhOnPeakTotal()
  {
    return (BStatusNumeric)get(kwhOnPeakTotal);
  }

  public void setKwhOnPeakTotal(BStatusNumeric v)
  {
    set(kwhOnPeakTotal, v, null);
  }

  public BStatusNumeric getMonthlyKwh()
  {
    return (BStatusNumeric)get(monthlyKwh);
  }

  public void setMonthlyKwh(BStatusNumeric v)
  {
    set(monthlyKwh, v, null);
  }

  public BStatusNumeric getMonthlyKwhOffPeak()
  {
    return (BStatusNumeric)get(monthlyKwhOffPeak);
  }

  public void setMonthlyKwhOffPeak(BStatusNumeric v)
  {
    set(monthlyKwhOffPeak, v, null);
  }

  public BStatusNumeric getMonthlyKwhOnPeak()
  {
    return (BStatusNumeric)get(monthlyKwhOnPeak);
  }

  public void setMonthlyKwhOnPeak(BStatusNumeric v)
  {
    set(monthlyKwhOnPeak, v, null);
  }

  public BStatusNumeric getKwh5()
  {
    return (BStatusNumeric)get(kwh5);
  }

  public void setKwh5(BStatusNumeric v)
  {
    set(kwh5, v, null);
  }

  public BStatusNumeric getKwh15()
  {
    return (BStatusNumeric)get(kwh15);
  }

  public void setKwh15(BStatusNumeric v)
  {
    set(kwh15, v, null);
  }

  public BStatusNumeric getKwh30()
  {
    return (BStatusNumeric)get(kwh30);
  }

  public void setKwh30(BStatusNumeric v)
  {
    set(kwh30, v, null);
  }

  public BStatusNumeric getMaxKw()
  {
    return (BStatusNumeric)get(maxKw);
  }

  public void setMaxKw(BStatusNumeric v)
  {
    set(maxKw, v, null);
  }

  public BAbsTime getMaxKwTimestamp()
  {
    return (BAbsTime)get(maxKwTimestamp);
  }

  public void setMaxKwTimestamp(BAbsTime v)
  {
    set(maxKwTimestamp, v, null);
  }

  public BStatusNumeric getMaxKwOffPeak()
  {
    return (BStatusNumeric)get(maxKwOffPeak);
  }

  public void setMaxKwOffPeak(BStatusNumeric v)
  {
    set(maxKwOffPeak, v, null);
  }

  public BAbsTime getMaxKwOffPeakTimestamp()
  {
    return (BAbsTime)get(maxKwOffPeakTimestamp);
  }

  public void setMaxKwOffPeakTimestamp(BAbsTime v)
  {
    set(maxKwOffPeakTimestamp, v, null);
  }

  public BStatusNumeric getMaxKwOnPeak()
  {
    return (BStatusNumeric)get(maxKwOnPeak);
  }

  public void setMaxKwOnPeak(BStatusNumeric v)
  {
    set(maxKwOnPeak, v, null);
  }

  public BAbsTime getMaxKwOnPeakTimestamp()
  {
    return (BAbsTime)get(maxKwOnPeakTimestamp);
  }

  public void setMaxKwOnPeakTimestamp(BAbsTime v)
  {
    set(maxKwOnPeakTimestamp, v, null);
  }

  /**
   * Only the ordinal of this enum is used, by calculateKw15 and calculateKw30.
   */
  public BEnum getPeakKwInterval()
  {
    return (BEnum)get(peakKwInterval);
  }

  public void setPeakKwInterval(BEnum v)
  {
    set(peakKwInterval, v, null);
  }

  public BStatusNumeric getKw5()
  {
    return (BStatusNumeric)get(kw5);
  }

  public void setKw5(BStatusNumeric v)
  {
    set(kw5, v, null);
  }

  public BStatusNumeric getKw15()
  {
    return (BStatusNumeric)get(kw15);
  }

  public void setKw15(BStatusNumeric v)
  {
    set(kw15, v, null);
  }

  public BStatusNumeric getKw30()
  {
    return (BStatusNumeric)get(kw30);
  }

  public void setKw30(BStatusNumeric v)
  {
    set(kw30, v, null);
  }

  /**
   * Goes through invoke, so the action framework dispatches the call to doPresetKwh.
   */
  public void presetKwh(BConsumptionProperties head)
  {
    invoke(presetKwh, head, null);
  }

  public void presetKw(BDemandProperties head)
  {
    invoke(presetKw, head, null);
  }

  public void monthlyReset()
  {
    invoke(monthlyReset, null, null);
  }

  public void reset()
  {
    invoke(reset, null, null);
  }

  /**
   * Same path as the ticket firing; the framework dispatches it to doTimerExpired5.
   */
  public void timerExpired5()
  {
    invoke(timerExpired5, null, null);
  }

  //  Type
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE;

  static Class typeClass;

  /**
   * Loads the class through its array name and takes the component type, which gives this class's
   * Class object. typeClass caches it, and the result is registered as TYPE.
   */
  static
  {
    Class c = typeClass;
    if(c == null) typeClass = c =
            loadClass("[Lcom.valdalia.vykonPro.energy.BBlockDemandCalc;", false);
    TYPE = Sys.loadType(c);
  }

  /**
   * With array false, the element type of the loaded array class is returned; a missing class
   * becomes a NoClassDefFoundError.
   */
  static Class loadClass(String className, boolean array)
  {
    try
    {
      Class c = Class.forName(className);
      return array ? c : c.getComponentType();
    }
    catch(ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Sets the ticket, timing fields and flags to null, zero and false before the component starts;
   * started later overwrites the tick stamps and baselines.
   */
  private final void initFields()
  {
    ticket5 = null;
    elapsedSeconds = 0;
    lastTicks = 0L;
    lastTicks5 = 0L;
    lastTicks15 = 0L;
    lastTicks30 = 0L;
    checkFreq = false;
    validFreq = false;
  }

  /**
   * Only non-slot fields are set here; the slots take their defaults from the property
   * definitions.
   */
  public BBlockDemandCalc()
  {
    initFields();
  }
}
