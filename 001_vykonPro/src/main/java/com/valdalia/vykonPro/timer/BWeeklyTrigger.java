package com.valdalia.vykonPro.timer;

import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BTime;
import javax.baja.sys.BValue;
import javax.baja.sys.BWeekday;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

/**
 * WeeklyTrigger sends a trigger at time of day and
 * day of week at the specified interval in weeks
 */
public class BWeeklyTrigger
  extends BComponent
{
  public BWeeklyTrigger()
  {
    // Stays null until init schedules the first ticket, so stopped and init check it before
    // cancelling.
    ticket = null;
  }

  /** Slot for the <code>triggerTime</code> property. */
  public static final Property triggerTime = newProperty(256, BTime.DEFAULT, null);

  /**
   * Get the <code>triggerTime</code> property.
   * @see #triggerTime
   */
  public BTime getTriggerTime() { return (BTime)get(triggerTime); }

  /**
   * Set the <code>triggerTime</code> property.
   * @see #triggerTime
   */
  public void setTriggerTime(BTime v) { set(triggerTime, v, null); }

  /** Slot for the <code>triggerDayOfWeek</code> property. */
  public static final Property triggerDayOfWeek = newProperty(256, BWeekday.make(1), null);

  /**
   * Get the <code>triggerDayOfWeek</code> property.
   * @see #triggerDayOfWeek
   */
  public BWeekday getTriggerDayOfWeek() { return (BWeekday)get(triggerDayOfWeek); }

  /**
   * Set the <code>triggerDayOfWeek</code> property.
   * @see #triggerDayOfWeek
   */
  public void setTriggerDayOfWeek(BWeekday v) { set(triggerDayOfWeek, v, null); }

  /** Slot for the <code>triggerWeekInterval</code> property. */
  public static final Property triggerWeekInterval = newProperty(256, 1, null);

  /**
   * Get the <code>triggerWeekInterval</code> property.
   * @see #triggerWeekInterval
   */
  public int getTriggerWeekInterval() { return getInt(triggerWeekInterval); }

  /**
   * Set the <code>triggerWeekInterval</code> property.
   * @see #triggerWeekInterval
   */
  public void setTriggerWeekInterval(int v) { setInt(triggerWeekInterval, v, null); }

  /** Slot for the <code>lastTrigger</code> property. */
  public static final Property lastTrigger = newProperty(1, BAbsTime.NULL, null);

  /**
   * Get the <code>lastTrigger</code> property.
   * @see #lastTrigger
   */
  public BAbsTime getLastTrigger() { return (BAbsTime)get(lastTrigger); }

  /**
   * Set the <code>lastTrigger</code> property.
   * @see #lastTrigger
   */
  public void setLastTrigger(BAbsTime v) { set(lastTrigger, v, null); }

  /** Slot for the <code>nextTrigger</code> property. */
  public static final Property nextTrigger = newProperty(1, BAbsTime.END_OF_TIME, null);

  /**
   * Get the <code>nextTrigger</code> property.
   * @see #nextTrigger
   */
  public BAbsTime getNextTrigger() { return (BAbsTime)get(nextTrigger); }

  /**
   * Set the <code>nextTrigger</code> property.
   * @see #nextTrigger
   */
  public void setNextTrigger(BAbsTime v) { set(nextTrigger, v, null); }
 /** Slot for the <code>presetNextTrigger</code> action. */
  public static final Action presetNextTrigger = newAction(256, BAbsTime.make(), null);

  /**
   * Invoke the <code>presetNextTrigger</code> action.
   * @see BWeeklyTrigger#presetNextTrigger
   */
  public void presetNextTrigger(BAbsTime value) { invoke(presetNextTrigger, value, null); }

  /** Slot for the <code>ticketExpired</code> action. */
  public static final Action ticketExpired = newAction(4, null);

  /**
   * Invoke the <code>ticketExpired</code> action.
   * @see BWeeklyTrigger#ticketExpired
   */
  public void ticketExpired() { invoke(ticketExpired, null, null); }

  /** Slot for the <code>trigger</code> topic. */
  public static final Topic trigger = newTopic(0, null);

  /**
   * Fire an event for the <code>trigger</code> topic.
   * @see BWeeklyTrigger#trigger
   */
  public void fireTrigger(BValue event) { fire(trigger, event, null); }


  /**
   * At Steady State Triggers
   */
  public void atSteadyState()
  {
    // Covers triggers already running when the station reaches steady state; started covers those
    // started later, so init runs once either way.
    if (isRunning())
    {
     init();
    }
  }

  public void started()
  {
    if (Sys.atSteadyState())
    {
      init();
    }
  }

  public void stopped()
  {
    // Cancels the pending ticket so a stopped trigger never gets ticketExpired.
    if (ticket != null)
    {
      ticket.cancel();
    }
  }

  public void changed(Property p, Context cx)
  {
    if (!isRunning())
    {
      return;
    }

    if (p.equals(triggerDayOfWeek) || p.equals(triggerTime) ||
        p.equals(triggerWeekInterval))
    {
      // Clearing nextTrigger makes init recompute from lastTrigger and the new settings instead of
      // reusing the old schedule.
      setNextTrigger(BAbsTime.NULL);
      init();
    }
  }

  public void clockChanged(final BRelTime delta)
  {
    // nextTrigger is kept, so init either reschedules the same absolute time or fires at once if
    // the new clock is already past it.
    init();
  }

  public void init()
  {
    // This cancel runs before any early return, so invalid settings leave nothing scheduled.
    if (ticket != null)
    {
      ticket.cancel();
    }

    final BAbsTime now = Clock.time();
    final int nowDayOrdinal = now.getWeekday().getOrdinal();
    final int triggerDayOrdinal = getTriggerDayOfWeek().getOrdinal();

    //check trigger week interval setting
    if (getTriggerWeekInterval() < 1)
    {
      // An interval below 1 leaves the trigger unscheduled, and nextTrigger keeps its old value.
      return;
    }
    if (triggerDayOrdinal < 0)
    {
      return;
    }

    //next trigger already set
    if (getNextTrigger() != BAbsTime.NULL &&
        getNextTrigger() != BAbsTime.END_OF_TIME)
    {
      // A stored time already in the past, for example after downtime, fires right away;
      // doTicketExpired then schedules the next one.
      if (now.isAfter(getNextTrigger()))
      {
        ticketExpired();
      }
      else
      {
        // Both NULL and END_OF_TIME count as "not set" and fall through to a fresh calculation.
        ticket = Clock.schedule(this, getNextTrigger(), ticketExpired, null);
      }

      return;
    }

    //find and set first trigger
    //had last trigger
    if (getLastTrigger() != BAbsTime.NULL)
    {
      BAbsTime newLastTrig = getLastTrigger();
      // Moves lastTrigger forward to the configured weekday within at most 7 days, for when the
      // weekday was changed.
      if (newLastTrig.getWeekday().getOrdinal() != triggerDayOrdinal)
      {
        for (int x = 0; x < 7; x++)
        {
          newLastTrig = newLastTrig.nextDay();
          if (newLastTrig.getWeekday().getOrdinal() == triggerDayOrdinal)
          {
            break;
          }
        }
      }

      //set trigger time
      newLastTrig = findNextWeek(newLastTrig);

      //keep going until we are past of today
      while (newLastTrig.isBefore(now))
      {
        // Steps a whole interval at a time so the cadence stays aligned with lastTrigger. Example
        // with interval 2: last Monday the 1st, now the 20th; the 15th is before now, so the 29th
        // is used.
        newLastTrig = findNextWeek(newLastTrig);
      }

      // Only the date is kept; the time of day comes from triggerTime.
      final BAbsTime newTrig = BAbsTime.make(newLastTrig, getTriggerTime());

      setNextTrigger(newTrig);
      ticket = Clock.schedule(this, newTrig, ticketExpired, null);

      return;
    }

    //no last trigger, today is the trigger day and the trigger time is still ahead
    if (nowDayOrdinal == triggerDayOrdinal &&
        getTriggerTime().getTimeOfDayMillis() > now.getTimeOfDayMillis())
    {
      // Takes today's date from now and the time of day from triggerTime.
      BAbsTime tmp = BAbsTime.make(now, getTriggerTime());
      setNextTrigger(tmp);
      ticket = Clock.schedule(this, tmp, ticketExpired, null);

      return;
    }

    //no last trigger and need to find the next trigger day (if it is today
    //and we get here then we will skip to next week, intentionally)
    BAbsTime newTrig = now;
    // Starts at the next day, so this loop finds the weekday in 1 to 7 steps and never picks
    // today.
    for (int x = 0; x < 7; x++)
    {
      newTrig = newTrig.nextDay();
      if (newTrig.getWeekday().getOrdinal() == triggerDayOrdinal)
      {
        break;
      }
    }

    //set new trig time
    final BAbsTime tmp = BAbsTime.make(newTrig, getTriggerTime());

    setNextTrigger(tmp);
    ticket = Clock.schedule(this, tmp, ticketExpired, null);
  }

  /**
   * Advances by interval occurrences of the trigger weekday. From a Monday with interval 3, that
   * is the Monday three weeks later.
   */
  private final BAbsTime findNextWeek(BAbsTime timeToStartFrom)
  {
    BAbsTime newTime = timeToStartFrom;
    for (int x = 0; x < getTriggerWeekInterval(); x++)
    {
      //go forward to next trigger
      newTime = newTime.next(getTriggerDayOfWeek());
    }

    return newTime;
  }

  public void doTicketExpired()
  {
    if (!isRunning())
    {
      return;
    }

    final BAbsTime now = Clock.time();
    BAbsTime newTime = getNextTrigger();

    // On an early wake-up nothing fires, and the same time is scheduled again.
    if (now.isAfter(getNextTrigger()))
    {
      fireTrigger(null);

      newTime = getNextTrigger();
      // Steps from the scheduled time, not from now, so a late firing does not shift later
      // triggers.
      for (int x = 0; x < getTriggerWeekInterval(); x++)
      {
        newTime = newTime.next(getTriggerDayOfWeek());
      }

      // lastTrigger records the scheduled time, not the moment the trigger actually fired.
      setLastTrigger(getNextTrigger());
      setNextTrigger(newTime);
    }

    //schedule the next trigger
    if (ticket != null)
    {
      ticket.cancel();
    }

    ticket = Clock.schedule(this, newTime, ticketExpired, null);
  }

  public void doPresetNextTrigger(final BAbsTime time)
  {
    // init honours a future preset, fires at once for a past one, and recomputes for NULL or
    // END_OF_TIME.
    setNextTrigger(time);
    init();
  }

  public BIcon getIcon()
  {
    return icon;
  }

  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BWeeklyTrigger.class);

  Clock.Ticket ticket;

  private static final BIcon icon = BIcon.std("control/trigger.png");

}
