/*
 * Drives up to ten on/off load outputs from a boolean schedule input, keeping a set number of
 * loads on and moving which load leads. When the schedule turns on, calculate calls startOutput,
 * which walks the comma-separated rotation order from the lead load and switches on the first
 * requiredLoads outputs whose status is ok, switching later ones off. A one-shot feedback timer
 * then lets checkRunningStatus compare each output with its feedback input, flag missing feedback,
 * and rerun the allocation. The lead moves to the next usable load in order in three ways: by
 * wall-clock time in rotate mode, by the lead's runtime in runtime mode, or through the manual
 * action; one-minute periodic clock tickets drive the timed checks and keep a remaining-time
 * readout current. State shared between callbacks is held in plain fields: the cached schedule
 * value, the previous on state, the cached output count and the clock tickets, all of which
 * stopped cancels.
 */
package com.valdalia.vykonPro.hvac;

import com.valdalia.vykonPro.enums.BSequencerModeEnum;
import com.valdalia.vykonPro.enums.BSequencerOutputEnum;
import com.valdalia.vykonPro.util.BDisabledLoadsBitString;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.TextUtil;

/**
 * Output numbers 1 to 10 map to the A to J slots throughout, and ordinals of BSequencerOutputEnum
 * are used directly as these numbers, so a lead ordinal of 1 means outA.
 */
public class BRotationalLoadSequencer extends BComponent {
// Static properties

    public BStatus getStatus() {
        return (BStatus) get(status);
    }

    public void setStatus(BStatus v) {
        set(status, v, null);
    }

    /**
     * Read through isFault and changed through BStatus.make with the bit values 2 and 8;
     * rotateLead raises and clears the first, startOutput the second.
     */
    public static final Property status =
            newProperty(65, BStatus.ok, null);

    public String getFaultCause() {
        return getString(faultCause);
    }

    public void setFaultCause(String v) {
        setString(faultCause, v, null);
    }

    /**
     * Text set when a rotation finds no usable load or when startOutput can't reach requiredLoads;
     * rotateLead clears it after a successful rotation, and startOutput clears it only while
     * isFault is false.
     */
    public static final Property faultCause =
            newProperty(65, "", null);

    public BFacets getFacets() {
        return (BFacets) get(facets);
    }

    public void setFacets(BFacets v) {
        set(facets, v, null);
    }

    /**
     * Returned by getSlotFacets for every slot whose name starts with out, so the ten outputs
     * share one facet set, boolean by default.
     */
    public static final Property facets =
            newProperty(256, BFacets.makeBoolean(), null);

    public BFacets getActionFacets() {
        return (BFacets) get(actionFacets);
    }

    public void setActionFacets(BFacets v) {
        set(actionFacets, v, null);
    }

    /**
     * Enum facets over BSequencerOutputEnum, which getSlotFacets offers for the disable and enable
     * actions.
     */
    public static final Property actionFacets =
            newProperty(256, BFacets.makeEnum(BEnumRange.make(BSequencerOutputEnum.TYPE)), null);

    public BStatusBoolean getSchedule() {
        return (BStatusBoolean) get(schedule);
    }

    public void setSchedule(BStatusBoolean v) {
        set(schedule, v, null);
    }

    /**
     * The on/off demand. Any change while running goes to calculate; startOutput also reads it
     * directly and does nothing while it is false.
     */
    public static final Property schedule =
            newProperty(264, new BStatusBoolean(), null);

    public BStatusBoolean getLoadFailed() {
        return (BStatusBoolean) get(loadFailed);
    }

    public void setLoadFailed(BStatusBoolean v) {
        set(loadFailed, v, null);
    }

    /**
     * Set true by checkRunningStatus when a started output lacks feedback or more outputs are on
     * than requiredLoads, and false otherwise.
     */
    public static final Property loadFailed =
            newProperty(9, new BStatusBoolean(), null);

    public int getNumberOutputs() {
        return getInt(numberOutputs);
    }

    public void setNumberOutputs(int v) {
        setInt(numberOutputs, v, null);
    }

    /**
     * Count of active outputs, limited by its facets to 2 through 10. initNumberOutputs forces
     * outputs beyond it off, gives them other flags and drops them from the rotation order.
     */
    public static final Property numberOutputs =
            newProperty(256, 2, BFacets.makeInt(null, 2, 10));

    public int getRequiredLoads() {
        return getInt(requiredLoads);
    }

    public void setRequiredLoads(int v) {
        setInt(requiredLoads, v, null);
    }

    /**
     * How many outputs startOutput tries to keep on, from 0 to 10. With 0, startOutput switches
     * every listed output off, the lead included, because the count is already reached at each
     * entry.
     */
    public static final Property requiredLoads =
            newProperty(256, 1, BFacets.makeInt(null, 0, 10));

    public BRotationOrder getRotationOrder() {
        return (BRotationOrder) get(rotationOrder);
    }

    public void setRotationOrder(BRotationOrder v) {
        set(rotationOrder, v, null);
    }

    /**
     * Holds one integer per active output, keyed by out slot name, plus an order string that is
     * split on commas; each order entry is looked up as out followed by the entry.
     */
    public static final Property rotationOrder =
            newProperty(257, new BRotationOrder(), null);

    public BEnum getRotateMode() {
        return (BEnum) get(rotateMode);
    }

    public void setRotateMode(BEnum v) {
        set(rotateMode, v, null);
    }

    /**
     * Ordinal 0 only counts down the readout, 1 rotates on elapsed clock time and 2 rotates on the
     * lead load's runtime; the default is 1.
     */
    public static final Property rotateMode =
            newProperty(256, BDynamicEnum.make(1, BEnumRange.make(BSequencerModeEnum.TYPE)), null);

    public BRelTime getRotateInterval() {
        return (BRelTime) get(rotateInterval);
    }

    public void setRotateInterval(BRelTime v) {
        set(rotateInterval, v, null);
    }

    /**
     * Default 168 hours, which is seven days. Mode 1 compares it with clock time since
     * lastRotateTime, and mode 2 compares it with growth in the lead's runtime.
     */
    public static final Property rotateInterval =
            newProperty(256, BRelTime.makeHours(168), null);

    public BRelTime getFeedbackDelay() {
        return (BRelTime) get(feedbackDelay);
    }

    public void setFeedbackDelay(BRelTime v) {
        set(feedbackDelay, v, null);
    }

    /**
     * Default 30000 ms, or 30 s: how long feedback changes are ignored after startOutput switches
     * an output on, before checkRunningStatus judges them.
     */
    public static final Property feedbackDelay =
            newProperty(256, BRelTime.make(30000L), null);

    public BAbsTime getLastRotateTime() {
        return (BAbsTime) get(lastRotateTime);
    }

    public void setLastRotateTime(BAbsTime v) {
        set(lastRotateTime, v, null);
    }

    /**
     * Set to the clock time by each successful rotateLead; modes 0 and 1 count the interval from
     * here.
     */
    public static final Property lastRotateTime =
            newProperty(65, BAbsTime.NULL, null);

    public BRelTime getRuntimeRemainingUntilShift() {
        return (BRelTime) get(runtimeRemainingUntilShift);
    }

    public void setRuntimeRemainingUntilShift(BRelTime v) {
        set(runtimeRemainingUntilShift, v, null);
    }

    /**
     * Readout of time left before the next rotation, refreshed by the periodic timers and reset to
     * the full interval after each rotation.
     */
    public static final Property runtimeRemainingUntilShift =
            newProperty(1, BRelTime.makeSeconds(0), null);

    public BEnum getLeadLoad() {
        return (BEnum) get(leadLoad);
    }

    public void setLeadLoad(BEnum v) {
        set(leadLoad, v, null);
    }

    /**
     * The lead output's ordinal, default 1. startOutput begins its walk of the rotation order at
     * this output, and rotateLead replaces it.
     */
    public static final Property leadLoad =
            newProperty(5, BDynamicEnum.make(1, BEnumRange.make(BSequencerOutputEnum.TYPE)), null);

    public BStatusEnum getLeadLoadEnum() {
        return (BStatusEnum) get(leadLoadEnum);
    }

    public void setLeadLoadEnum(BStatusEnum v) {
        set(leadLoadEnum, v, null);
    }

    /**
     * Status-enum copy of the lead that rotateLead updates together with leadLoad.
     */
    public static final Property leadLoadEnum =
            newProperty(1, new BStatusEnum(BDynamicEnum.make(1, BEnumRange.make(BSequencerOutputEnum.TYPE))), null);

    public BRelTime getLeadRuntimeAtStart() {
        return (BRelTime) get(leadRuntimeAtStart);
    }

    public void setLeadRuntimeAtStart(BRelTime v) {
        set(leadRuntimeAtStart, v, null);
    }

    /**
     * The lead's runtime in ms when it became lead or when mode 2 was selected;
     * doRuntimeTimerExpired subtracts it from the current runtime.
     */
    public static final Property leadRuntimeAtStart =
            newProperty(1, BRelTime.makeSeconds(0), null);

    public BStatusEnum getNextLeadLoad() {
        return (BStatusEnum) get(nextLeadLoad);
    }

    public void setNextLeadLoad(BStatusEnum v) {
        set(nextLeadLoad, v, null);
    }

    /**
     * Preview of the load rotateLead would pick next, refreshed by checkNextLoad; the default is
     * ordinal 2.
     */
    public static final Property nextLeadLoad =
            newProperty(1, new BStatusEnum(BDynamicEnum.make(2, BEnumRange.make(BSequencerOutputEnum.TYPE))), null);

    public BStatusBoolean getOutA() {
        return (BStatusBoolean) get(outA);
    }

    public void setOutA(BStatusBoolean v) {
        set(outA, v, null);
    }

    /**
     * The ten outputs A to J all follow this pattern; initNumberOutputs rewrites their flags at
     * start and whenever the count changes, so these default flags last only until then.
     */
    public static final Property outA =
            newProperty(10, new BStatusBoolean(), null);

    public BStatusBoolean getOutB() {
        return (BStatusBoolean) get(outB);
    }

    public void setOutB(BStatusBoolean v) {
        set(outB, v, null);
    }

    public static final Property outB =
            newProperty(10, new BStatusBoolean(), null);

    public BStatusBoolean getOutC() {
        return (BStatusBoolean) get(outC);
    }

    public void setOutC(BStatusBoolean v) {
        set(outC, v, null);
    }

    public static final Property outC =
            newProperty(2, new BStatusBoolean(), null);

    public BStatusBoolean getOutD() {
        return (BStatusBoolean) get(outD);
    }

    public void setOutD(BStatusBoolean v) {
        set(outD, v, null);
    }

    public static final Property outD =
            newProperty(2, new BStatusBoolean(), null);

    public BStatusBoolean getOutE() {
        return (BStatusBoolean) get(outE);
    }

    public void setOutE(BStatusBoolean v) {
        set(outE, v, null);
    }

    public static final Property outE =
            newProperty(2, new BStatusBoolean(), null);

    public BStatusBoolean getOutF() {
        return (BStatusBoolean) get(outF);
    }

    public void setOutF(BStatusBoolean v) {
        set(outF, v, null);
    }

    public static final Property outF =
            newProperty(2, new BStatusBoolean(), null);

    public BStatusBoolean getOutG() {
        return (BStatusBoolean) get(outG);
    }

    public void setOutG(BStatusBoolean v) {
        set(outG, v, null);
    }

    public static final Property outG =
            newProperty(2, new BStatusBoolean(), null);

    public BStatusBoolean getOutH() {
        return (BStatusBoolean) get(outH);
    }

    public void setOutH(BStatusBoolean v) {
        set(outH, v, null);
    }

    public static final Property outH =
            newProperty(2, new BStatusBoolean(), null);

    public BStatusBoolean getOutI() {
        return (BStatusBoolean) get(outI);
    }

    public void setOutI(BStatusBoolean v) {
        set(outI, v, null);
    }

    public static final Property outI =
            newProperty(2, new BStatusBoolean(), null);

    public BStatusBoolean getOutJ() {
        return (BStatusBoolean) get(outJ);
    }

    public void setOutJ(BStatusBoolean v) {
        set(outJ, v, null);
    }

    public static final Property outJ =
            newProperty(2, new BStatusBoolean(), null);

    public BStatusBoolean getFeedbackA() {
        return (BStatusBoolean) get(feedbackA);
    }

    public void setFeedbackA(BStatusBoolean v) {
        set(feedbackA, v, null);
    }

    /**
     * One feedback input per output; while the schedule is on and no feedback delay is pending, a
     * change to any of them runs checkRunningStatus.
     */
    public static final Property feedbackA =
            newProperty(10, new BStatusBoolean(), null);

    public BStatusBoolean getFeedbackB() {
        return (BStatusBoolean) get(feedbackB);
    }

    public void setFeedbackB(BStatusBoolean v) {
        set(feedbackB, v, null);
    }

    public static final Property feedbackB =
            newProperty(10, new BStatusBoolean(), null);

    public BStatusBoolean getFeedbackC() {
        return (BStatusBoolean) get(feedbackC);
    }

    public void setFeedbackC(BStatusBoolean v) {
        set(feedbackC, v, null);
    }

    public static final Property feedbackC =
            newProperty(10, new BStatusBoolean(), null);

    public BStatusBoolean getFeedbackD() {
        return (BStatusBoolean) get(feedbackD);
    }

    public void setFeedbackD(BStatusBoolean v) {
        set(feedbackD, v, null);
    }

    public static final Property feedbackD =
            newProperty(10, new BStatusBoolean(), null);

    public BStatusBoolean getFeedbackE() {
        return (BStatusBoolean) get(feedbackE);
    }

    public void setFeedbackE(BStatusBoolean v) {
        set(feedbackE, v, null);
    }

    public static final Property feedbackE =
            newProperty(10, new BStatusBoolean(), null);

    public BStatusBoolean getFeedbackF() {
        return (BStatusBoolean) get(feedbackF);
    }

    public void setFeedbackF(BStatusBoolean v) {
        set(feedbackF, v, null);
    }

    public static final Property feedbackF =
            newProperty(10, new BStatusBoolean(), null);

    public BStatusBoolean getFeedbackG() {
        return (BStatusBoolean) get(feedbackG);
    }

    public void setFeedbackG(BStatusBoolean v) {
        set(feedbackG, v, null);
    }

    public static final Property feedbackG =
            newProperty(10, new BStatusBoolean(), null);

    public BStatusBoolean getFeedbackH() {
        return (BStatusBoolean) get(feedbackH);
    }

    public void setFeedbackH(BStatusBoolean v) {
        set(feedbackH, v, null);
    }

    public static final Property feedbackH =
            newProperty(10, new BStatusBoolean(), null);

    public BStatusBoolean getFeedbackI() {
        return (BStatusBoolean) get(feedbackI);
    }

    public void setFeedbackI(BStatusBoolean v) {
        set(feedbackI, v, null);
    }

    public static final Property feedbackI =
            newProperty(10, new BStatusBoolean(), null);

    public BStatusBoolean getFeedbackJ() {
        return (BStatusBoolean) get(feedbackJ);
    }

    public void setFeedbackJ(BStatusBoolean v) {
        set(feedbackJ, v, null);
    }

    public static final Property feedbackJ =
            newProperty(10, new BStatusBoolean(), null);

    public BRelTime getRuntimeA() {
        return (BRelTime) get(runtimeA);
    }

    public void setRuntimeA(BRelTime v) {
        set(runtimeA, v, null);
    }

    /**
     * One runtime input per output, read in ms by getRuntime for runtime-based rotation.
     */
    public static final Property runtimeA =
            newProperty(10, BRelTime.make(0L), null);

    public BRelTime getRuntimeB() {
        return (BRelTime) get(runtimeB);
    }

    public void setRuntimeB(BRelTime v) {
        set(runtimeB, v, null);
    }

    public static final Property runtimeB =
            newProperty(10, BRelTime.make(0L), null);

    public BRelTime getRuntimeC() {
        return (BRelTime) get(runtimeC);
    }

    public void setRuntimeC(BRelTime v) {
        set(runtimeC, v, null);
    }

    public static final Property runtimeC =
            newProperty(2, BRelTime.make(0L), null);

    public BRelTime getRuntimeD() {
        return (BRelTime) get(runtimeD);
    }

    public void setRuntimeD(BRelTime v) {
        set(runtimeD, v, null);
    }

    public static final Property runtimeD =
            newProperty(2, BRelTime.make(0L), null);

    public BRelTime getRuntimeE() {
        return (BRelTime) get(runtimeE);
    }

    public void setRuntimeE(BRelTime v) {
        set(runtimeE, v, null);
    }

    public static final Property runtimeE =
            newProperty(2, BRelTime.make(0L), null);

    public BRelTime getRuntimeF() {
        return (BRelTime) get(runtimeF);
    }

    public void setRuntimeF(BRelTime v) {
        set(runtimeF, v, null);
    }

    public static final Property runtimeF =
            newProperty(2, BRelTime.make(0L), null);

    public BRelTime getRuntimeG() {
        return (BRelTime) get(runtimeG);
    }

    public void setRuntimeG(BRelTime v) {
        set(runtimeG, v, null);
    }

    public static final Property runtimeG =
            newProperty(2, BRelTime.make(0L), null);

    public BRelTime getRuntimeH() {
        return (BRelTime) get(runtimeH);
    }

    public void setRuntimeH(BRelTime v) {
        set(runtimeH, v, null);
    }

    public static final Property runtimeH =
            newProperty(2, BRelTime.make(0L), null);

    public BRelTime getRuntimeI() {
        return (BRelTime) get(runtimeI);
    }

    public void setRuntimeI(BRelTime v) {
        set(runtimeI, v, null);
    }

    public static final Property runtimeI =
            newProperty(2, BRelTime.make(0L), null);

    public BRelTime getRuntimeJ() {
        return (BRelTime) get(runtimeJ);
    }

    public void setRuntimeJ(BRelTime v) {
        set(runtimeJ, v, null);
    }

    public static final Property runtimeJ =
            newProperty(2, BRelTime.make(0L), null);

    public BDisabledLoadsBitString getDisabledLoads() {
        return (BDisabledLoadsBitString) get(disabledLoads);
    }

    public void setDisabledLoads(BDisabledLoadsBitString v) {
        set(disabledLoads, v, null);
    }

    /**
     * Bit n minus 1 set means output n is disabled, with getLoadBit giving the mask;
     * initNumberOutputs copies these bits back onto the output statuses.
     */
    public static final Property disabledLoads =
            newProperty(69, new BDisabledLoadsBitString(0), null);

    public boolean getDebug() {
        return getBoolean(debug);
    }

    public void setDebug(boolean v) {
        setBoolean(debug, v, null);
    }

    /**
     * Turns on console tracing in startOutput and checkRunningStatus.
     */
    public static final Property debug =
            newProperty(4, false, null);

    //  Callbacks
    public void startupTimerExpired() {
        invoke(startupTimerExpired, null, null);
    }

    /**
     * Scheduled once, 30 s after started, to run the first calculate.
     */
    public static final Action startupTimerExpired =
            newAction(4, null);

    public void rotateTimerExpired() {
        invoke(rotateTimerExpired, null, null);
    }

    public static final Action rotateTimerExpired =
            newAction(4, null);

    public void feedbackTimerExpired() {
        // Fired when the feedback delay ends; it reopens feedback checking.
        invoke(feedbackTimerExpired, null, null);
    }

    public static final Action feedbackTimerExpired =
            newAction(4, null);

    public void runtimeTimerExpired() {
        invoke(runtimeTimerExpired, null, null);
    }

    public static final Action runtimeTimerExpired =
            newAction(4, null);

    public void countdownTimerExpired() {
        invoke(countdownTimerExpired, null, null);
    }

    public static final Action countdownTimerExpired =
            newAction(4, null);

    //  Actions
    public void checkNext() {
        // Refreshes only nextLeadLoad; doManualRotate invokes it when the schedule is off.
        invoke(checkNext, null, null);
    }

    public static final Action checkNext =
            newAction(4, null);

    public void disableOutput(BEnum arg) {
        // The argument's ordinal is the number of the output to disable.
        invoke(disableOutput, arg, null);
    }

    public static final Action disableOutput =
            newAction(0, BDynamicEnum.make(1, BEnumRange.make(BSequencerOutputEnum.TYPE)), null);

    public void enableOutput(BEnum arg) {
        invoke(enableOutput, arg, null);
    }

    public static final Action enableOutput =
            newAction(0, BDynamicEnum.make(1, BEnumRange.make(BSequencerOutputEnum.TYPE)), null);

    public void manualCmd(BManualSequencerCmd arg) {
        // A command of true disables the output named in the argument, and false enables it.
        invoke(manualCmd, arg, null);
    }

    public static final Action manualCmd =
            newAction(0, new BManualSequencerCmd(), null);

    public void manualRotate() {
        // Moves the lead to the next usable load at once, independent of the rotate mode.
        invoke(manualRotate, null, null);
    }

    public static final Action manualRotate =
            newAction(0, null);

    //  Type
    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BRotationalLoadSequencer.class);

/*+ ------------ END BAJA AUTO GENERATED CODE ------------ +*/
    boolean feedbackTimerActive;
    /**
     * Schedule state seen by the previous calculate, so timers start only on the off-to-on edge
     * and are cancelled only on the on-to-off edge.
     */
    boolean wasOn;
    boolean isFirst;
    /**
     * Each start method cancels its previous ticket before scheduling a new one, so at most one
     * ticket of each kind is pending.
     */
    Clock.Ticket rotateTicket;
    /**
     * One-shot ticket; while it is pending, feedbackTimerActive is true and feedback changes don't
     * reach checkRunningStatus.
     */
    Clock.Ticket feedbackTicket;
    Clock.Ticket startupTicket;
    Clock.Ticket runtimeTicket;
    Clock.Ticket countdownTicket;
    /**
     * Cached copy of numberOutputs, used as the loop bound in stopOutput and checkRunningStatus
     * and refreshed by started and initNumberOutputs.
     */
    int numOutputs;
    /**
     * Number of outputs found on during the last checkRunningStatus; runningLoads counts those
     * that also showed feedback.
     */
    int startedLoads;
    int runningLoads;
    /**
     * Schedule value cached by calculate; the feedback handling and doManualRotate read this copy
     * rather than the property.
     */
    boolean currentIn;
    private static final BIcon icon = BIcon.std("reorder.png");

    public BRotationalLoadSequencer() {
        feedbackTimerActive = false;
        wasOn = false;
        isFirst = false;
    }

    @Override
    public void started() {
        // Any ticket left from an earlier start is cancelled first, so a restart never leaves two
        // startup timers pending.
        if (startupTicket != null) {
            startupTicket.cancel();
        }
        // The first calculate runs 30 s after start through doStartupTimerExpired, so outputs
        // aren't commanded the moment the component starts.
        startupTicket = Clock.schedule(this, BRelTime.makeSeconds(30), startupTimerExpired, null);
        numOutputs = getNumberOutputs();
        // Reapplies slot flags, rotation-order entries and disabled bits for the current output
        // count.
        initNumberOutputs();
    }

    @Override
    public void stopped() {
        // Cancels every pending ticket so that no timer callback runs on a stopped component;
        // output values are left as they are.
        if (feedbackTicket != null) {
            feedbackTicket.cancel();
        }
        if (rotateTicket != null) {
            rotateTicket.cancel();
        }
        if (startupTicket != null) {
            startupTicket.cancel();
        }
        if (runtimeTicket != null) {
            runtimeTicket.cancel();
        }
        if (countdownTicket != null) {
            countdownTicket.cancel();
        }
    }

    @Override
    public void changed(final Property property, final Context context) {
        super.changed(property, context);
        // Reacts only once the station is at steady state and this component is running, so values
        // loaded during startup don't drive the outputs.
        if (Sys.atSteadyState() && this.isRunning()) {
            if (property == this.numberOutputs) {
                this.initNumberOutputs();
            } else if (property == this.schedule) {
                this.calculate();
            } else if (property == this.requiredLoads) {
                // A new required count takes effect at once, but only while the schedule is on.
                if (this.getSchedule().getValue()) {
                    this.startOutput();
                }
            } else if (property == this.feedbackA || property == this.feedbackB || property == this.feedbackC
                    || property == this.feedbackD || property == this.feedbackE || property == this.feedbackF
                    || property == this.feedbackG || property == this.feedbackH || property == this.feedbackI
                    || property == this.feedbackJ) {
                // Feedback is ignored while the schedule is off and while the delay after a start
                // is still running; doFeedbackTimerExpired runs the check when that delay ends.
                if (!this.currentIn) {
                    return;
                }
                if (this.feedbackTimerActive) {
                    return;
                }
                this.checkRunningStatus();
            } else if (property == this.rotateMode) {
                // Switching mode starts that mode's periodic timer right away, whether or not the
                // schedule is on.
                switch (this.getRotateMode().getOrdinal()) {
                    case 0: {
                        // Mode 0 runs only the countdown readout and cancels both checks that can
                        // rotate.
                        this.startCountdownTimer();
                        if (this.rotateTicket != null) {
                            this.rotateTicket.cancel();
                        }
                        if (this.runtimeTicket != null) {
                            this.runtimeTicket.cancel();
                            break;
                        }
                        break;
                    }
                    case 1: {
                        // Mode 1 starts the wall-clock rotate check and cancels the runtime check.
                        this.startRotateTimer();
                        if (this.runtimeTicket != null) {
                            this.runtimeTicket.cancel();
                            break;
                        }
                        break;
                    }
                    case 2: {
                        // Mode 2 measures from the lead's current runtime and resets the readout
                        // to the full interval before starting the runtime check.
                        this.setLeadRuntimeAtStart(BRelTime.make(this.getRuntime(this.getLeadLoad().getEnum().getOrdinal())));
                        this.setRuntimeRemainingUntilShift(this.getRotateInterval());
                        this.startRuntimeTimer();
                        if (this.rotateTicket != null) {
                            this.rotateTicket.cancel();
                            break;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * For each of the ten output positions, applies one flag set to in-range outputs and another
     * to the rest, and adds or removes each position's rotation-order entry. Example: with
     * numberOutputs 3, positions A to C keep op 10 and an entry, while D to J get op 6, are set
     * false and lose their entries.
     */
    public void initNumberOutputs() {
        this.numOutputs = this.getNumberOutputs();
        for (int i = 0; i < 10; ++i) {
            int op = 10;
            boolean useLoad = true;
            if (i >= this.numOutputs) {
                op = 6;
                useLoad = false;
                // Out-of-range outputs are switched off before their flags change, so none of them
                // is left on.
                this.getStatusOutput(i + 1).setValue(false);
            }
            switch (i) {
                case 0: {
                    // The out slot gets the low bit added to the shared flag set, while its
                    // runtime and feedback slots get the set alone.
                    this.initSlot("outA", op | 0x1);
                    this.initSlot("runtimeA", op);
                    this.initSlot("feedbackA", op);
                    // The third argument is the output number stored in the rotation order when
                    // the entry is first added.
                    this.initLoads("outA", useLoad, 1);
                    break;
                }
                case 1: {
                    this.initSlot("outB", op | 0x1);
                    this.initSlot("runtimeB", op);
                    this.initSlot("feedbackB", op);
                    this.initLoads("outB", useLoad, 2);
                    break;
                }
                case 2: {
                    this.initSlot("outC", op | 0x1);
                    this.initSlot("runtimeC", op);
                    this.initSlot("feedbackC", op);
                    this.initLoads("outC", useLoad, 3);
                    break;
                }
                case 3: {
                    this.initSlot("outD", op | 0x1);
                    this.initSlot("runtimeD", op);
                    this.initSlot("feedbackD", op);
                    this.initLoads("outD", useLoad, 4);
                    break;
                }
                case 4: {
                    this.initSlot("outE", op | 0x1);
                    this.initSlot("runtimeE", op);
                    this.initSlot("feedbackE", op);
                    this.initLoads("outE", useLoad, 5);
                    break;
                }
                case 5: {
                    this.initSlot("outF", op | 0x1);
                    this.initSlot("runtimeF", op);
                    this.initSlot("feedbackF", op);
                    this.initLoads("outF", useLoad, 6);
                    break;
                }
                case 6: {
                    this.initSlot("outG", op | 0x1);
                    this.initSlot("runtimeG", op);
                    this.initSlot("feedbackG", op);
                    this.initLoads("outG", useLoad, 7);
                    break;
                }
                case 7: {
                    this.initSlot("outH", op | 0x1);
                    this.initSlot("runtimeH", op);
                    this.initSlot("feedbackH", op);
                    this.initLoads("outH", useLoad, 8);
                    break;
                }
                case 8: {
                    this.initSlot("outI", op | 0x1);
                    this.initSlot("runtimeI", op);
                    this.initSlot("feedbackI", op);
                    this.initLoads("outI", useLoad, 9);
                    break;
                }
                case 9: {
                    this.initSlot("outJ", op | 0x1);
                    this.initSlot("runtimeJ", op);
                    this.initSlot("feedbackJ", op);
                    this.initLoads("outJ", useLoad, 10);
                    break;
                }
            }
            // This runs inside the outer loop, so the disabled bits are reapplied once per
            // position. Each set bit's tag is used as a slot name on this component and read as a
            // BStatusBoolean.
            int[] ord = this.getDisabledLoads().getOrdinals();
            for (int j = 0; j < ord.length; ++j) {
                if (this.getDisabledLoads().getBit(ord[j])) {
                    String temp = this.getDisabledLoads().getTag(ord[j]);
                    ((BStatusBoolean) this.get(temp)).setStatusDisabled(true);
                }
            }
        }
    }

    /**
     * Any exception from the slot lookup or from setFlags is swallowed, so an unknown name leaves
     * every flag unchanged.
     */
    void initSlot(final String name, final int flags) {
        try {
            this.setFlags(this.getSlot(name), flags, null);
        } catch (Exception ex) {
        }
    }

    /**
     * Adds a rotation-order entry only when it is missing, so an output number already stored
     * there is kept; it removes the entry for an output that is no longer in use.
     */
    void initLoads(final String tag, final boolean load, final int start) {
        int facet = 5;
        final BRotationOrder order = this.getRotationOrder();
        if (load) {
            if (order.get(tag) == null) {
                order.add(tag, BInteger.make(start));
                order.setFlags(order.getSlot(tag), facet);
            }
        } else if (order.get(tag) != null) {
            order.remove(tag);
        }
    }

    /**
     * Runs the first calculate once the startup delay has passed.
     */
    public void doStartupTimerExpired() {
        if (this.startupTicket != null) {
            this.startupTicket.cancel();
        }
        this.calculate();
    }

    public void doCountdownTimerExpired() {
        // delta gives the time from now until lastRotateTime plus rotateInterval. Example: with an
        // interval of 168 h and the last rotation 100 h ago, diff is 68 h. Mode 0 never rotates;
        // at or past the deadline the readout simply stays at zero.
        final BRelTime diff = Clock.time().delta(this.getLastRotateTime().add(this.getRotateInterval()));
        if (diff.getMillis() > 1000L) {
            this.setRuntimeRemainingUntilShift(diff);
        } else {
            this.setRuntimeRemainingUntilShift(BRelTime.make(0L));
        }
    }

    public void doRotateTimerExpired() {
        // Same computation as the countdown, but once 1000 ms or less remains, or the deadline has
        // passed, the lead rotates. If rotateLead finds no usable load, lastRotateTime isn't
        // updated, so the attempt repeats every minute.
        final BRelTime diff = Clock.time().delta(this.getLastRotateTime().add(this.getRotateInterval()));
        if (diff.getMillis() > 1000L) {
            this.setRuntimeRemainingUntilShift(diff);
        } else {
            this.setRuntimeRemainingUntilShift(BRelTime.make(0L));
            // On success rotateLead already calls startOutput; this call also reallocates when no
            // rotation happened.
            this.rotateLead();
            this.startOutput();
        }
    }

    /**
     * The gate is cleared first, so later feedback changes are checked again even when the
     * schedule is off.
     */
    public void doFeedbackTimerExpired() {
        this.feedbackTimerActive = false;
        if (!this.currentIn) {
            return;
        }
        this.checkRunningStatus();
    }

    public void doRuntimeTimerExpired() {
        // Growth of the lead's runtime since leadRuntimeAtStart decides rotation. Example: with an
        // interval of 168 h, a start value of 500 h and a current value of 600 h, diff is 100 h
        // and remaining is 68 h; once current runtime reaches 668 h less one second, the lead
        // rotates.
        final long currentRuntime = this.getRuntime(this.getLeadLoad().getEnum().getOrdinal());
        final long runtimeStart = this.getLeadRuntimeAtStart().getMillis();
        final long diff = currentRuntime - runtimeStart;
        // A diff of zero or less, such as when the runtime input hasn't advanced or has dropped
        // below the start value, changes nothing, not even the readout.
        if (diff > 0L) {
            final long remaining = this.getRotateInterval().getMillis() - diff;
            if (remaining > 1000L) {
                this.setRuntimeRemainingUntilShift(BRelTime.make(remaining));
            } else {
                this.setRuntimeRemainingUntilShift(BRelTime.make(0L));
                this.rotateLead();
                this.startOutput();
            }
        }
    }

    /**
     * While the schedule is on, outputs are reallocated around the new lead; otherwise only the
     * next-lead preview is refreshed, through the checkNext action.
     */
    public void doManualRotate() {
        this.rotateLead();
        if (this.currentIn) {
            this.startOutput();
        } else {
            this.checkNext();
        }
    }

    public void doDisableOutput(final BEnum arg) {
        // Example: disabling output 3 while disabledLoads holds bits 1 (output 1 disabled) gives a
        // mask of 4 and new bits of 5.
        final int val = arg.getEnum().getOrdinal();
        this.getStatusOutput(val).setStatusDisabled(true);
        int bits = this.getLoadBit(val);
        bits |= this.getDisabledLoads().getBits();
        this.setDisabledLoads(BDisabledLoadsBitString.make(bits));
        this.startOutput();
    }

    public void doEnableOutput(final BEnum arg) {
        final int val = arg.getEnum().getOrdinal();
        this.getStatusOutput(val).setStatusDisabled(false);
        int bits = this.getLoadBit(val);
        // Example: enabling output 1 with bits 5 clears mask 1 and leaves 4, so output 3 stays
        // disabled.
        bits = ~bits;
        bits &= this.getDisabledLoads().getBits();
        this.setDisabledLoads(BDisabledLoadsBitString.make(bits));
        this.startOutput();
    }

    public void doManualCmd(final BManualSequencerCmd arg) {
        // Uses the same bit arithmetic as the disable and enable actions, chosen by the command
        // flag, with the output read as an ordinal.
        final int val = arg.getOutput().getOrdinal();
        if (arg.getCommand()) {
            this.getStatusOutput(val).setStatusDisabled(true);
            int bits = this.getLoadBit(val);
            bits |= this.getDisabledLoads().getBits();
            this.setDisabledLoads(BDisabledLoadsBitString.make(bits));
        } else {
            this.getStatusOutput(val).setStatusDisabled(false);
            int bits = this.getLoadBit(val);
            bits = ~bits;
            bits &= this.getDisabledLoads().getBits();
            this.setDisabledLoads(BDisabledLoadsBitString.make(bits));
        }
        this.startOutput();
    }

    public void doCheckNext() {
        this.checkNextLoad();
    }

    /**
     * Applies the schedule edge. On rising it reallocates and starts the timer for the current
     * mode; on falling it cancels the feedback timer and the three periodic timers. stopOutput
     * runs every time the schedule reads false, not only on the edge.
     */
    void calculate() {
        this.currentIn = this.getSchedule().getValue();
        if (this.currentIn) {
            if (!this.wasOn) {
                this.startOutput();
                // Mode 1 uses the wall-clock rotate check, mode 2 the runtime check, and any other
                // ordinal the countdown.
                if (this.getRotateMode().getOrdinal() == 1) {
                    this.startRotateTimer();
                } else if (this.getRotateMode().getOrdinal() == 2) {
                    this.startRuntimeTimer();
                } else {
                    this.startCountdownTimer();
                }
                // wasOn is set after the start work, so a repeated true reading does nothing more.
                this.wasOn = true;
            }
        } else {
            if (this.wasOn) {
                if (this.rotateTicket != null) {
                    this.rotateTicket.cancel();
                }
                if (this.feedbackTicket != null) {
                    this.feedbackTicket.cancel();
                }
                if (this.countdownTicket != null) {
                    this.countdownTicket.cancel();
                }
                if (this.runtimeTicket != null) {
                    this.runtimeTicket.cancel();
                }
                this.wasOn = false;
            }
            // stopOutput also runs checkRunningStatus, which clears the alarm on outputs whose
            // feedback has dropped.
            this.stopOutput();
        }
    }

    /**
     * Picks the first load after the current lead in the rotation order whose output status is ok,
     * then wraps to the start of the order and stops before the lead, so the lead itself is never
     * reselected. Example: with order A, B, C, D and lead C, D is tried first; if D is not ok, the
     * wrap tries A and then B.
     */
    private final void rotateLead() {
        boolean rotated = false;
        boolean foundLead = false;
        String[] tarLoads = null;
        int newLead = 0;
        final BRotationOrder rotateOrder = this.getRotationOrder();
        final String load = this.getLeadLoad().getTag();
        // Only the lead tag's last character is used, so the lead is found only by an order entry
        // equal to that one character.
        final String search = load.substring(load.length() - 1);
        tarLoads = TextUtil.splitAndTrim(rotateOrder.getOrder(), ',');
        // look for the next available load after the current lead
        for (int j = 0; j < tarLoads.length; ++j) {
            if (foundLead) {
                // Every entry must name an existing slot, written as out plus the entry, in the
                // rotation order, because the looked-up value is cast and read without a null
                // check.
                newLead = ((BInteger) rotateOrder.get("out" + tarLoads[j])).getInt();
                if (this.getOutStatus(newLead)) {
                    this.setLeadLoad(BDynamicEnum.make(newLead, BEnumRange.make(BSequencerOutputEnum.TYPE)));
                    this.getLeadLoadEnum()
                            .setValue(BDynamicEnum.make(newLead, BEnumRange.make(BSequencerOutputEnum.TYPE)));
                    rotated = true;
                    break;
                }
            }
            if (search.equals(tarLoads[j])) {
                foundLead = true;
            }
        }
        // wrap around to the loads before the current lead
        if (!rotated && foundLead) {
            // The wrap pass runs only if the lead was found. When the lead is missing from the
            // order, neither pass picks a load and the else branch below raises the status.
            for (int j = 0; j < tarLoads.length; ++j) {
                if (search.equals(tarLoads[j])) {
                    break;
                }
                newLead = ((BInteger) rotateOrder.get("out" + tarLoads[j])).getInt();
                if (this.getOutStatus(newLead)) {
                    this.setLeadLoad(BDynamicEnum.make(newLead, BEnumRange.make(BSequencerOutputEnum.TYPE)));
                    this.getLeadLoadEnum()
                            .setValue(BDynamicEnum.make(newLead, BEnumRange.make(BSequencerOutputEnum.TYPE)));
                    rotated = true;
                    break;
                }
            }
        }
        if (rotated) {
            // After a switch, outputs are reallocated around the new lead and the interval
            // restarts both in clock time and in lead runtime.
            this.startOutput();
            this.setLastRotateTime(Clock.time());
            this.setLeadRuntimeAtStart(BRelTime.make(this.getRuntime(this.getLeadLoad().getEnum().getOrdinal())));
            this.setRuntimeRemainingUntilShift(this.getRotateInterval());
            // Clears the status bit raised by an earlier failed rotation, together with its cause,
            // only while isFault reports true.
            if (this.getStatus().isFault()) {
                this.setStatus(BStatus.make(this.getStatus(), 2, false));
                this.setFaultCause("");
            }
        } else {
            // The lead stays unchanged, and because lastRotateTime and leadRuntimeAtStart keep
            // their old values, a timer-driven rotation retries on the next minute tick.
            this.setStatus(BStatus.make(this.getStatus(), 2, true));
            this.setFaultCause("There are no loads available to rotate the lead load at - " + Clock.time());
        }
    }

    /**
     * Same search as rotateLead, but it only writes the result to nextLeadLoad; if nothing is
     * found, the previous value stays and no status changes.
     */
    private final void checkNextLoad() {
        boolean found = false;
        boolean foundLead = false;
        String[] tarLoads = null;
        int newLead = 0;
        final BRotationOrder rotateOrder = this.getRotationOrder();
        final String load = this.getLeadLoad().getTag();
        final String search = load.substring(load.length() - 1);
        tarLoads = TextUtil.splitAndTrim(rotateOrder.getOrder(), ',');
        for (int j = 0; j < tarLoads.length; ++j) {
            if (foundLead) {
                newLead = ((BInteger) rotateOrder.get("out" + tarLoads[j])).getInt();
                if (this.getOutStatus(newLead)) {
                    this.getNextLeadLoad().setValue(BDynamicEnum.make(newLead, BEnumRange.make(BSequencerOutputEnum.TYPE)));
                    found = true;
                    break;
                }
            }
            if (search.equals(tarLoads[j])) {
                foundLead = true;
            }
        }
        // Wraps to the entries before the lead only when the lead appears in the order.
        if (!found && foundLead) {
            for (int j = 0; j < tarLoads.length; ++j) {
                if (search.equals(tarLoads[j])) {
                    break;
                }
                newLead = ((BInteger) rotateOrder.get("out" + tarLoads[j])).getInt();
                if (this.getOutStatus(newLead)) {
                    this.getNextLeadLoad().setValue(BDynamicEnum.make(newLead, BEnumRange.make(BSequencerOutputEnum.TYPE)));
                    found = true;
                    break;
                }
            }
        }
    }

    /**
     * Maps output numbers 1 to 10 to runtime in ms; any other number gives Long.MAX_VALUE.
     */
    long getRuntime(final int out) {
        switch (out) {
            case 1: {
                return this.getRuntimeA().getMillis();
            }
            case 2: {
                return this.getRuntimeB().getMillis();
            }
            case 3: {
                return this.getRuntimeC().getMillis();
            }
            case 4: {
                return this.getRuntimeD().getMillis();
            }
            case 5: {
                return this.getRuntimeE().getMillis();
            }
            case 6: {
                return this.getRuntimeF().getMillis();
            }
            case 7: {
                return this.getRuntimeG().getMillis();
            }
            case 8: {
                return this.getRuntimeH().getMillis();
            }
            case 9: {
                return this.getRuntimeI().getMillis();
            }
            case 10: {
                return this.getRuntimeJ().getMillis();
            }
            default: {
                return Long.MAX_VALUE;
            }
        }
    }

    /**
     * Maps an output number to its commanded value; numbers outside 1 to 10 read false.
     */
    boolean getOutValue(final int out) {
        switch (out) {
            case 1: {
                return this.getOutA().getValue();
            }
            case 2: {
                return this.getOutB().getValue();
            }
            case 3: {
                return this.getOutC().getValue();
            }
            case 4: {
                return this.getOutD().getValue();
            }
            case 5: {
                return this.getOutE().getValue();
            }
            case 6: {
                return this.getOutF().getValue();
            }
            case 7: {
                return this.getOutG().getValue();
            }
            case 8: {
                return this.getOutH().getValue();
            }
            case 9: {
                return this.getOutI().getValue();
            }
            case 10: {
                return this.getOutJ().getValue();
            }
            default: {
                return false;
            }
        }
    }

    /**
     * The usability test for rotation: true only when the output's status is ok, and false for
     * numbers outside 1 to 10.
     */
    boolean getOutStatus(final int out) {
        switch (out) {
            case 1: {
                return this.getOutA().getStatus().isOk();
            }
            case 2: {
                return this.getOutB().getStatus().isOk();
            }
            case 3: {
                return this.getOutC().getStatus().isOk();
            }
            case 4: {
                return this.getOutD().getStatus().isOk();
            }
            case 5: {
                return this.getOutE().getStatus().isOk();
            }
            case 6: {
                return this.getOutF().getStatus().isOk();
            }
            case 7: {
                return this.getOutG().getStatus().isOk();
            }
            case 8: {
                return this.getOutH().getStatus().isOk();
            }
            case 9: {
                return this.getOutI().getStatus().isOk();
            }
            case 10: {
                return this.getOutJ().getStatus().isOk();
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Maps an output number to its feedback value; numbers outside 1 to 10 read false.
     */
    boolean getFeedbackValue(final int out) {
        switch (out) {
            case 1: {
                return this.getFeedbackA().getValue();
            }
            case 2: {
                return this.getFeedbackB().getValue();
            }
            case 3: {
                return this.getFeedbackC().getValue();
            }
            case 4: {
                return this.getFeedbackD().getValue();
            }
            case 5: {
                return this.getFeedbackE().getValue();
            }
            case 6: {
                return this.getFeedbackF().getValue();
            }
            case 7: {
                return this.getFeedbackG().getValue();
            }
            case 8: {
                return this.getFeedbackH().getValue();
            }
            case 9: {
                return this.getFeedbackI().getValue();
            }
            case 10: {
                return this.getFeedbackJ().getValue();
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Walks the rotation order in two passes, first from the lead to the end and then from the
     * start up to the lead. It switches on outputs with ok status until requiredLoads are counted
     * and switches the rest off. Outputs already on are counted without being commanded again;
     * while loads are still needed, outputs that are neither ok nor disabled are left as they are
     * and not counted.
     */
    void startOutput() {
        if (getDebug())
            System.out.println(getSlotPath() + " - running start output");
        // Does nothing while the schedule is off, so requiredLoads changes and the disable actions
        // take effect only while it is on.
        if (!this.getSchedule().getValue()) {
            return;
        }
        final int lead = this.getLeadLoad().getEnum().getOrdinal();
        final int reqLoads = this.getRequiredLoads();
        int n = 0;
        boolean startedFeedback = false;
        final BRotationOrder rotateOrder = this.getRotationOrder();
        final String[] tarLoads = TextUtil.splitAndTrim(rotateOrder.getOrder(), ',');
        boolean foundLead = false;
        if (getDebug())
            System.out.println("lead load is " + lead + " , required loads " + reqLoads);
        // Example: order A, B, C, D, lead B, requiredLoads 2, all ok and only A on. This pass
        // leaves A alone because it comes before the lead, turns on B and C, and turns off D; the
        // second pass then turns off A and stops at B.
        for (int j = 0; j < tarLoads.length; ++j) {
            // Entries with no matching out slot in the rotation order are skipped.
            if (rotateOrder.get("out" + tarLoads[j]) != null) {
                final int newOut = ((BInteger) rotateOrder.get("out" + tarLoads[j])).getInt();
                if (newOut == lead) {
                    foundLead = true;
                    if (n < reqLoads && this.getStatusOutput(lead).getStatus().isOk()) {
                        if (!this.getStatusOutput(lead).getValue()) {
                            this.getStatusOutput(lead).setValue(true);
                            startedFeedback = true;
                        }
                        ++n;
                        if (getDebug())
                            System.out.println("checked lead load, started " + n);
                    } else {
                        // A lead that can't be counted is forced off only when no loads are
                        // required or when it is disabled; otherwise its value is left.
                        if (this.getRequiredLoads() == 0 || this.getStatusOutput(lead).getStatus().isDisabled()) {
                            this.getStatusOutput(lead).setValue(false);
                        }
                        if (getDebug())
                            System.out.println("checking " + tarLoads[j] + " , enough loads already started");
                    }
                } else if (newOut != lead && foundLead && n < reqLoads) {
                    // After the lead, while loads are still needed, ok outputs are started or
                    // counted and disabled ones are forced off.
                    if (this.getStatusOutput(newOut).getStatus().isOk()) {
                        if (!this.getStatusOutput(newOut).getValue()) {
                            this.getStatusOutput(newOut).setValue(true);
                            startedFeedback = true;
                        }
                        ++n;
                        if (getDebug())
                            System.out.println("checked lead load, started " + n);
                    } else if (this.getStatusOutput(newOut).getStatus().isDisabled()) {
                        this.getStatusOutput(newOut).setValue(false);
                    }
                } else if (n == reqLoads) {
                    // Once the count is reached, every later output is switched off whatever its
                    // status; before the lead is found, this happens only when requiredLoads is 0.
                    this.getStatusOutput(newOut).setValue(false);
                    if (getDebug())
                        System.out.println("checking " + tarLoads[j] + " , enough loads already started");
                }
            }
        }
        // Wrap pass over the entries before the lead. If the lead isn't in the order at all, this
        // pass covers the whole list, so loads start from the top of the order.
        for (int j = 0; j < tarLoads.length; ++j) {
            if (rotateOrder.get("out" + tarLoads[j]) != null) {
                final int newOut = ((BInteger) rotateOrder.get("out" + tarLoads[j])).getInt();
                if (newOut == lead) {
                    break;
                }
                if (n < reqLoads) {
                    if (this.getStatusOutput(newOut).getStatus().isOk()) {
                        if (!this.getStatusOutput(newOut).getValue()) {
                            this.getStatusOutput(newOut).setValue(true);
                            startedFeedback = true;
                        }
                        ++n;
                        if (getDebug())
                            System.out.println("checked lead load, started " + n);
                    } else if (this.getStatusOutput(newOut).getStatus().isDisabled()) {
                        this.getStatusOutput(newOut).setValue(false);
                    }
                } else if (n == reqLoads) {
                    this.getStatusOutput(newOut).setValue(false);
                    if (getDebug())
                        System.out.println("checking " + tarLoads[j] + " , enough loads already started");
                }
            }
        }
        // Raises the status bit passed as 8, with a cause, when there are too few ok outputs.
        // Example: requiredLoads 3 with only two ok outputs ends with a count of 2.
        if (n < reqLoads) {
            if (getDebug())
                System.out.println("didn't start the required number of loads");
            this.setStatus(BStatus.make(this.getStatus(), 8, true));
            this.setFaultCause("Not enough loads available to start the required number!");
        } else {
            if (getDebug())
                System.out.println("started the required number of loads");
            this.setStatus(BStatus.make(this.getStatus(), 8, false));
            // The cause text is left in place while isFault reports true.
            if (!this.getStatus().isFault()) {
                this.setFaultCause("");
            }
        }
        // The feedback delay restarts only when this call newly switched at least one output on.
        if (startedFeedback) {
            this.startFeedbackTimer();
        }
        // Keeps the next-lead preview current after every allocation.
        this.checkNextLoad();
    }

    /**
     * Numbers below 1 resolve to outA and numbers above 10 to outJ, so any number returns an
     * output.
     */
    BStatusBoolean getStatusOutput(final int out) {
        switch (out) {
            case 1: {
                return this.getOutA();
            }
            case 2: {
                return this.getOutB();
            }
            case 3: {
                return this.getOutC();
            }
            case 4: {
                return this.getOutD();
            }
            case 5: {
                return this.getOutE();
            }
            case 6: {
                return this.getOutF();
            }
            case 7: {
                return this.getOutG();
            }
            case 8: {
                return this.getOutH();
            }
            case 9: {
                return this.getOutI();
            }
            case 10: {
                return this.getOutJ();
            }
            default: {
                if (out < 1) {
                    return this.getOutA();
                }
                return this.getOutJ();
            }
        }
    }

    /**
     * Switches off outputs 1 to numOutputs; initNumberOutputs has already forced any higher ones
     * off.
     */
    void stopOutput() {
        for (int j = 1; j <= this.numOutputs; ++j) {
            this.getStatusOutput(j).setValue(false);
        }
        // Checks feedback right away, without the feedback delay.
        this.checkRunningStatus();
    }

    void startCountdownTimer() {
        if (this.countdownTicket != null) {
            this.countdownTicket.cancel();
        }
        // Ticks every minute; the countdown only updates the readout.
        this.countdownTicket = Clock.schedulePeriodically(this, BRelTime.makeMinutes(1), countdownTimerExpired, null);
    }

    void startRotateTimer() {
        if (this.rotateTicket != null) {
            this.rotateTicket.cancel();
        }
        // Ticks every minute, so a rotation can come up to about a minute after the interval ends.
        this.rotateTicket = Clock.schedulePeriodically(this, BRelTime.makeMinutes(1), rotateTimerExpired, null);
    }

    void startFeedbackTimer() {
        if (this.feedbackTicket != null) {
            this.feedbackTicket.cancel();
        }
        // The flag is set before scheduling, so feedback changes that arrive meanwhile are ignored
        // until doFeedbackTimerExpired clears it.
        this.feedbackTimerActive = true;
        this.feedbackTicket = Clock.schedule(this, this.getFeedbackDelay(), feedbackTimerExpired, null);
    }

    void startRuntimeTimer() {
        if (this.runtimeTicket != null) {
            this.runtimeTicket.cancel();
        }
        this.runtimeTicket = Clock.schedulePeriodically(this, BRelTime.makeMinutes(1), runtimeTimerExpired, null);
    }

    /**
     * Compares each active output with its feedback. An output that is on without feedback gets an
     * alarm and counts as a problem, one that is on with feedback has its alarm cleared and counts
     * as running, and one that is off keeps its alarm state unless its feedback is also off. Any
     * problem, or more outputs on than required, sets loadFailed and reruns startOutput.
     */
    void checkRunningStatus() {
        if (getDebug())
            System.out.println(getSlotPath() + "checking running status");
        this.startedLoads = 0;
        this.runningLoads = 0;
        boolean problem = false;
        for (int j = 1; j <= this.numOutputs; ++j) {
            final BStatusBoolean output = this.getStatusOutput(j);
            final boolean feedback = this.getFeedbackValue(j);
            if (getDebug())
                System.out.println("load " + j + " out - " + output.getValue() + " | feedback - " + feedback);
            if (output.getValue() && !feedback) {
                output.setStatusInAlarm(true);
                problem = true;
                ++this.startedLoads;
            } else if (output.getValue() && feedback) {
                output.setStatusInAlarm(false);
                ++this.startedLoads;
                ++this.runningLoads;
            } else if (output.getValue() || !feedback) {
                // Reached only with the output off, so the alarm is cleared only when feedback is
                // off as well.
                output.setStatusInAlarm(false);
            }
        }
        // Example: requiredLoads 2, with A and B on but feedback only from A. B goes into alarm,
        // loadFailed becomes true and startOutput runs again.
        if (problem || this.startedLoads > this.getRequiredLoads()) {
            if (getDebug())
                System.out.println(this.startedLoads + " loads started, " + this.getRequiredLoads() + " loads required, or a load is failed");
            this.getLoadFailed().setValue(true);
            this.startOutput();
        } else {
            this.getLoadFailed().setValue(false);
        }
    }
    
    /**
     * The mask is 1 shifted left by the output number minus one, so output 7 gives 64. Numbers
     * outside 1 to 10 give 0, which adds or clears no bit.
     */
    private final int getLoadBit(final int out) {
        int bitVal = 0;
        switch (out) {
            case 1: {
                bitVal = 1;
                break;
            }
            case 2: {
                bitVal = 2;
                break;
            }
            case 3: {
                bitVal = 4;
                break;
            }
            case 4: {
                bitVal = 8;
                break;
            }
            case 5: {
                bitVal = 16;
                break;
            }
            case 6: {
                bitVal = 32;
                break;
            }
            case 7: {
                bitVal = 64;
                break;
            }
            case 8: {
                bitVal = 128;
                break;
            }
            case 9: {
                bitVal = 256;
                break;
            }
            case 10: {
                bitVal = 512;
                break;
            }
        }
        return bitVal;
    }

    @Override
    public BFacets getSlotFacets(final Slot slot) {
        // Every slot whose name begins with out, which here means the ten outputs, shares the
        // facets property.
        if (slot.getName().startsWith("out")) {
            return this.getFacets();
        }
        // The disable and enable actions use the enum action facets; any other slot falls through
        // to the default.
        if (slot.getName() == "disableOutput" || slot.getName() == "enableOutput") {
            return this.getActionFacets();
        }
        return super.getSlotFacets(slot);
    }

    @Override
    public BIcon getIcon() {
        return icon;
    }
}
