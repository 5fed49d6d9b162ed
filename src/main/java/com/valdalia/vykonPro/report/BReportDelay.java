package com.valdalia.vykonPro.report;

import javax.baja.report.BReport;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

/**
 * A report delay component delays a report based on the value of the reportDelay 
 * property.  Once a report arrives at the input of the report delay, it will be held
 * for the duration of the time set in the reportDelay property.
 * 
 */
public class BReportDelay extends BComponent {

    // ----------------------------------------------------------------
    // Property "reportDelay"
    // ----------------------------------------------------------------

    /**
     * Slot for the {@code reportDelay} property.
     * A relative time value
     * @see com.valdalia.vykonPro.report.BReportDelay#getReportDelay
     * @see com.valdalia.vykonPro.report.BReportDelay#setReportDelay
     */
    public static final Property reportDelay = newProperty(256, BRelTime.makeMinutes(1), BFacets.make("min", BRelTime.makeSeconds(1)));

    /**
     * Get the {@code reportDelay} property.
     * A relative time value
     * @see com.valdalia.vykonPro.report.BReportDelay#reportDelay
     */
    public BRelTime getReportDelay() {
        return (BRelTime) get(reportDelay);
    }

    /**
     * Set the {@code reportDelay} property.
     * A relative time value
     * @see com.valdalia.vykonPro.report.BReportDelay#reportDelay
     */
    public void setReportDelay(BRelTime v) {
        set(reportDelay, v, null);
    }

    // ----------------------------------------------------------------
    // Property "delayActive"
    // ----------------------------------------------------------------

    /**
     * Slot for the {@code delayActive} property.
     * @see com.valdalia.vykonPro.report.BReportDelay#getDelayActive
     * @see com.valdalia.vykonPro.report.BReportDelay#setDelayActive
     */
    public static final Property delayActive = newProperty(1, false, null);

    /**
     * Get the {@code delayActive} property.
     * @see com.valdalia.vykonPro.report.BReportDelay#delayActive
     */
    public boolean getDelayActive() {
        return getBoolean(delayActive);
    }

    /**
     * Set the {@code delayActive} property.
     * @see com.valdalia.vykonPro.report.BReportDelay#delayActive
     */
    public void setDelayActive(boolean v) {
        setBoolean(delayActive, v, null);
    }

    // ----------------------------------------------------------------
    // Property "nextTriggerTime"
    // ----------------------------------------------------------------

    /**
     * Slot for the {@code nextTriggerTime} property.
     * @see com.valdalia.vykonPro.report.BReportDelay#getNextTriggerTime
     * @see com.valdalia.vykonPro.report.BReportDelay#setNextTriggerTime
     */
    public static final Property nextTriggerTime = newProperty(1, BAbsTime.NULL, null);

    /**
     * Get the {@code nextTriggerTime} property.
     * @see com.valdalia.vykonPro.report.BReportDelay#nextTriggerTime
     */
    public BAbsTime getNextTriggerTime() {
        return (BAbsTime) get(nextTriggerTime);
    }

    /**
     * Set the {@code nextTriggerTime} property.
     * @see com.valdalia.vykonPro.report.BReportDelay#nextTriggerTime
     */
    public void setNextTriggerTime(BAbsTime v) {
        set(nextTriggerTime, v, null);
    }

    // ----------------------------------------------------------------
    // Action "route"
    // ----------------------------------------------------------------

    /**
     * Slot for the {@code route} action.
     * Routes a report through this component.
     * @see com.valdalia.vykonPro.report.BReportDelay#route(javax.baja.report.BReport parameter)
     */
    public static final Action route = newAction(8, new BReport(), null);

    /**
     * Invoke the {@code route} action.
     * Routes a report through this component.
     * @see com.valdalia.vykonPro.report.BReportDelay#route
     */
    public void route(BReport parameter) {
        invoke(route, parameter, null);
    }

    // ----------------------------------------------------------------
    // Action "delayExpired"
    // ----------------------------------------------------------------

    /**
     * Slot for the {@code delayExpired} action.
     * Fires the held report on the out topic.
     * @see com.valdalia.vykonPro.report.BReportDelay#delayExpired()
     */
    public static final Action delayExpired = newAction(4, null);

    /**
     * Invoke the {@code delayExpired} action.
     * Fires the held report on the out topic.
     * @see com.valdalia.vykonPro.report.BReportDelay#delayExpired
     */
    public void delayExpired() {
        invoke(delayExpired, null, null);
    }
    // ----------------------------------------------------------------
    // Topic "out"
    // ----------------------------------------------------------------

    /**
     * Slot for the {@code out} topic.
     * Fired with the delayed report.
     * @see com.valdalia.vykonPro.report.BReportDelay#fireOut(javax.baja.report.BReport event)
     */
    public static final Topic out = newTopic(9, null);

    /**
     * Fire an event for the {@code out} topic.
     * Fired with the delayed report.
     * @see com.valdalia.vykonPro.report.BReportDelay#out
     */
    public void fireOut(BReport event) {
        fire(out, event, null);
    }
    // ----------------------------------------------------------------
    // Type
    // ----------------------------------------------------------------

    /**
     * This type - BReportDelay.
     */
    public static final Type TYPE = Sys.loadType(BReportDelay.class);

    /**
     * {@inheritDoc}
     */
    public Type getType() {
        return TYPE;
    }

    /**
     * Cancels a pending delay so a held report is not fired after the component stops.
     */
    public void stopped() {

        if (ticket != null) ticket.cancel();

    }

    public void doRoute(BReport reportIn) {
        // Only the latest report is held; a report still waiting is replaced and never fired.
        reportHold = reportIn;

        // If the the reportDelay is > 1 second, wait
        if (getReportDelay().getMillis() > 1000) {
            // Every new report restarts the delay, so reports arriving more often than the delay
            // keep postponing the output.
            if (ticket != null) ticket.cancel();
            // The ticket invokes delayExpired once after the delay; the cancel above ensures only
            // one ticket is pending.
            ticket = Clock.schedule(this, getReportDelay(), delayExpired, null);

            setDelayActive(true);
            // nextTriggerTime is shown for information and is taken a little after the ticket was
            // scheduled.
            setNextTriggerTime(Clock.time().add(getReportDelay()));
        } else // Otherwise send the report immediately
        {
            // The immediate path does not set delayActive or nextTriggerTime.
            delayExpired();
        }

    }

    /**
     * Not a slot, so a held report is not persisted and is lost when the station restarts.
     */
    BReport reportHold;

    public void doDelayExpired() {
        // Also cancels the ticket when the action is invoked by hand before the delay runs out, so
        // the report is not fired twice.
        if (ticket != null) ticket.cancel();

        // reportHold is not cleared, so invoking delayExpired again resends the same report.
        fireOut(reportHold);

        setDelayActive(false);

    }

    private final void initState() {
        ticket = null;
        reportHold = null;

    }

    public BReportDelay() {
        initState();
    }

    /**
     * Null when no delay has been scheduled since the component was created.
     */
    Clock.Ticket ticket;

}
