// Stand-in for Niagara's Clock: only what vykonPro calls.
package javax.baja.sys;

import java.util.ArrayList;
import java.util.List;

/**
 * The station's clock, simulated: it moves only when the shell advances it. Tickets fire in due order, each with
 * the clock 1 ms past its due time, as a real station fires a little late; a periodic ticket keeps its phase.
 */
public final class Clock
{
  private Clock() {}

  /**
   * Gives the simulated time that reset and advance set, unlike Niagara's Clock, which reads the
   * host's real clock.
   */
  public static long millis() { return now; }
  public static long ticks() { return now; }
  public static BAbsTime time() { return BAbsTime.make(now); }
  public static BAbsTime nextTopOfMinute() { return BAbsTime.make((now / 60000L + 1) * 60000L); }

  public static Ticket schedule(BComponent c, BRelTime delay, Action action, BValue arg) { return add(c, now + delay.getMillis(), 0, action, arg); }
  public static Ticket schedule(BComponent c, BAbsTime at, Action action, BValue arg) { return add(c, at.getMillis(), 0, action, arg); }
  public static Ticket schedulePeriodically(BComponent c, BRelTime period, Action action, BValue arg)
  {
    return add(c, now + period.getMillis(), Math.max(1, period.getMillis()), action, arg);
  }

  /** Fires first at the given time, then every period after it. */
  public static Ticket schedulePeriodically(BComponent c, BAbsTime first, BRelTime period, Action action, BValue arg)
  {
    return add(c, first.getMillis(), Math.max(1, period.getMillis()), action, arg);
  }

  private static synchronized Ticket add(BComponent c, long due, long period, Action action, BValue arg)
  {
    Ticket t = new Ticket(c, due, period, action, arg);
    tickets.add(t);
    return t;
  }

  /** Sets the clock and drops every ticket (the shell does it before a station starts). */
  public static synchronized void reset(long millis) { now = millis; tickets.clear(); }

  /** Moves the clock on, firing each due ticket in order; afterEach runs after each ticket. */
  public static void advance(long millis, Runnable afterEach)
  {
    long end = now + millis;
    while (true)
    {
      Ticket next = null;
      synchronized (Clock.class)
      {
        for (Ticket t : tickets) if (t.due <= end && (next == null || t.due < next.due)) next = t;
        if (next == null) break;
        now = Math.max(now, next.due + 1);
        if (next.period > 0) next.due += next.period;
        else tickets.remove(next);
      }
      try { next.component.invoke(next.action, next.arg, null); }
      catch (Exception e) { System.out.println("ERROR " + next.component.getSlotPath() + " " + next.action.getName() + ": " + e); }
      afterEach.run();
    }
    now = Math.max(now, end);
  }

  /** A scheduled action. */
  public static class Ticket
  {
    Ticket(BComponent c, long due, long period, Action action, BValue arg)
    {
      this.component = c;
      this.due = due;
      this.period = period;
      this.action = action;
      this.arg = arg;
    }

    public void cancel() { synchronized (Clock.class) { tickets.remove(this); } }

    final BComponent component;
    long due;
    final long period;
    final Action action;
    final BValue arg;
  }

  private static final List<Ticket> tickets = new ArrayList<>();
  private static long now;
}
