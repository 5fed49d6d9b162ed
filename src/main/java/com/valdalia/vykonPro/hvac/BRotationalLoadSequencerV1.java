/*
 * Keeps a required number of up to ten on/off loads running, starting from a lead load and moving
 * along a rotation order, and moves the lead on by wall-clock time or by lead runtime. The
 * schedule input reaches calculate() through changed(); on its off-to-on edge calculate() stages
 * loads with startOutput and starts one periodic one-minute ticket for the chosen rotate mode, and
 * on its on-to-off edge it cancels the tickets and switches outputs off. Each load switched on
 * gets a one-shot feedback ticket; once it expires, checkRunningStatus compares outputs with
 * feedbacks, alarms loads without feedback and restages through startOutput. Disable, enable,
 * reset and manual commands change output statuses and the saved disabledLoads bits, then restage.
 * The first calculate() waits 30 seconds after start, and the fields numOutputs, currentIn and
 * wasOn, plus the tickets, carry state between these calls.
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
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.TextUtil;

/**
 * BRotationalLoadSequencerV1 is a sequencer component that rotates the
 * "lead loads", after every time interval or runtime has elapsed. It is
 * limited to 10 outputs/loads.
 */
 
public class BRotationalLoadSequencerV1 extends BComponent
{
   /*- BRotationalLoadSequencerV1 property definitions -*/
   
   public static final Property status = newProperty(Flags.DEFAULT_ON_CLONE | Flags.READONLY, 
      BStatus.ok, null);
   /**
    * Status carries two separate flags: rotateLead sets fault when no other load has an ok status
    * to become lead and clears it after a later successful rotation, while startOutput sets alarm
    * when fewer than requiredLoads could be started and clears it once enough are running.
    */
   public BStatus getStatus() { return (BStatus)get(status); }
   public void setStatus(BStatus v) { set(status, v, null); }
   
   public static final Property faultCause = newProperty(Flags.DEFAULT_ON_CLONE | Flags.READONLY, "", null);
   /**
    * Holds the text that goes with the status flags; startOutput clears it after a full staging
    * only when the fault flag is not set, so a rotation fault message outlives a later successful
    * staging.
    */
   public String getFaultCause() { return getString(faultCause); }
   public void setFaultCause(String v) { setString(faultCause, v, null); }

   public static final Property facets = newProperty(Flags.OPERATOR, 
      BFacets.makeBoolean(), null);
   /**
    * Returned by getSlotFacets for every slot whose name begins with out, so these facets format
    * the ten load outputs; boolean facets are the default.
    */
   public BFacets getFacets() { return (BFacets)get(facets); }
   public void setFacets(BFacets v) { set(facets, v, null); }
   
   public static final Property actionFacets = newProperty(Flags.OPERATOR, 
      BFacets.makeEnum(BEnumRange.make(BSequencerOutputEnum.TYPE)), null);
   /**
    * Returned by getSlotFacets for the enableOutput, disableOutput and resetFailedLoad action
    * slots, giving their argument the range of the sequencer output enum.
    */
   public BFacets getActionFacets() { return (BFacets)get(actionFacets); }
   public void setActionFacets(BFacets v) { set(actionFacets, v, null); }
   
   /**
    * This is a boolean input that controls when the sequencer is running. When
    * false, all outputs are shut off.
    */
   public static final Property schedule = newProperty(Flags.OPERATOR | Flags.SUMMARY,  
      new BStatusBoolean(), null);
   /**
    * Changes reach calculate() through changed() only at steady state while the component is
    * running; the first read comes when the 30 second startup ticket fires.
    */
   public BStatusBoolean getSchedule() { return (BStatusBoolean)get(schedule); }
   public void setSchedule(BStatusBoolean v) { set(schedule, v, null); }
   
   public static final Property loadFailed = newProperty(Flags.SUMMARY | Flags.READONLY,  
      new BStatusBoolean(), null);
   /**
    * Latched true by checkRunningStatus when a load's feedback stays off after its delay; it goes
    * back to false only through doResetFailedLoad, once checkFailed finds no output still in
    * alarm.
    */
   public BStatusBoolean getLoadFailed() { return (BStatusBoolean)get(loadFailed); }
   public void setLoadFailed(BStatusBoolean v) { set(loadFailed, v, null); }
   
   public static final Property stopFailedLoad = newProperty(Flags.OPERATOR,  
      new BStatusBoolean(false), null);
   /**
    * When true, checkRunningStatus also switches a load off at the moment it puts it into alarm
    * for missing feedback; when false the failed output is left on.
    */
   public BStatusBoolean getStopFailedLoad() { return (BStatusBoolean)get(stopFailedLoad); }
   public void setStopFailedLoad(BStatusBoolean v) { set(stopFailedLoad, v, null); }
   
   public static final Property numberOutputs = newProperty(Flags.OPERATOR,  
      2, BFacets.makeInt(null, 2, 10));
   /**
    * Limited to 2 to 10 by its facets; initNumberOutputs reads it to decide which of the ten out,
    * runtime and feedback slots are shown and which entries stay in the rotation order.
    */
   public int getNumberOutputs() { return getInt(numberOutputs); }
   public void setNumberOutputs(int v) { setInt(numberOutputs, v, null); }
   
   public static final Property requiredLoads = newProperty(Flags.OPERATOR, 
      1, BFacets.makeInt(null, 0, 10));
   /**
    * Number of loads startOutput tries to keep on, range 0 to 10; zero switches every output off,
    * the lead included, while the schedule is on.
    */
   public int getRequiredLoads() { return getInt(requiredLoads); }
   public void setRequiredLoads(int v) { setInt(requiredLoads, v, null); }
   
   public static final Property rotationOrder = newProperty(Flags.OPERATOR | Flags.READONLY,  
      new BRotationOrder(), null);
   /**
    * Its child entries are named outA to outJ and hold load numbers 1 to 10 as BInteger values,
    * while getOrder gives the comma separated list whose entries, prefixed with out, are looked up
    * among those children.
    */
   public BRotationOrder getRotationOrder() { return (BRotationOrder)get(rotationOrder); }
   public void setRotationOrder(BRotationOrder v) { set(rotationOrder, v, null); }
   
   /** 0 Staging, 1 Real-time, or 2 Runtime mode */
   public static final Property rotateMode = newProperty(Flags.OPERATOR,  
      BDynamicEnum.make(1, BEnumRange.make(BSequencerModeEnum.TYPE)), null);
   /**
    * A change here starts the matching one-minute ticket and cancels some of the others in
    * changed(); calculate() picks the ticket the same way when the schedule turns on, and any
    * ordinal other than 1 or 2 falls back to the countdown.
    */
   public BEnum getRotateMode() { return (BEnum)get(rotateMode); }
   public void setRotateMode(BEnum v) { set(rotateMode, v, null); }
   
   /** Time or runtime between lead rotations */
   public static final Property rotateInterval = newProperty(Flags.OPERATOR, 
      BRelTime.makeHours(168), null);
   /**
    * Default 168 hours, one week; real-time mode compares it with wall time since lastRotateTime,
    * runtime mode with lead runtime gained since leadRuntimeAtStart.
    */
   public BRelTime getRotateInterval() { return (BRelTime)get(rotateInterval); }
   public void setRotateInterval(BRelTime v) { set(rotateInterval, v, null); }

   public static final Property feedbackDelay = newProperty(Flags.OPERATOR, 
      BRelTime.make(30000), null);
   /**
    * One-shot delay given to each feedback ticket when a load is switched on; the default 30000 ms
    * is 30 seconds, during which checkRunningStatus ignores that load.
    */
   public BRelTime getFeedbackDelay() { return (BRelTime)get(feedbackDelay); }
   public void setFeedbackDelay(BRelTime v) { set(feedbackDelay, v, null); }

   /** Timestamp of last lead rotation */
   public static final Property lastRotateTime = newProperty(Flags.DEFAULT_ON_CLONE | Flags.READONLY,  
      BAbsTime.NULL, null);
   /**
    * Written only by rotateLead after a successful rotation, and read by the real-time and
    * countdown ticks to work out the time left.
    */
   public BAbsTime getLastRotateTime() { return (BAbsTime)get(lastRotateTime); }
   public void setLastRotateTime(BAbsTime v) { set(lastRotateTime, v, null); }

   /** Remaining time until next lead rotation */
   public static final Property runtimeRemainingUntilShift = newProperty(Flags.READONLY,  
      BRelTime.makeSeconds(0), null);
   /**
    * Shared display for every mode: the countdown and rotate ticks write wall-clock time left, the
    * runtime tick writes runtime left, and each writes zero once one second or less remains.
    */
   public BRelTime getRuntimeRemainingUntilShift() { return (BRelTime)get(runtimeRemainingUntilShift); }
   public void setRuntimeRemainingUntilShift(BRelTime v) { set(runtimeRemainingUntilShift, v, null); }

   public static final Property leadLoad = newProperty(Flags.HIDDEN | Flags.READONLY,
      BDynamicEnum.make(1, BEnumRange.make(BSequencerOutputEnum.TYPE)), null);
   /**
    * Hidden working copy of the lead; its ordinal is the load number 1 to 10 used by startOutput,
    * getRuntime and the rotation searches, and the last character of its tag is matched against
    * entries of the order string.
    */
   public BEnum getLeadLoad() { return (BEnum)get(leadLoad); }
   public void setLeadLoad(BEnum v) { set(leadLoad, v, null); }  
   
   public static final Property leadLoadEnum = newProperty(Flags.READONLY,  
      new BStatusEnum(BDynamicEnum.make(1, BEnumRange.make(BSequencerOutputEnum.TYPE))), null);
   /**
    * Visible mirror of leadLoad; rotateLead sets the value on this status enum in place each time
    * it sets leadLoad.
    */
   public BStatusEnum getLeadLoadEnum() { return (BStatusEnum)get(leadLoadEnum); }
   public void setLeadLoadEnum(BStatusEnum v) { set(leadLoadEnum, v, null); }
   
   /** Runtime of lead load at time of lead load rotation. BRelTime in MS. */
   public static final Property leadRuntimeAtStart = newProperty(Flags.READONLY,  
      BRelTime.makeSeconds(0), null);
   /**
    * doRuntimeTimerExpired subtracts this from the lead's present runtime to get runtime gained
    * since the last rotation or since runtime mode was chosen.
    */
   public BRelTime getLeadRuntimeAtStart() { return (BRelTime)get(leadRuntimeAtStart); }
   public void setLeadRuntimeAtStart(BRelTime v) { set(leadRuntimeAtStart, v, null); }   
   
   public static final Property nextLeadLoad = newProperty(Flags.READONLY, 
      new BStatusEnum(BDynamicEnum.make(2, BEnumRange.make(BSequencerOutputEnum.TYPE))), null);
   public BStatusEnum getNextLeadLoad() { return (BStatusEnum)get(nextLeadLoad); }
   /**
    * Preview of the load rotateLead would choose next, written by checkNextLoad; it keeps its
    * previous value when no other load qualifies.
    */
   public void setNextLeadLoad(BStatusEnum v) { set(nextLeadLoad, v, null); }
   
   /*
    * Load outputs A-J.
    */  
   public static final Property outA = newProperty(Flags.SUMMARY | Flags.TRANSIENT,  
      new BStatusBoolean(), null);
   /**
    * Outputs are transient, so values and statuses are not saved with the station;
    * initNumberOutputs reapplies their flags and the disabled status from disabledLoads at start.
    * Output n is load number n, with A as 1 and J as 10.
    */
   public BStatusBoolean getOutA() { return (BStatusBoolean)get(outA); }
   public void setOutA(BStatusBoolean v) { set(outA, v, null); }
   
   public static final Property outB = newProperty(Flags.SUMMARY | Flags.TRANSIENT,  
      new BStatusBoolean(), null);
   public BStatusBoolean getOutB() { return (BStatusBoolean)get(outB); }
   public void setOutB(BStatusBoolean v) { set(outB, v, null); }

   public static final Property outC = newProperty(Flags.TRANSIENT,  
      new BStatusBoolean(), null);
   public BStatusBoolean getOutC() { return (BStatusBoolean)get(outC); }
   public void setOutC(BStatusBoolean v) { set(outC, v, null); }
   
   public static final Property outD = newProperty(Flags.TRANSIENT,  
      new BStatusBoolean(), null);
   public BStatusBoolean getOutD() { return (BStatusBoolean)get(outD); }
   public void setOutD(BStatusBoolean v) { set(outD, v, null); }
   
   public static final Property outE = newProperty(Flags.TRANSIENT,  
      new BStatusBoolean(), null);
   public BStatusBoolean getOutE() { return (BStatusBoolean)get(outE); }
   public void setOutE(BStatusBoolean v) { set(outE, v, null); }
   
   public static final Property outF = newProperty(Flags.TRANSIENT,  
      new BStatusBoolean(), null);
   public BStatusBoolean getOutF() { return (BStatusBoolean)get(outF); }
   public void setOutF(BStatusBoolean v) { set(outF, v, null); }
   
   public static final Property outG = newProperty(Flags.TRANSIENT,  
      new BStatusBoolean(), null);
   public BStatusBoolean getOutG() { return (BStatusBoolean)get(outG); }
   public void setOutG(BStatusBoolean v) { set(outG, v, null); }
   
   public static final Property outH = newProperty(Flags.TRANSIENT,  
      new BStatusBoolean(), null);
   public BStatusBoolean getOutH() { return (BStatusBoolean)get(outH); }
   public void setOutH(BStatusBoolean v) { set(outH, v, null); }
   
   public static final Property outI = newProperty(Flags.TRANSIENT,  
      new BStatusBoolean(), null);
   public BStatusBoolean getOutI() { return (BStatusBoolean)get(outI); }
   public void setOutI(BStatusBoolean v) { set(outI, v, null); }
   
   public static final Property outJ = newProperty(Flags.TRANSIENT,  
      new BStatusBoolean(), null);
   public BStatusBoolean getOutJ() { return (BStatusBoolean)get(outJ); }
   public void setOutJ(BStatusBoolean v) { set(outJ, v, null); }
   
   /*
    * Feedback inputs A-J, confirming that the matching load is running.
    */
   public static final Property feedbackA = newProperty(Flags.SUMMARY | Flags.TRANSIENT,  
      new BStatusBoolean(), null);
   /**
    * Feedback n pairs with output n; changed() sends every feedback change to checkRunningStatus
    * while the schedule last read by calculate() is on.
    */
   public BStatusBoolean getFeedbackA() { return (BStatusBoolean)get(feedbackA); }
   public void setFeedbackA(BStatusBoolean v) { set(feedbackA, v, null); }
   
   public static final Property feedbackB = newProperty(Flags.SUMMARY | Flags.TRANSIENT,  
      new BStatusBoolean(), null);
   public BStatusBoolean getFeedbackB() { return (BStatusBoolean)get(feedbackB); }
   public void setFeedbackB(BStatusBoolean v) { set(feedbackB, v, null); }
   
   public static final Property feedbackC = newProperty(Flags.SUMMARY | Flags.TRANSIENT,  
      new BStatusBoolean(), null);
   public BStatusBoolean getFeedbackC() { return (BStatusBoolean)get(feedbackC); }
   public void setFeedbackC(BStatusBoolean v) { set(feedbackC, v, null); }
   
   public static final Property feedbackD = newProperty(Flags.SUMMARY | Flags.TRANSIENT,  
      new BStatusBoolean(), null);
   public BStatusBoolean getFeedbackD() { return (BStatusBoolean)get(feedbackD); }
   public void setFeedbackD(BStatusBoolean v) { set(feedbackD, v, null); }
   
   public static final Property feedbackE = newProperty(Flags.SUMMARY | Flags.TRANSIENT,  
      new BStatusBoolean(), null);
   public BStatusBoolean getFeedbackE() { return (BStatusBoolean)get(feedbackE); }
   public void setFeedbackE(BStatusBoolean v) { set(feedbackE, v, null); }
   
   public static final Property feedbackF = newProperty(Flags.SUMMARY | Flags.TRANSIENT,  
      new BStatusBoolean(), null);
   public BStatusBoolean getFeedbackF() { return (BStatusBoolean)get(feedbackF); }
   public void setFeedbackF(BStatusBoolean v) { set(feedbackF, v, null); }
   
   public static final Property feedbackG = newProperty(Flags.SUMMARY | Flags.TRANSIENT,  
      new BStatusBoolean(), null);
   public BStatusBoolean getFeedbackG() { return (BStatusBoolean)get(feedbackG); }
   public void setFeedbackG(BStatusBoolean v) { set(feedbackG, v, null); }
   
   public static final Property feedbackH = newProperty(Flags.SUMMARY | Flags.TRANSIENT,  
      new BStatusBoolean(), null);
   public BStatusBoolean getFeedbackH() { return (BStatusBoolean)get(feedbackH); }
   public void setFeedbackH(BStatusBoolean v) { set(feedbackH, v, null); }
   
   public static final Property feedbackI = newProperty(Flags.SUMMARY | Flags.TRANSIENT,  
      new BStatusBoolean(), null);
   public BStatusBoolean getFeedbackI() { return (BStatusBoolean)get(feedbackI); }
   public void setFeedbackI(BStatusBoolean v) { set(feedbackI, v, null); }
   
   public static final Property feedbackJ = newProperty(Flags.SUMMARY | Flags.TRANSIENT,  
      new BStatusBoolean(), null);
   public BStatusBoolean getFeedbackJ() { return (BStatusBoolean)get(feedbackJ); }
   public void setFeedbackJ(BStatusBoolean v) { set(feedbackJ, v, null); }
   
   /*
    * Accumulated runtime of each load, supplied by other components.
    */
   public static final Property runtimeA = newProperty(
      Flags.SUMMARY | Flags.TRANSIENT, BRelTime.make(0), null);  
   /**
    * Read in milliseconds by getRuntime; only runtime mode uses them, to tell when the lead has
    * run for rotateInterval since its base.
    */
   public BRelTime getRuntimeA() { return (BRelTime)get(runtimeA); }
   public void setRuntimeA(BRelTime v) { set(runtimeA, v, null); }
   
   public static final Property runtimeB = newProperty(
      Flags.SUMMARY | Flags.TRANSIENT, BRelTime.make(0), null);  
   public BRelTime getRuntimeB() { return (BRelTime)get(runtimeB); }
   public void setRuntimeB(BRelTime v) { set(runtimeB, v, null); }
   
   public static final Property runtimeC = newProperty(
      Flags.TRANSIENT, BRelTime.make(0), null);  
   public BRelTime getRuntimeC() { return (BRelTime)get(runtimeC); }
   public void setRuntimeC(BRelTime v) { set(runtimeC, v, null); }
   
   public static final Property runtimeD = newProperty(
      Flags.TRANSIENT, BRelTime.make(0), null);  
   public BRelTime getRuntimeD() { return (BRelTime)get(runtimeD); }
   public void setRuntimeD(BRelTime v) { set(runtimeD, v, null); }
   
   public static final Property runtimeE = newProperty(
      Flags.TRANSIENT, BRelTime.make(0), null);  
   public BRelTime getRuntimeE() { return (BRelTime)get(runtimeE); }
   public void setRuntimeE(BRelTime v) { set(runtimeE, v, null); }
   
   public static final Property runtimeF = newProperty(
      Flags.TRANSIENT, BRelTime.make(0), null);  
   public BRelTime getRuntimeF() { return (BRelTime)get(runtimeF); }
   public void setRuntimeF(BRelTime v) { set(runtimeF, v, null); }
   
   public static final Property runtimeG = newProperty(
      Flags.TRANSIENT, BRelTime.make(0), null);  
   public BRelTime getRuntimeG() { return (BRelTime)get(runtimeG); }
   public void setRuntimeG(BRelTime v) { set(runtimeG, v, null); }
   
   public static final Property runtimeH = newProperty(
      Flags.TRANSIENT, BRelTime.make(0), null);  
   public BRelTime getRuntimeH() { return (BRelTime)get(runtimeH); }
   public void setRuntimeH(BRelTime v) { set(runtimeH, v, null); }
   
   public static final Property runtimeI = newProperty(
      Flags.TRANSIENT, BRelTime.make(0), null);  
   public BRelTime getRuntimeI() { return (BRelTime)get(runtimeI); }
   public void setRuntimeI(BRelTime v) { set(runtimeI, v, null); }
   
   public static final Property runtimeJ = newProperty(
      Flags.TRANSIENT, BRelTime.make(0), null);  
   public BRelTime getRuntimeJ() { return (BRelTime)get(runtimeJ); }
   public void setRuntimeJ(BRelTime v) { set(runtimeJ, v, null); }
   
   /*
    * Bit string that records which outputs are disabled.
    */
   public static final Property disabledLoads = newProperty(Flags.DEFAULT_ON_CLONE | Flags.HIDDEN | Flags.READONLY,  
      new BDisabledLoadsBitString(0), null);
   /**
    * Bit n-1 marks load n as disabled, as given by getLoadBit, so load 3 is bit value 4; unlike
    * the outputs this property is not transient, so disabled loads carry across restarts.
    */
   public BDisabledLoadsBitString getDisabledLoads() { return (BDisabledLoadsBitString)get(disabledLoads); }
   public void setDisabledLoads(BDisabledLoadsBitString v) { set(disabledLoads, v, null); }
   
   public static final Property debug = newProperty(Flags.HIDDEN,  
      false, null);
   /**
    * When true, startOutput and checkRunningStatus print their decisions to standard output,
    * prefixed with the slot path.
    */
   public boolean getDebug() { return getBoolean(debug); }
   public void setDebug(boolean v) { setBoolean(debug, v, null); }
   
   /*- BRotationalLoadSequencerV1 action definitions -*/
   
   public static final Action startupTimerExpired = newAction(Flags.HIDDEN, null);
   /**
    * The hidden actions below are invoked by Clock tickets; invoking an action runs the matching
    * do method, so this one runs doStartupTimerExpired.
    */
   public void startupTimerExpired() { invoke(startupTimerExpired, null, null); }
   
   public static final Action rotateTimerExpired = newAction(Flags.HIDDEN, null);
   /**
    * Fired every minute by the real-time ticket to check whether the lead is due to rotate.
    */
   public void rotateTimerExpired() { invoke(rotateTimerExpired, null, null); }
   
   public static final Action feedbackTimerExpiredA = newAction(Flags.HIDDEN, null);
   /**
    * One action per load, so each feedback ticket clears only its own active flag when it fires.
    */
   public void feedbackTimerExpiredA() { invoke(feedbackTimerExpiredA, null, null); }
   
   public static final Action feedbackTimerExpiredB = newAction(Flags.HIDDEN, null);
   public void feedbackTimerExpiredB() { invoke(feedbackTimerExpiredB, null, null); }
   
   public static final Action feedbackTimerExpiredC = newAction(Flags.HIDDEN, null);
   public void feedbackTimerExpiredC() { invoke(feedbackTimerExpiredC, null, null); }
   
   public static final Action feedbackTimerExpiredD = newAction(Flags.HIDDEN, null);
   public void feedbackTimerExpiredD() { invoke(feedbackTimerExpiredD, null, null); }
   
   public static final Action feedbackTimerExpiredE = newAction(Flags.HIDDEN, null);
   public void feedbackTimerExpiredE() { invoke(feedbackTimerExpiredE, null, null); }
   
   public static final Action feedbackTimerExpiredF = newAction(Flags.HIDDEN, null);
   public void feedbackTimerExpiredF() { invoke(feedbackTimerExpiredF, null, null); }
   
   public static final Action feedbackTimerExpiredG = newAction(Flags.HIDDEN, null);
   public void feedbackTimerExpiredG() { invoke(feedbackTimerExpiredG, null, null); }
   
   public static final Action feedbackTimerExpiredH = newAction(Flags.HIDDEN, null);
   public void feedbackTimerExpiredH() { invoke(feedbackTimerExpiredH, null, null); }
   
   public static final Action feedbackTimerExpiredI = newAction(Flags.HIDDEN, null);
   public void feedbackTimerExpiredI() { invoke(feedbackTimerExpiredI, null, null); }
   
   public static final Action feedbackTimerExpiredJ = newAction(Flags.HIDDEN, null);
   public void feedbackTimerExpiredJ() { invoke(feedbackTimerExpiredJ, null, null); }
   
   public static final Action runtimeTimerExpired = newAction(Flags.HIDDEN, null);
   /**
    * Fired every minute by the runtime ticket to compare lead runtime with the interval.
    */
   public void runtimeTimerExpired() { invoke(runtimeTimerExpired, null, null); }
   
   public static final Action countdownTimerExpired = newAction(Flags.HIDDEN, null);
   /**
    * Fired every minute in staging mode to refresh the time left, without rotating.
    */
   public void countdownTimerExpired() { invoke(countdownTimerExpired, null, null); }
   
   public static final Action checkNext = newAction(Flags.HIDDEN, null);
   /**
    * Invoked by doManualRotate while the schedule is off, so the next-lead preview is refreshed
    * without any staging.
    */
   public void checkNext() { invoke(checkNext, null, null); }
   
   /*- BRotationalLoadSequencerV1 actions -*/
   
   public static final Action disableOutput = newAction(0,
      BDynamicEnum.make(1, BEnumRange.make(BSequencerOutputEnum.TYPE)), null);
   /**
    * The argument's ordinal is the load number; the default argument is load 1.
    */
   public void disableOutput(BEnum output) { invoke(disableOutput, output, null); }
   
   public static final Action enableOutput = newAction(0,
      BDynamicEnum.make(1, BEnumRange.make(BSequencerOutputEnum.TYPE)), null);
   public void enableOutput(BEnum output) { invoke(enableOutput, output, null); }
   
   public static final Action manualCmd = newAction(0,
      new BManualSequencerCmd(), null);
   /**
    * The command's boolean chooses disable when true and enable when false, for the output it
    * names.
    */
   public void manualCmd(BManualSequencerCmd cmd) { invoke(manualCmd, cmd, null); }
   
   public static final Action manualRotate = newAction(0, null);
   /**
    * Moves the lead at once whatever the rotate mode, through doManualRotate.
    */
   public void manualRotate() { invoke(manualRotate, null, null); }
   
   public static final Action resetFailedLoad = newAction(0,
      BDynamicEnum.make(1, BEnumRange.make(BSequencerOutputEnum.TYPE)), null);
   /**
    * Clears the alarm on one output and may reset loadFailed, then restages.
    */
   public void resetFailedLoad(BEnum output) { invoke(resetFailedLoad, output, null); }
   
   /*- BRotationalLoadSequencerV1 fields -*/
   
   /** Number of outputs being used */
   int numOutputs; 
   /** Number of loads in an on condition */
   int startedLoads;
   /** All the feedback timer status' */
   boolean feedbackTimerActiveA;
   /**
    * Like feedbackTimerActiveA, each of these is true from startFeedbackTimer until its feedback
    * ticket fires; while true, checkRunningStatus leaves that load out of its failure check and
    * its count.
    */
   boolean feedbackTimerActiveB;
   boolean feedbackTimerActiveC;
   boolean feedbackTimerActiveD;
   boolean feedbackTimerActiveE;
   boolean feedbackTimerActiveF;
   boolean feedbackTimerActiveG;
   boolean feedbackTimerActiveH;
   boolean feedbackTimerActiveI;
   boolean feedbackTimerActiveJ;
   /** Current input value */
   boolean currentIn; 
   /**
    * Keeps track of whether the schedule was on during the previous calculation.
    */
   boolean wasOn;
   boolean isFirst;
   
   /*- BRotationalLoadSequencerV1 ticket fields -*/
   
   Clock.Ticket feedbackTicketA;
   /**
    * Feedback tickets for loads B to J, like A, are one-shot; startFeedbackTimer cancels the old
    * one before scheduling, and cancelFeedbackTickets drops them all when the schedule turns off
    * or the component stops.
    */
   Clock.Ticket feedbackTicketB;
   Clock.Ticket feedbackTicketC;
   Clock.Ticket feedbackTicketD;
   Clock.Ticket feedbackTicketE;
   Clock.Ticket feedbackTicketF;
   Clock.Ticket feedbackTicketG;
   Clock.Ticket feedbackTicketH;
   Clock.Ticket feedbackTicketI;
   Clock.Ticket feedbackTicketJ;
   /**
    * Periodic tickets for the three modes; at most one of each is pending, because every start
    * method cancels the previous ticket first.
    */
   Clock.Ticket rotateTicket;
   /**
    * One-shot 30 second ticket set in started() that triggers the first calculate().
    */
   Clock.Ticket startupTicket;
   Clock.Ticket runtimeTicket;
   Clock.Ticket countdownTicket;
  
   //////////////////////////////////////////////////////////////////
   // Nav
   //////////////////////////////////////////////////////////////////

   public Type getType() { return TYPE; }
   public static final Type TYPE = Sys.loadType(BRotationalLoadSequencerV1.class);

   //////////////////////////////////////////////////////////////////
   // Lifecycle
   //////////////////////////////////////////////////////////////////

   public void started()
   {  
         
         /*
         * Delays the first calculate() until 30 seconds after start.
         */
         if (startupTicket != null)
         {
            // Cancelling any earlier startup ticket keeps a restart from scheduling a second first
            // calculate().
            startupTicket.cancel();
         }
         // After 30 seconds doStartupTimerExpired runs the first calculate(), reading whatever the
         // schedule holds then; before that, schedule changes are not acted on.
         startupTicket = Clock.schedule(this, BRelTime.makeSeconds(30), startupTimerExpired, null);	    
         
    	  // Sets up the output slots and the rotation order.
         numOutputs = getNumberOutputs();
         // initNumberOutputs reads numberOutputs again and restores slot flags, rotation order
         // entries and disabled statuses for the transient slots.
         initNumberOutputs();
   } 
   
   /**
    * Cancels every pending ticket so no timer action fires on a stopped component; output values
    * and flags are left as they are.
    */
   public void stopped()
   {
          cancelFeedbackTickets();
          if (rotateTicket != null)
          {
             rotateTicket.cancel();
          }
          if (startupTicket != null)
          {
             startupTicket.cancel();
          }
          if (runtimeTicket != null)
          {
             runtimeTicket.cancel();
          }
          if (countdownTicket != null)
          {
          	countdownTicket.cancel();
          }
   }
   
   /**
    * Cancels each of the ten one-shot feedback tickets that has been created.
    */
   private final void cancelFeedbackTickets()
   {
         if (feedbackTicketA != null)
         {
            feedbackTicketA.cancel();
         }
         if (feedbackTicketB != null)
         {
            feedbackTicketB.cancel();
         }
         if (feedbackTicketC != null)
         {
            feedbackTicketC.cancel();
         }
         if (feedbackTicketD != null)
         {
            feedbackTicketD.cancel();
         }
         if (feedbackTicketE != null)
         {
            feedbackTicketE.cancel();
         }
         if (feedbackTicketF != null)
         {
            feedbackTicketF.cancel();
         }
         if (feedbackTicketG != null)
         {
            feedbackTicketG.cancel();
         }
         if (feedbackTicketH != null)
         {
            feedbackTicketH.cancel();
         }
         if (feedbackTicketI != null)
         {
            feedbackTicketI.cancel();
         }
         if (feedbackTicketJ != null)
         {
            feedbackTicketJ.cancel();
         }
   }

   //////////////////////////////////////////////////////////////////
   // Property Processing
   //////////////////////////////////////////////////////////////////

   /**
    * changed() handles what happens when a property in this component changes.
    * This usually covers user wiresheet interface with the component.
    */
   public void changed(Property p, Context cx)
   {
      // The superclass runs first; the checks below act only at steady state on a running
      // component, so property loads during startup and changes on a stopped component are
      // ignored.
      super.changed(p, cx);
      if (Sys.atSteadyState() && isRunning()) 
      {
      	
         // Each branch handles one property; a change to any other property does nothing here.
         if (p == numberOutputs)
         {
        	 // Initializes slots and "Load Output"
        	 initNumberOutputs();
         }
         else if (p == schedule)
         {  
            // This is where the component starts and stops once the schedule input is
            //used
        	calculate();
         }
         else if (p == requiredLoads)
         {
            // Restages the loads while the schedule is on.
            if (getSchedule().getValue())
            {
               // Restaging applies the new count at once; with the schedule off the new value
               // waits for the next start.
               startOutput();
            }
         }
         else if (p == feedbackA || p == feedbackB || p == feedbackC || p == feedbackD ||
            p == feedbackE || p == feedbackF || p == feedbackG || p == feedbackH ||
            p == feedbackI || p == feedbackJ)
         {
            // This is a check for failed loads and to determine if enough loads are
            // running
            if (currentIn)
            {
               // currentIn is the schedule value seen by the last calculate(), so feedback changes
               // are ignored while the sequencer is stopped.
               checkRunningStatus();
            }
         }
         else if (p == rotateMode)
         {
            // The following is decided off the user entered mode of the program
            switch (getRotateMode().getOrdinal())
            {  
               // Staging mode only counts down the time until the interval passes; the countdown
               // tick never calls rotateLead, so the lead then moves only through manualRotate.
               case 0: // Staging
               {  
               	  // Starts the counter until the next lead's turn
                  startCountdownTimer();
                  // Makes sure you don't have multiple tickets going on at the same time
                  if (rotateTicket != null)
                  {
                     rotateTicket.cancel();
                  }
                  if (runtimeTicket != null)
                  {
                     runtimeTicket.cancel();
                  }
                  break;
               }
               // Real-time mode starts the periodic rotate check and cancels the runtime check; a
               // countdown ticket already running is not cancelled here.
               case 1: // Real-time
               {  
               	  // Starts the timer that controls the actual rotation event.
                  startRotateTimer();
                  if (runtimeTicket != null)
                  {
                     runtimeTicket.cancel();
                  }
                  break;
               }
               // Runtime mode rebases on the lead's present runtime, so only runtime gained from
               // now on counts toward rotateInterval, and the full interval is shown as remaining.
               case 2: // Runtime
               {  
               	  // Records the lead's current runtime as the base for the runtime interval
                  setLeadRuntimeAtStart(BRelTime.make(
                     getRuntime(getLeadLoad().getEnum().getOrdinal())));
                  setRuntimeRemainingUntilShift(getRotateInterval());
                  // The runtime tick then compares lead runtime with this base once a minute.
                  startRuntimeTimer();
                  if (rotateTicket != null)
                  {
                     rotateTicket.cancel();
                  }
               }
               default:
               {
               }
            }
         }
      }
   }

   //////////////////////////////////////////////////////////////////
   // Calculations, timers, and functions not called by user input.
   //////////////////////////////////////////////////////////////////

   /**
    * Initial method to call when this component starts (or is created). The number of 
    * outputs in use is controlled by the property numberOutputs.
    */
   public void initNumberOutputs()
   {
      /*
       * Sets the flags of the slots for each output and adds or removes it from
       * the rotation order. If you make numberOutputs = 7, outputs 1-7 are shown
       * and used, while outputs 8-10 are hidden and removed.
       */
      
      // Number of outputs the user would like to use
      numOutputs = getNumberOutputs();
      int bit = 0;
      // Walks all ten positions so outputs beyond the chosen count are hidden and dropped from the
      // rotation order, not just left as they were. Example: numberOutputs 3 shows A to C and
      // removes D to J.
      for (int i = 0; i < 10; i++)
      {
    	  /*
    	   * Unused outputs get hidden flags, used outputs get summary flags.
    	   */
    	  int flags;
    	  boolean inUse;
    	  // Positions from numOutputs upward are unused, since i counts from zero while load
    	  // numbers count from one.
    	  if (i >= numOutputs)
    	  {
    		  flags = Flags.HIDDEN | Flags.TRANSIENT;
    		  inUse = false;
    	  }
    	  else
    	  {
    		  flags = Flags.SUMMARY | Flags.TRANSIENT;
    		  inUse = true;
    	  }
    	  /*
    	   * Goes through all ten outputs, sets the flags of their slots (outputs
    	   * are always readonly) and adds or removes them from rotationOrder.
    	   */
          switch (i)
          {
             case 0:
             {
                // Outputs always get READONLY on top, so they cannot be written from outside;
                // runtime and feedback slots stay writable so they can be linked.
                initSlot("outA", flags | Flags.READONLY);
                initSlot("runtimeA", flags);
                initSlot("feedbackA", flags);
                // The last argument is the load number stored in the rotation order, the case
                // index plus one.
                initLoads("outA", inUse, 1);
                break;
             }
             case 1:
             {
                initSlot("outB", flags | Flags.READONLY);
                initSlot("runtimeB", flags);
                initSlot("feedbackB", flags);
                initLoads("outB", inUse, 2);
                break;
             }
             case 2:
             {  
                initSlot("outC", flags | Flags.READONLY);
                initSlot("runtimeC", flags);
                initSlot("feedbackC", flags);
                initLoads("outC", inUse, 3);
                break;
             }
             case 3:
             {
                initSlot("outD", flags | Flags.READONLY);
                initSlot("runtimeD", flags);
                initSlot("feedbackD", flags);
                initLoads("outD", inUse, 4);
                break;
             }
             case 4:
             {
                initSlot("outE", flags | Flags.READONLY);
                initSlot("runtimeE", flags);
                initSlot("feedbackE", flags);
                initLoads("outE", inUse, 5);
                break;
             }
             case 5:
             {
                initSlot("outF", flags | Flags.READONLY);
                initSlot("runtimeF", flags);
                initSlot("feedbackF", flags);
                initLoads("outF", inUse, 6);
                break;
             }
             case 6:
             {
                initSlot("outG", flags | Flags.READONLY);
                initSlot("runtimeG", flags);
                initSlot("feedbackG", flags);
                initLoads("outG", inUse, 7);
                break;
             }
             case 7:
             {
                initSlot("outH", flags | Flags.READONLY);
                initSlot("runtimeH", flags);
                initSlot("feedbackH", flags);
                initLoads("outH", inUse, 8);
                break;
             }
             case 8:
             {
                initSlot("outI", flags | Flags.READONLY);
                initSlot("runtimeI", flags);
                initSlot("feedbackI", flags);
                initLoads("outI", inUse, 9);
                break;
             }
             case 9:
             {
                initSlot("outJ", flags | Flags.READONLY);
                initSlot("runtimeJ", flags);
                initSlot("feedbackJ", flags);
                initLoads("outJ", inUse, 10);
                break;
             }   
          }
          // retrieves the required ordinals from the bit string and checks them
          // for disablement
          int[] ordinals = getDisabledLoads().getOrdinals();
          // Reapplies the disabled status to each output whose bit is set, since the outputs are
          // transient while disabledLoads is saved; getTag gives the name of the slot to mark.
          for (int j = 0; j < ordinals.length; j++)
          {
             if (getDisabledLoads().getBit(ordinals[j]))
             {
                ((BStatusBoolean)get(getDisabledLoads().getTag(ordinals[j]))).setStatusDisabled(true);
             }
          }
      }
   }
   
   // Sets the flags of a slot, ignoring slots that can't be found
   void initSlot(String inSlot, int inFlag)
   {
      Slot thisSlot;
      // Any exception, such as from a slot name that does not exist, is swallowed and that slot
      // keeps its flags.
      try
      {
         thisSlot = getSlot(inSlot);
         setFlags(thisSlot, inFlag, null);
      }
      catch (Exception e)
      {
         
      }
   }
   
   /**
    * Adds a used output to the rotation order, or removes an unused one.
    */
   void initLoads(String inSlot, boolean inUse, int order)
   {
      // Entries in the rotation order are hidden and readonly
      int flags = Flags.HIDDEN | Flags.READONLY;
      // Entries are added only when missing, so an existing entry keeps its value and flags across
      // repeated calls; removal likewise happens only if the entry exists.
      BRotationOrder order2 = getRotationOrder();
      // Adds the output if it is used and not already in the order
      if (inUse)
      {
         if (order2.get((inSlot)) == null)
         {
            // The entry name is the output slot name, such as outC with value 3, which is how
            // rotateLead and startOutput turn order string entries into load numbers.
            order2.add(inSlot, BInteger.make(order));
            // Flags are set after add, once the new child slot exists.
            order2.setFlags(order2.getSlot(inSlot), flags);
         }
      }
      else
      {
         // Removes an unused output from the order
         if (order2.get(inSlot) != null)
         {
            order2.remove(inSlot);
         }
      }
   }
   
   /**
    * Runs the calculate method once the startup delay has expired.
    */
   public void doStartupTimerExpired()
   {
      // The startup ticket is cleared before the first calculate(), which reads the schedule and,
      // if it is on, stages loads and starts the mode ticket.
      if (startupTicket != null)
      {
         startupTicket.cancel();
      }
      calculate();
   }
   
   /**
    * Updates the time remaining until the next rotation.
    */
   public void doCountdownTimerExpired()
   {
   	  // delta gives the time from now until the due time, lastRotateTime plus rotateInterval.
   	  // Example: interval 168 h with the last rotation 100 h ago leaves 68 h to show; a due time
   	  // under one second away, or already past, is shown as zero.
   	  BRelTime controlTime = 
         Clock.time().delta(getLastRotateTime().add(getRotateInterval()));
      if (controlTime.getMillis() > 1000)
      {
         setRuntimeRemainingUntilShift(controlTime);
      }
      else
      {
         setRuntimeRemainingUntilShift(BRelTime.make(0));
      }
   }
   
   /**
    * Waits until it is the next lead's turn and then rotates.
    * Only runs in real-time mode
    */
   public void doRotateTimerExpired()
   {
      // Same arithmetic as the countdown tick; it runs once a minute, so a rotation happens within
      // about a minute after the due time.
      BRelTime controlTime = 
         Clock.time().delta(getLastRotateTime().add(getRotateInterval()));
      if (controlTime.getMillis() > 1000)
      {
         setRuntimeRemainingUntilShift(controlTime);
      }
      else
      {
         // Once due, the lead moves on; rotateLead resets lastRotateTime only when it finds a new
         // lead, so if no load qualifies this branch runs again every minute and resets the fault
         // each time.
         setRuntimeRemainingUntilShift(BRelTime.make(0));
         rotateLead();
         // rotateLead already stages after a successful rotation; this call also refreshes the
         // alarm status and the next-lead preview when no rotation happened.
         startOutput();
      }
   }
   
   /**
    * Ends the feedback delay of a load and, while running, checks the loads
    * for failed feedback.
    */
   public void doFeedbackTimerExpiredA()
   {
      // The flag is cleared first so this check, and every later one, includes load A; with the
      // schedule off no check is made.
      feedbackTimerActiveA = false;
      if (!currentIn)
      {
         return;
      }
      // The check compares every load's output with its feedback, not load A alone.
      checkRunningStatus();
   }
   
   /**
    * Loads B to J follow the same steps as A, each clearing only its own active flag before the
    * shared check.
    */
   public void doFeedbackTimerExpiredB()
   {
      feedbackTimerActiveB = false;
      if (!currentIn)
      {
         return;
      }
      checkRunningStatus();
   }
   
   public void doFeedbackTimerExpiredC()
   {
      feedbackTimerActiveC = false;
      if (!currentIn)
      {
         return;
      }
      checkRunningStatus();
   }
   
   public void doFeedbackTimerExpiredD()
   {
      feedbackTimerActiveD = false;
      if (!currentIn)
      {
         return;
      }
      checkRunningStatus();
   }
   
   public void doFeedbackTimerExpiredE()
   {
      feedbackTimerActiveE = false;
      if (!currentIn)
      {
         return;
      }
      checkRunningStatus();
   }

   public void doFeedbackTimerExpiredF()
   {
      feedbackTimerActiveF = false;
      if (!currentIn)
      {
         return;
      }
      checkRunningStatus();
   }
   
   public void doFeedbackTimerExpiredG()
   {
      feedbackTimerActiveG = false;
      if (!currentIn)
      {
         return;
      }
      checkRunningStatus();
   }
   
   public void doFeedbackTimerExpiredH()
   {
      feedbackTimerActiveH = false;
      if (!currentIn)
      {
         return;
      }
      checkRunningStatus();
   }
   
   public void doFeedbackTimerExpiredI()
   {
      feedbackTimerActiveI = false;
      if (!currentIn)
      {
         return;
      }
      checkRunningStatus();
   }
   
   public void doFeedbackTimerExpiredJ()
   {
      feedbackTimerActiveJ = false;
      if (!currentIn)
      {
         return;
      }
      checkRunningStatus();
   }
   
   /**
    * Runtime rotational timer. Checks if the lead has run its interval yet, and if so,
    * shifts it.
    */
   public void doRuntimeTimerExpired()
   {
      
      // Runtime of the lead in milliseconds, read from its runtime input by load number.
      long controlTime = 
         getRuntime(getLeadLoad().getEnum().getOrdinal());
      // This is runtime gained since leadRuntimeAtStart; when it is zero or negative, for example
      // after the runtime input drops below the base, nothing is updated this tick.
      controlTime = controlTime - getLeadRuntimeAtStart().getMillis();
      if (controlTime > 0)
      {
         // Example: interval 168 h with 90 h gained leaves 78 h to show; once one second or less
         // remains the lead rotates and loads are restaged.
         controlTime = getRotateInterval().getMillis() - controlTime;
         if (controlTime > 1000)
         {
            setRuntimeRemainingUntilShift(BRelTime.make(controlTime));
         }
         else
         {
            setRuntimeRemainingUntilShift(BRelTime.make(0));
            // If no other load qualifies, leadRuntimeAtStart is not reset, so the rotation is
            // tried again on each minute tick.
            rotateLead();
            startOutput();
         }
      }
   }
   
   /**
    * Rotates the lead and then starts the required loads while running,
    * otherwise only updates the next lead load.
    */
   public void doManualRotate()
   {
      // rotateLead stages loads itself only after a successful rotation, and startOutput acts only
      // while the schedule input is on.
      rotateLead();
      if (currentIn)
      {
         startOutput();
      }
      else
      {
         // startOutput does nothing while the schedule is off, so the next-lead preview is
         // refreshed through the checkNext action instead.
         checkNext();
      }
   }
   
   /**
    * Disables an output and sets its bit in disabledLoads.
    */
   public void doDisableOutput(BEnum output)
   {
      // The ordinal is the load number 1 to 10; outside that range getStatusOutput falls back to
      // outA or outJ while getLoadBit gives 0, so the bit string does not change.
      int ordinal = output.getEnum().getOrdinal();
      // Marking the status disabled means the output no longer has an ok status, so startOutput
      // and the lead searches pass it over; the output is switched off straight away.
      getStatusOutput(ordinal).setStatusDisabled(true);
      getStatusOutput(ordinal).setValue(false);
      int bit = getLoadBit(ordinal);
      
      // The bit is ORed in, so disabling twice leaves the same bits. Example: bits 1 with load 3
      // become 1 | 4 = 5.
      setDisabledLoads(BDisabledLoadsBitString.make(getDisabledLoads().getBits() | bit));
      
      // Restages the loads.
      startOutput();
   }
   
   /**
    * Used to enable outputs and their equal bit, allowing the load back into the 
    * staging equation.
    */
   public void doEnableOutput(BEnum output)
   {
      // Enabling removes the disabled status but does not switch the output on; the restage below
      // decides whether it runs.
      int ordinal = output.getEnum().getOrdinal();
      getStatusOutput(ordinal).setStatusDisabled(false);
      int bit = getLoadBit(ordinal);
      // Masking with the complement keeps the other bits. Example: bits 5 with load 3 become 5 &
      // ~4 = 1.
      setDisabledLoads(BDisabledLoadsBitString.make(getDisabledLoads().getBits() & (~bit)));
      // Restages the loads.
      startOutput();
   }
   
   /**
    * Function to clear faulted loads and reset loadFailed if needed
    */
   public void doResetFailedLoad(BEnum output)
   {
      // Clears only the alarm flag on the chosen output; other outputs still in alarm keep theirs.
      getStatusOutput(output.getEnum().getOrdinal()).setStatusInAlarm(false);
      // loadFailed is reset only when checkFailed finds no output among the first numberOutputs
      // still in alarm.
      if (checkFailed() == 0)
      {
         getLoadFailed().setValue(false);
      }
      // restages the loads
      startOutput();
   }
   
   /**
    * Allows the user to manually enable or disable an output.
    */
   public void doManualCmd(BManualSequencerCmd cmd)
   {
      // The command's output enum gives the load number as its ordinal.
      int ordinal = cmd.getOutput().getOrdinal();
	  // The matching bit in disabledLoads is updated as well.
	  if (cmd.getCommand())
	  {
	     // A true command disables exactly as doDisableOutput does: status disabled, output off
	     // and the load's bit set.
	     getStatusOutput(ordinal).setStatusDisabled(true);
	     getStatusOutput(ordinal).setValue(false);
		 // Sets the bit
	     int bit = getLoadBit(ordinal);
	     setDisabledLoads(BDisabledLoadsBitString.make(getDisabledLoads().getBits() | bit));
	  }
	  else
	  {  
	     // A false command enables as doEnableOutput does: status cleared and bit removed, leaving
	     // the output value to the restage.
	     getStatusOutput(ordinal).setStatusDisabled(false);
	     // Removes the bit
	     int bit = getLoadBit(ordinal);
	     setDisabledLoads(BDisabledLoadsBitString.make(getDisabledLoads().getBits() & (~bit)));
	  }
	  // Restages the loads.
	  startOutput();
   }
   
   /**
    * Updates the next lead load.
    */
   public void doCheckNext()
   {
      // Runs the same look-ahead that startOutput ends with, usable while the schedule is off.
      checkNextLoad();
   }

   /** 
    * This is the main method in the component. It is called when the schedule input
    * changes and starts or stops the component.
    */
   void calculate()
   {
      // currentIn records the schedule for the feedback handlers, which skip their checks while it
      // is false.
      currentIn = getSchedule().getValue();
      if (currentIn)
      {
      	  // Only the off-to-on edge stages loads and starts a mode ticket; a repeated true from
      	  // the schedule does nothing, because wasOn is already set.
      	  if (!wasOn)
      	  {
             startOutput();
             // Ordinal 1 is real-time and 2 is runtime; 0 and any other value get the countdown
             // only.
             if (getRotateMode().getOrdinal() == 1)	{
            	 startRotateTimer();
             }
             else if (getRotateMode().getOrdinal() == 2)	{
            	 startRuntimeTimer();
             }
             else {
            	 startCountdownTimer();
             }
             wasOn = true;
      	  }
      }
      else
      {
      	// Tickets are cancelled only on the on-to-off edge, but outputs are switched off on every
      	// false reading.
      	if (wasOn)
      	{
      	  if (rotateTicket != null)
      	  {
      		  rotateTicket.cancel();
      	  }
      	  if (countdownTicket != null)
      	  {
      		  countdownTicket.cancel();
      	  }
      	  if (runtimeTicket != null)
      	  {
      		  runtimeTicket.cancel();
      	  }
      	  cancelFeedbackTickets();
          wasOn = false;
      	}
         // stopOutput also runs checkRunningStatus, whose restage call does nothing here because
         // startOutput needs the schedule on.
         stopOutput();         
      }
   }
   
   /**
    * Method to rotate the lead load.
    */
   private final void rotateLead()
   {
      BRotationOrder order = getRotationOrder();
      String str = getLeadLoad().getTag();
      // Only the final character of the lead's tag is kept, so an entry of the order string marks
      // the lead only when it equals that one character.
      String out = str.substring(str.length()-1);
      int outInt;
      boolean rotated = false;
      boolean found = false;
      
      // Parses the comma separated rotationOrder string here.
      String[] parse = TextUtil.splitAndTrim(order.getOrder(), ',');
      // First pass: find the lead's entry, then take the first later entry whose output status is
      // ok.
      for (int i = 0; i < parse.length; i++)
      {
         if(found)
         {    
        	// forwards
            outInt = ((BInteger)order.get("out" + parse[i])).getInt();
            // getOutStatus rejects outputs that are disabled or otherwise not ok, and any number
            // outside 1 to 10.
            if(getOutStatus(outInt))
            {
               setLeadLoad(BDynamicEnum.make(outInt, BEnumRange.make(BSequencerOutputEnum.TYPE)));
               getLeadLoadEnum().setValue(
                  BDynamicEnum.make(outInt, BEnumRange.make(BSequencerOutputEnum.TYPE)));
               rotated = true;
               break;
            }
         }
         // marks the position of the current lead in the order
         if(out.equals(parse[i]))
         {
            found = true;
         }
      }
      
      // Wrap-around pass from the start of the order, stopping at the lead, so the current lead is
      // never picked again. Example: order A,B,C,D with lead C and D disabled picks A. If the
      // lead's entry is not in the order, found stays false and no rotation happens.
      if (found && !rotated)
      {
    	 // wraps around from the start of the order
         for (int i = 0; i < parse.length; i++)
         {  
        	// Stop at the current lead
            if(out.equals(parse[i]))
            {
               break;
            }
            outInt = ((BInteger)order.get("out" + parse[i])).getInt();
            if(getOutStatus(outInt))
            {
               setLeadLoad(BDynamicEnum.make(outInt, BEnumRange.make(BSequencerOutputEnum.TYPE)));
               getLeadLoadEnum().setValue(
                  BDynamicEnum.make(outInt, BEnumRange.make(BSequencerOutputEnum.TYPE)));
               rotated = true;
               break;
            }
         }
      }
      
      // Staging runs before the timestamps are reset; lastRotateTime, the runtime base and the
      // remaining time then all restart from this rotation.
      if (rotated)
      {
         // Start up the loads by the status values
         startOutput();
         setLastRotateTime(Clock.time());
         setLeadRuntimeAtStart(BRelTime.make(
            getRuntime(getLeadLoad().getEnum().getOrdinal())));
         setRuntimeRemainingUntilShift(getRotateInterval());
         // A fault left by an earlier failed rotation is cleared along with its message.
         if (getStatus().isFault())
         {
            setStatus(BStatus.make(getStatus(), BStatus.FAULT, false));
            setFaultCause("");
         }
      }
      else
      // Sets up a status flag and keeps the previous lead
      {
         // With no candidate the lead stays where it was, status gets the fault flag and the
         // message records the clock time.
         setStatus(BStatus.make(getStatus(), BStatus.FAULT, true));
         setFaultCause("There are no loads available to rotate the lead load at - " + Clock.time());
      }
   }
   
   /**
    * Method to determine the next load without actually turning the enumerator. 
    * A 'peek'
    */
   private final void checkNextLoad()
   {
      // Same search as rotateLead but only writes nextLeadLoad; it never changes leadLoad, status
      // or timestamps.
      BRotationOrder order = getRotationOrder();
      String str = getLeadLoad().getTag();
      String out = str.substring(str.length()-1);
      int outInt;
      boolean rotated = false;
      boolean found = false;
      
      // Parses the delimited data in the Rotation Order string
      String[] parse = TextUtil.splitAndTrim(order.getOrder(), ',');
      for (int i = 0; i < parse.length; i++)
      {
         if(found)
         {  
            // Moves forward
        	outInt = ((BInteger)order.get("out" + parse[i])).getInt();
            if(getOutStatus(outInt))
            {
               getNextLeadLoad().setValue(
                  BDynamicEnum.make(outInt, BEnumRange.make(BSequencerOutputEnum.TYPE)));
               rotated = true;
               break;
            }
         }
         // marks the position of the current lead in the order
         if(out.equals(parse[i]))
         {
            found = true;
         }
      }
      
      // When neither pass finds a candidate, nextLeadLoad keeps its previous value.
      if (found && !rotated)
      {
    	 // wraps around from the start of the order
         for (int i = 0; i < parse.length; i++)
         {  
            if(out.equals(parse[i]))
            {
               break;
            }
            outInt = ((BInteger)order.get("out" + parse[i])).getInt();
            if(getOutStatus(outInt))
            {
              getNextLeadLoad().setValue(
                 BDynamicEnum.make(outInt, BEnumRange.make(BSequencerOutputEnum.TYPE)));
               rotated = true;
               break;
            }
         }
      }
      
   }
   
   /**
    * Returns the runtime of a load in milliseconds, for load numbers 1-10.
    */
   long getRuntime(int inNumber)
   {
      // Load number n reads runtime input n, A being 1, in milliseconds.
      switch (inNumber)
      {
         case 1:
         {
            return getRuntimeA().getMillis();
         }
         case 2:
         {
            return getRuntimeB().getMillis();
         }
         case 3:
         {
            return getRuntimeC().getMillis();
         }
         case 4:
         {
            return getRuntimeD().getMillis();
         }
         case 5:
         {
            return getRuntimeE().getMillis();
         }
         case 6:
         {
            return getRuntimeF().getMillis();
         }
         case 7:
         {
            return getRuntimeG().getMillis();
         }
         case 8:
         {
            return getRuntimeH().getMillis();
         }
         case 9:
         {
            return getRuntimeI().getMillis();
         }
         case 10:
         {
            return getRuntimeJ().getMillis();
         }
         default: // corresponds to a runtime not being used
         {
            // Any other number returns Long.MAX_VALUE rather than zero.
            return Long.MAX_VALUE; 
         }
      }
   }
   
   /**
    * Returns the value of an output, or false for an unknown number
    */
   boolean getOutValue(int inNumber)
   {
   	  // Reads the present on/off value of output n for n 1 to 10; any other number gives false.
   	  switch (inNumber)
   	  {
   	  	case 1:
   	  	{
   	  		return getOutA().getValue();
   	  	}
   	  	case 2:
   	  	{
   	  		return getOutB().getValue();
   	  	}
   	    case 3:
   	    {
      	  	return getOutC().getValue();
      	}
      	case 4:
      	{
      	    return getOutD().getValue();
      	}
      	case 5:
      	{
      	    return getOutE().getValue();
      	}
      	case 6:
      	{
      		return getOutF().getValue();
      	}
      	case 7:
      	{
      	    return getOutG().getValue();
      	}
      	case 8:
      	{
      	    return getOutH().getValue();
      	}
      	case 9:
      	{
      	    return getOutI().getValue();
      	}
      	case 10:
      	{
      		return getOutJ().getValue();
      	}
      	default:
      	{
      	 	return false;
      	}
   	  }
   }
   
   /**
    * True when output n's status is ok; rotateLead and checkNextLoad use this to accept a lead
    * candidate, and numbers outside 1 to 10 are never accepted.
    */
   boolean getOutStatus(int inNumber)
   {
      switch (inNumber)
      {
         case 1:
         {
            return getOutA().getStatus().isOk();
         }
         case 2:
         {
            return getOutB().getStatus().isOk();
         }
         case 3:
         {
            return getOutC().getStatus().isOk();
         }
         case 4:
         {
            return getOutD().getStatus().isOk();
         }
         case 5:
         {
            return getOutE().getStatus().isOk();
         }
         case 6:
         {
            return getOutF().getStatus().isOk();
         }
         case 7:
         {
            return getOutG().getStatus().isOk();
         }
         case 8:
         {
            return getOutH().getStatus().isOk();
         }
         case 9:
         {
            return getOutI().getStatus().isOk();
         }
         case 10:
         {
            return getOutJ().getStatus().isOk();
         }
         default:
         {
            return false;
         }
      }
   }
   
   /**
    * Gets value from the feedbacks given the number position
    */
   boolean getFeedbackValue(int inNumber)
   {
   	  // Feedback n for n 1 to 10; any other number reads as no feedback.
   	  switch (inNumber)
   	  {
   	  	case 1:
   	  	{
   	  		return getFeedbackA().getValue();
   	  	}
   	  	case 2:
   	  	{
   	  		return getFeedbackB().getValue();
   	  	}
   	    case 3:
   	    {
      	  	return getFeedbackC().getValue();
      	}
      	case 4:
      	{
      	    return getFeedbackD().getValue();
      	}
      	case 5:
      	{
      	    return getFeedbackE().getValue();
      	}
      	case 6:
      	{
      		return getFeedbackF().getValue();
      	}
      	case 7:
      	{
      	    return getFeedbackG().getValue();
      	}
      	case 8:
      	{
      	    return getFeedbackH().getValue();
      	}
      	case 9:
      	{
      	    return getFeedbackI().getValue();
      	}
      	case 10:
      	{
      		return getFeedbackJ().getValue();
      	}
      	default:
      	{
      	 	return false;
      	}
   	  }
   }
   
   /**
    * Function to iterate through the outputs in rotation order, starting
    * the required number of loads from the lead on and stopping the rest.
    */
   void startOutput()
   {
      if (getDebug())
         System.out.println(this.getSlotPath()+" - running start output");
      // Nothing happens while the schedule is off, including the alarm update and next-lead
      // refresh at the end.
      if (getSchedule().getValue())
      {
      	// Provides default values for the status, ordinal and number of loads that 
      	// will be started
         int outInt;
         // The lead's ordinal is its load number; loadsStarted counts outputs with an ok status
         // that are already on or are switched on here.
         int ordinal = getLeadLoad().getEnum().getOrdinal();
         int loadsStarted = 0;
         int loadWanted = getRequiredLoads();
         BRotationOrder order = getRotationOrder();
         // Two passes over the order list: the first from the start to the end, starting the lead
         // and then lag loads after it, the second from the start up to the lead, so loads ahead
         // of the lead are filled last in list order.
         String[] parse = TextUtil.splitAndTrim(order.getOrder(), ',');
         boolean found = false;
         if (getDebug())
            System.out.println("lead load is "+ordinal+" , required loads "+loadWanted);
         
         // This runs the lead load if it isn't running already
         for (int i = 0; i < parse.length; i++)
         {
            // Entries with no matching child in the rotation order, such as outputs removed by
            // initNumberOutputs, are skipped in both passes.
            if (order.get("out" + parse[i]) != null)
            {
               outInt = ((BInteger)order.get("out" + parse[i])).getInt();
               // Checks the lead load for start
               if (outInt == ordinal)
               {
                  // Entries before the lead fall through every branch in this pass unless
                  // requiredLoads is 0, because loadsStarted is still 0 and found is still false.
                  found = true;
                  // Triggers that the lead is on but also makes sure we still
                  // need to start a lag load.
                  if (loadsStarted < loadWanted && getStatusOutput(ordinal).getStatus().isOk())
                  {
                     // A feedback ticket is started only for an output switched on here; one
                     // already on keeps its running timer and still counts.
                     if (getStatusOutput(ordinal).getValue() == false)
                     {
                        getStatusOutput(ordinal).setValue(true);
                        startFeedbackTimer(ordinal);
                     }
                     loadsStarted++;
                     if (getDebug())
                        System.out.println("checked lead load, started "+loadsStarted);
                  }
                  else
                  {
                  	 // nothing to do if more required loads are 0, just shut it down
                     if (getRequiredLoads() == 0)
                     {
                        // With requiredLoads 0 the lead is switched off; a lead without an ok
                        // status while loads are still wanted is left as it is.
                        getStatusOutput(ordinal).setValue(false);
                     }
                     if (getDebug())
                        System.out.println("checking "+parse[i]+" , enough loads already started");
                  }
               }
               // Checks for lag loads after the lead load
               else if (outInt != ordinal && found && loadsStarted < loadWanted)
               {
                  // A lag load without an ok status is skipped without being switched off, and the
                  // next one in order is tried.
                  if (getStatusOutput(outInt).getStatus().isOk())
                  {
                     if (getStatusOutput(outInt).getValue() == false)
                     {
                        getStatusOutput(outInt).setValue(true);
                        startFeedbackTimer(outInt);
                     }
                     loadsStarted++;
                     if (getDebug())
                        System.out.println("checked lead load, started "+loadsStarted);
                  }
               }
               // Once a load has been allocated properly, remove the rest
               else if (loadsStarted == loadWanted)
               {
                  // Once the count is met every later entry is switched off, whatever its status.
                  getStatusOutput(outInt).setValue(false);
                  if (getDebug())
                     System.out.println("checking "+parse[i]+" , enough loads already started");
               }
               
            }
         }
         // wraps around to the loads before the lead in the order
         for (int i = 0; i < parse.length; i++)
         {
            if (order.get("out" + parse[i]) != null)
            {
               outInt = ((BInteger)order.get("out" + parse[i])).getInt();
               // The wrap pass ends at the lead, which the first pass already handled.
               if (outInt == ordinal)
               {
                  break;
               }
               else if (loadsStarted < loadWanted)
               {
                  // Example: order A,B,C,D, lead C, requiredLoads 3, all ok: the first pass starts
                  // C and D, this pass starts A, then switches B off.
                  if (getStatusOutput(outInt).getStatus().isOk())
                  {
                     if (getStatusOutput(outInt).getValue() == false)
                     {
                        getStatusOutput(outInt).setValue(true);
                        startFeedbackTimer(outInt);
                     }
                     loadsStarted++;
                     if (getDebug())
                        System.out.println("checked lead load, started "+loadsStarted);
                  }
               }
               // Once a load has been allocated properly, remove the rest
               else if (loadsStarted == loadWanted)
               {
                  getStatusOutput(outInt).setValue(false);
                  if (getDebug())
                     System.out.println("checking "+parse[i]+" , enough loads already started");
               }
            }
         }
         
         // Too few ok loads raises only the alarm flag; the fault flag from rotateLead is kept
         // apart, and on success faultCause is cleared only if no fault is set.
         if (loadsStarted < loadWanted)
         {
            if (getDebug())
               System.out.println("didn't start the required number of loads");
            setStatus(BStatus.make(getStatus(), BStatus.ALARM, true));
            setFaultCause("Not enough loads available to start the required number!");
         }
         else
         {
            if (getDebug())
               System.out.println("started the required number of loads");
            setStatus(BStatus.make(getStatus(), BStatus.ALARM, false));
            if(!getStatus().isFault())
               setFaultCause("");
         }
         
         // The next lead is refreshed after every staging while the schedule is on.
         checkNextLoad();
         
      }
   }
   
   /**
    * Method to get the status of outX based ENUM value. 
    */
   BStatusBoolean getStatusOutput(int inNumber)
   {
   	  // Maps load number 1 to 10 to its output; it never returns null, because numbers below 1
   	  // give outA and numbers above 10 give outJ.
   	  switch (inNumber)
   	  {
   	  	case 1:
   	  	{
   	  		return getOutA();
   	  	}
   	  	case 2:
   	  	{
   	  		return getOutB();
   	  	}
   	    case 3:
   	    {
      	  	return getOutC();
      	}
      	case 4:
      	{
      	    return getOutD();
      	}
      	case 5:
      	{
      	    return getOutE();
      	}
      	case 6:
      	{
      		return getOutF();
      	}
      	case 7:
      	{
      	    return getOutG();
      	}
      	case 8:
      	{
      	    return getOutH();
      	}
      	case 9:
      	{
      	    return getOutI();
      	}
      	case 10:
      	{
      		return getOutJ();
      	}
      	default:
      	{
      	 	// Out of range numbers map to the first or last output
      	 	if (inNumber < 1) return getOutA();
      	 	else return getOutJ();
      	}
   	  }
   }
   
   /** 
    * Counts the loads that currently have an alarm status.
    */
   private final int checkFailed()
   {
      // Counts over 1 to numberOutputs read from the property, not the cached numOutputs used by
      // stopOutput and checkRunningStatus.
      int failed = 0;
      for (int i = 1; i <= getNumberOutputs(); i++)
      {
         if (getStatusOutput(i).getStatus().isAlarm())
         {
            failed++;
         }
      }
      return failed;
   }
   
   /**
    * Turn off all outputs when scheduler turns off
    */
   void stopOutput()
   {
   	  // Switches off outputs 1 to numOutputs; outputs beyond that count are not touched.
   	  for (int i = 1; i <= numOutputs; i++)
   	  {
   		  getStatusOutput(i).setValue(false);
   	  }
   	  // The check that follows finds no output on among those just switched off, so it counts none
   	  // of them as started.
   	  checkRunningStatus();
   }
   
   /**
    * Periodic one-minute ticket for staging mode; the first update of runtimeRemainingUntilShift
    * comes a minute after it starts.
    */
   void startCountdownTimer()
   {
      if (countdownTicket != null)
      {
         countdownTicket.cancel();
      }
      countdownTicket = Clock.schedulePeriodically(this, 
         BRelTime.makeMinutes(1), countdownTimerExpired, null);
   }
   
   /**
    * Roll over after a specified amount of time.
    */
   void startRotateTimer()
   {
      // Cancels any earlier rotate ticket so only one real-time check runs.
      if (rotateTicket != null)
      {
         rotateTicket.cancel();
      }
      // Timer runs every 1 minute to check if the roll over event should occur.
      rotateTicket = Clock.schedulePeriodically(this, 
         BRelTime.makeMinutes(1), rotateTimerExpired, null);
   }
   
   /** 
    * Timer that starts when a load is started and delays the check of whether
    * the load's feedback confirms it is on.
    */
   void startFeedbackTimer(int inNumber)
   {
   	  // Numbers outside 1 to 10 match no case and start no timer.
   	  switch (inNumber)
   	  {
   	  	case 1:
   	  	{
              if (feedbackTicketA != null)
              {
                 feedbackTicketA.cancel();
              }
              // The active flag is set before scheduling, so checkRunningStatus ignores this load
              // until the ticket fires after feedbackDelay.
              feedbackTimerActiveA = true;
              feedbackTicketA = 
                 Clock.schedule(this, getFeedbackDelay(), feedbackTimerExpiredA, null);	    
              break;
   	  	}
   	  	case 2:
   	  	{
              if (feedbackTicketB != null)
              {
                 feedbackTicketB.cancel();
              }
            feedbackTimerActiveB = true;
              feedbackTicketB = 
                 Clock.schedule(this, getFeedbackDelay(), feedbackTimerExpiredB, null);	    
              break;
   	  	}
   	    case 3:
   	    {
              if (feedbackTicketC != null)
              {
                 feedbackTicketC.cancel();
              }
            feedbackTimerActiveC = true;
              feedbackTicketC = 
                 Clock.schedule(this, getFeedbackDelay(), feedbackTimerExpiredC, null);	    
              break;
      	}
      	case 4:
      	{
              if (feedbackTicketD != null)
              {
                 feedbackTicketD.cancel();
              }
            feedbackTimerActiveD = true;
              feedbackTicketD = 
                 Clock.schedule(this, getFeedbackDelay(), feedbackTimerExpiredD, null);	    
              break;
      	}
      	case 5:
      	{
              if (feedbackTicketE != null)
              {
                 feedbackTicketE.cancel();
              }
            feedbackTimerActiveE = true;
              feedbackTicketE = 
                 Clock.schedule(this, getFeedbackDelay(), feedbackTimerExpiredE, null);	    
              break;
      	}
      	case 6:
      	{
              if (feedbackTicketF != null)
              {
                 feedbackTicketF.cancel();
              }
            feedbackTimerActiveF = true;
              feedbackTicketF = 
                 Clock.schedule(this, getFeedbackDelay(), feedbackTimerExpiredF, null);	    
              break;
      	}
      	case 7:
      	{
              if (feedbackTicketG != null)
              {
                 feedbackTicketG.cancel();
              }
            feedbackTimerActiveG = true;
              feedbackTicketG = 
                 Clock.schedule(this, getFeedbackDelay(), feedbackTimerExpiredG, null);	    
              break;
      	}
      	case 8:
      	{
              if (feedbackTicketH != null)
              {
                 feedbackTicketH.cancel();
              }
            feedbackTimerActiveH = true;
              feedbackTicketH = 
                 Clock.schedule(this, getFeedbackDelay(), feedbackTimerExpiredH, null);	    
              break;
      	}
      	case 9:
      	{
              if (feedbackTicketI != null)
              {
                 feedbackTicketI.cancel();
              }
            feedbackTimerActiveI = true;
              feedbackTicketI = 
                 Clock.schedule(this, getFeedbackDelay(), feedbackTimerExpiredI, null);	    
              break;
      	}
      	case 10:
      	{
              if (feedbackTicketJ != null)
              {
                 feedbackTicketJ.cancel();
              }
            feedbackTimerActiveJ = true;
              feedbackTicketJ = 
                 Clock.schedule(this, getFeedbackDelay(), feedbackTimerExpiredJ, null);	    
              break;
      	}
   	  }
   }
   
   /**
    * Sets up a runtime rotation ticket. Period is set to one minute.
    */
   void startRuntimeTimer()
   {
      // Cancels any earlier runtime ticket so only one runs; each tick compares lead runtime with
      // its base.
      if (runtimeTicket != null)
      {
         runtimeTicket.cancel();
      }
      runtimeTicket = Clock.schedulePeriodically(this, 
         BRelTime.makeMinutes(1), runtimeTimerExpired, null);
   }
   
   /**
    * This is the method that determines the failed feedback status. It runs when a
    * feedback changes, when a feedback timer expires and when the outputs are stopped.
    */
   void checkRunningStatus()
   {
   	  if (getDebug())
   	     System.out.println(getSlotPath()+"checking running status");
   	  boolean failed = false;
      // startedLoads is rebuilt from zero on each call and counts loads that are on, whether
      // confirmed or just failed.
      startedLoads = 0;
   	  // Checks outputs 1 to numOutputs; loads whose feedback timer is still active, or that are
   	  // already in alarm, are neither checked nor counted.
   	  for (int i = 1; i <= numOutputs; i++)
   	  {
   		  BStatusBoolean tmpOut = getStatusOutput(i);
   		  boolean tmpFbk = getFeedbackValue(i);
   		  if (getDebug())
   		     System.out.println("load "+i+" out - "+tmpOut.getValue()+" | feedback - "+tmpFbk);
   		  // Run failed check if we are not in alarm, and the timer has expired
   		  if (getFeedbackTimer(i) == false && !tmpOut.getStatus().isAlarm())
   		  {
   		  	  // if load is on, and feedback is off
   			  if (tmpOut.getValue() && tmpFbk == false)
   			  {
   			  	  // A load that is on without feedback goes into alarm; it still counts as started
   			  	  // for the comparison below, even when stopFailedLoad then switches it off.
   			  	  tmpOut.setStatusInAlarm(true);
   				  failed = true;
   				  startedLoads++;
   				  // checks to see if we should shut off a failed load
   				  if (getStopFailedLoad().getValue())
   				  {
   				  	  tmpOut.setValue(false);
   				  }
   			  }
   			  // if the load is on, and feedback is on
   			  else if (tmpOut.getValue() && tmpFbk)
   			  {
   		  		  startedLoads++;
   			  }
   		  }
   	  }
   	  // loadFailed is only set here; clearing it is left to doResetFailedLoad.
   	  if (failed)
   	  {
   		  getLoadFailed().setValue(true);
   	  }
   	  // A new failure, or more running loads than required, triggers restaging. Example:
   	  // requiredLoads 2 with three loads on and confirmed gives 3 > 2, so startOutput switches the
   	  // extra one off.
   	  if (failed || startedLoads > getRequiredLoads())
   	  {
   		  if (getDebug())
   		     System.out.println(startedLoads+" loads started, "+getRequiredLoads()+" loads required, or a load is failed");
   		  startOutput();
   	  }
   }
   
   /**
    * Reports whether load n's feedback delay is still running; any other number reports false.
    */
   private final boolean getFeedbackTimer(int inNumber)
   {
      switch (inNumber)
      {
         case 1:
         {
            return feedbackTimerActiveA;
         }
         case 2:
         {
            return feedbackTimerActiveB;
         }
        case 3:
        {
            return feedbackTimerActiveC;
        }
        case 4:
        {
            return feedbackTimerActiveD;
        }
        case 5:
        {
            return feedbackTimerActiveE;
        }
        case 6:
        {
            return feedbackTimerActiveF;
        }
        case 7:
        {
            return feedbackTimerActiveG;
        }
        case 8:
        {
            return feedbackTimerActiveH;
        }
        case 9:
        {
            return feedbackTimerActiveI;
        }
        case 10:
        {
            return feedbackTimerActiveJ;
        }
      }
      return false;
   }
   
   /**
    * Gets the bit that corresponds with the load
    */
   private final int getLoadBit(int inNumber)
   {
      // Returns 2 to the power n-1 for load n, so load 1 gives 1, load 4 gives 8 and load 10 gives
      // 512; any other number gives 0, which leaves the bit string unchanged when ORed in or
      // masked out.
      int bit = 0;
      switch (inNumber)
      {
         case 1:
         {
            bit = 1;
            break;
         }
         case 2:
         {
            bit = 2;
            break;
         }
         case 3:
         {
            bit = 4;
            break;
         }
         case 4:
         {
            bit = 8;
            break;
         }
         case 5:
         {
            bit = 16;
            break;
         }
         case 6:
         {
            bit = 32;
            break;
         }
         case 7:
         {
            bit = 64;
            break;
         }
         case 8:
         {
            bit = 128;
            break;
         }
         case 9:
         {
            bit = 256;
            break;
         }
         case 10:
         {
            bit = 512;
            break;
         }
      }
      return bit;
      
   }
   
   //////////////////////////////////////////////////////////////////
   // Naming and Icon
   //////////////////////////////////////////////////////////////////

   public BFacets getSlotFacets(Slot slot)
   {
      // Slots whose names start with out use the facets property; the enableOutput, disableOutput
      // and resetFailedLoad slots, compared here by reference, get actionFacets; every other slot
      // keeps the inherited facets.
      if (slot.getName().startsWith("out"))
      {
         return getFacets();
      }
      else if (slot.getName() != "enableOutput" && slot.getName() != "disableOutput"
         && slot.getName() != "resetFailedLoad")
      {
         return super.getSlotFacets(slot);
      }
      else
      {
         return getActionFacets();
      }
   }

   public BIcon getIcon() { return icon; }
   private static final BIcon icon = BIcon.std("reorder.png");
   
   //////////////////////////////////////////////////////////////////
   // Attributes
   //////////////////////////////////////////////////////////////////

   private final void initFields()
   {
      // Clears all ten feedback timer flags along with wasOn and isFirst; the constructor runs it,
      // so a new instance starts as if the schedule had been off.
      feedbackTimerActiveA = false;
      feedbackTimerActiveB = false;
      feedbackTimerActiveC = false;
      feedbackTimerActiveD = false;
      feedbackTimerActiveE = false;

      feedbackTimerActiveF = false;
      feedbackTimerActiveG = false;
      feedbackTimerActiveH = false;
      feedbackTimerActiveI = false;
      feedbackTimerActiveJ = false;
      
      wasOn = false;
      isFirst = false;
   }

   /**
    * Only the Java fields are set here; slot flags and rotation order entries are set up later by
    * started().
    */
   public BRotationalLoadSequencerV1()
   {
      initFields();
   }
   
}
