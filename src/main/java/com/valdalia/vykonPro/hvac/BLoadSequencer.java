package com.valdalia.vykonPro.hvac;

import com.valdalia.vykonPro.enums.BSequencerOutputEnum;
import com.valdalia.vykonPro.util.BDisabledLoadsBitString;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Action;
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
 * Starts the required number of loads in rotation order while the schedule
 * is on, and checks each started load against its feedback input.
 */
public class BLoadSequencer extends BComponent {

////////////////////////////////////////////////////////////////
// Status
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code status} property.
   * @see BLoadSequencer#getStatus
   * @see BLoadSequencer#setStatus
   */
  public static final Property status = newProperty(65, BStatus.ok, null);
  
  /**
   * Get the {@code status} property.
   * @see BLoadSequencer#status
   */
  public BStatus getStatus() { return (BStatus)get(status); }
  
  /**
   * Set the {@code status} property.
   * @see BLoadSequencer#status
   */
  public void setStatus(BStatus v) { set(status, v, null); }

////////////////////////////////////////////////////////////////
// Fault Cause
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code faultCause} property.
   * @see BLoadSequencer#getFaultCause
   * @see BLoadSequencer#setFaultCause
   */
  public static final Property faultCause = newProperty(65, "", null);
  
  /**
   * Get the {@code faultCause} property.
   * @see BLoadSequencer#faultCause
   */
  public String getFaultCause() { return getString(faultCause); }
  
  /**
   * Set the {@code faultCause} property.
   * @see BLoadSequencer#faultCause
   */
  public void setFaultCause(String v) { setString(faultCause, v, null); }

////////////////////////////////////////////////////////////////
// Facets
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code facets} property.
   * @see BLoadSequencer#getFacets
   * @see BLoadSequencer#setFacets
   */
  public static final Property facets = newProperty(256, BFacets.makeBoolean(), null);
  
  /**
   * Get the {@code facets} property.
   * @see BLoadSequencer#facets
   */
  public BFacets getFacets() { return (BFacets)get(facets); }
  
  /**
   * Set the {@code facets} property.
   * @see BLoadSequencer#facets
   */
  public void setFacets(BFacets v) { set(facets, v, null); }

////////////////////////////////////////////////////////////////
// Action Facets
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code actionFacets} property.
   * @see BLoadSequencer#getActionFacets
   * @see BLoadSequencer#setActionFacets
   */
  public static final Property actionFacets = newProperty(256, BFacets.makeEnum(BEnumRange.make(BSequencerOutputEnum.TYPE)), null);
  
  /**
   * Get the {@code actionFacets} property.
   * @see BLoadSequencer#actionFacets
   */
  public BFacets getActionFacets() { return (BFacets)get(actionFacets); }
  
  /**
   * Set the {@code actionFacets} property.
   * @see BLoadSequencer#actionFacets
   */
  public void setActionFacets(BFacets v) { set(actionFacets, v, null); }

////////////////////////////////////////////////////////////////
// Schedule
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code schedule} property.
   * @see BLoadSequencer#getSchedule
   * @see BLoadSequencer#setSchedule
   */
  public static final Property schedule = newProperty(264, new BStatusBoolean(), null);
  
  /**
   * Get the {@code schedule} property.
   * @see BLoadSequencer#schedule
   */
  public BStatusBoolean getSchedule() { return (BStatusBoolean)get(schedule); }
  
  /**
   * Set the {@code schedule} property.
   * @see BLoadSequencer#schedule
   */
  public void setSchedule(BStatusBoolean v) { set(schedule, v, null); }

////////////////////////////////////////////////////////////////
// Load Failed
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code loadFailed} property.
   * @see BLoadSequencer#getLoadFailed
   * @see BLoadSequencer#setLoadFailed
   */
  public static final Property loadFailed = newProperty(9, new BStatusBoolean(), null);
  
  /**
   * Get the {@code loadFailed} property.
   * @see BLoadSequencer#loadFailed
   */
  public BStatusBoolean getLoadFailed() { return (BStatusBoolean)get(loadFailed); }
  
  /**
   * Set the {@code loadFailed} property.
   * @see BLoadSequencer#loadFailed
   */
  public void setLoadFailed(BStatusBoolean v) { set(loadFailed, v, null); }

////////////////////////////////////////////////////////////////
// Number Outputs
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code numberOutputs} property.
   * @see BLoadSequencer#getNumberOutputs
   * @see BLoadSequencer#setNumberOutputs
   */
  public static final Property numberOutputs = newProperty(256, 2, BFacets.makeInt(null, 2, 10));
  
  /**
   * Get the {@code numberOutputs} property.
   * @see BLoadSequencer#numberOutputs
   */
  public int getNumberOutputs() { return getInt(numberOutputs); }
  
  /**
   * Set the {@code numberOutputs} property.
   * @see BLoadSequencer#numberOutputs
   */
  public void setNumberOutputs(int v) { setInt(numberOutputs, v, null); }

////////////////////////////////////////////////////////////////
// Required Loads
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code requiredLoads} property.
   * @see BLoadSequencer#getRequiredLoads
   * @see BLoadSequencer#setRequiredLoads
   */
  public static final Property requiredLoads = newProperty(256, 1, BFacets.makeInt(null, 0, 10));
  
  /**
   * Get the {@code requiredLoads} property.
   * @see BLoadSequencer#requiredLoads
   */
  public int getRequiredLoads() { return getInt(requiredLoads); }
  
  /**
   * Set the {@code requiredLoads} property.
   * @see BLoadSequencer#requiredLoads
   */
  public void setRequiredLoads(int v) { setInt(requiredLoads, v, null); }

////////////////////////////////////////////////////////////////
// Rotation Order
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code rotationOrder} property.
   * @see BLoadSequencer#getRotationOrder
   * @see BLoadSequencer#setRotationOrder
   */
  public static final Property rotationOrder = newProperty(257, new BRotationOrder(), null);
  
  /**
   * Get the {@code rotationOrder} property.
   * @see BLoadSequencer#rotationOrder
   */
  public BRotationOrder getRotationOrder() { return (BRotationOrder)get(rotationOrder); }
  
  /**
   * Set the {@code rotationOrder} property.
   * @see BLoadSequencer#rotationOrder
   */
  public void setRotationOrder(BRotationOrder v) { set(rotationOrder, v, null); }

////////////////////////////////////////////////////////////////
// Last Active Load
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code lastActiveLoad} property.
   * @see BLoadSequencer#getLastActiveLoad
   * @see BLoadSequencer#setLastActiveLoad
   */
  public static final Property lastActiveLoad = newProperty(3, "", null);
  
  /**
   * Get the {@code lastActiveLoad} property.
   * @see BLoadSequencer#lastActiveLoad
   */
  public String getLastActiveLoad() { return getString(lastActiveLoad); }
  
  /**
   * Set the {@code lastActiveLoad} property.
   * @see BLoadSequencer#lastActiveLoad
   */
  public void setLastActiveLoad(String v) { setString(lastActiveLoad, v, null); }

////////////////////////////////////////////////////////////////
// Feedback Delay
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code feedbackDelay} property.
   * @see BLoadSequencer#getFeedbackDelay
   * @see BLoadSequencer#setFeedbackDelay
   */
  public static final Property feedbackDelay = newProperty(256, BRelTime.make(30000L), null);
  
  /**
   * Get the {@code feedbackDelay} property.
   * @see BLoadSequencer#feedbackDelay
   */
  public BRelTime getFeedbackDelay() { return (BRelTime)get(feedbackDelay); }
  
  /**
   * Set the {@code feedbackDelay} property.
   * @see BLoadSequencer#feedbackDelay
   */
  public void setFeedbackDelay(BRelTime v) { set(feedbackDelay, v, null); }

////////////////////////////////////////////////////////////////
// Out A
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code outA} property.
   * @see BLoadSequencer#getOutA
   * @see BLoadSequencer#setOutA
   */
  public static final Property outA = newProperty(10, new BStatusBoolean(), null);
  
  /**
   * Get the {@code outA} property.
   * @see BLoadSequencer#outA
   */
  public BStatusBoolean getOutA() { return (BStatusBoolean)get(outA); }
  
  /**
   * Set the {@code outA} property.
   * @see BLoadSequencer#outA
   */
  public void setOutA(BStatusBoolean v) { set(outA, v, null); }

////////////////////////////////////////////////////////////////
// Out B
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code outB} property.
   * @see BLoadSequencer#getOutB
   * @see BLoadSequencer#setOutB
   */
  public static final Property outB = newProperty(10, new BStatusBoolean(), null);
  
  /**
   * Get the {@code outB} property.
   * @see BLoadSequencer#outB
   */
  public BStatusBoolean getOutB() { return (BStatusBoolean)get(outB); }
  
  /**
   * Set the {@code outB} property.
   * @see BLoadSequencer#outB
   */
  public void setOutB(BStatusBoolean v) { set(outB, v, null); }

////////////////////////////////////////////////////////////////
// Out C
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code outC} property.
   * @see BLoadSequencer#getOutC
   * @see BLoadSequencer#setOutC
   */
  public static final Property outC = newProperty(2, new BStatusBoolean(), null);
  
  /**
   * Get the {@code outC} property.
   * @see BLoadSequencer#outC
   */
  public BStatusBoolean getOutC() { return (BStatusBoolean)get(outC); }
  
  /**
   * Set the {@code outC} property.
   * @see BLoadSequencer#outC
   */
  public void setOutC(BStatusBoolean v) { set(outC, v, null); }

////////////////////////////////////////////////////////////////
// Out D
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code outD} property.
   * @see BLoadSequencer#getOutD
   * @see BLoadSequencer#setOutD
   */
  public static final Property outD = newProperty(2, new BStatusBoolean(), null);
  
  /**
   * Get the {@code outD} property.
   * @see BLoadSequencer#outD
   */
  public BStatusBoolean getOutD() { return (BStatusBoolean)get(outD); }
  
  /**
   * Set the {@code outD} property.
   * @see BLoadSequencer#outD
   */
  public void setOutD(BStatusBoolean v) { set(outD, v, null); }

////////////////////////////////////////////////////////////////
// Out E
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code outE} property.
   * @see BLoadSequencer#getOutE
   * @see BLoadSequencer#setOutE
   */
  public static final Property outE = newProperty(2, new BStatusBoolean(), null);
  
  /**
   * Get the {@code outE} property.
   * @see BLoadSequencer#outE
   */
  public BStatusBoolean getOutE() { return (BStatusBoolean)get(outE); }
  
  /**
   * Set the {@code outE} property.
   * @see BLoadSequencer#outE
   */
  public void setOutE(BStatusBoolean v) { set(outE, v, null); }

////////////////////////////////////////////////////////////////
// Out F
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code outF} property.
   * @see BLoadSequencer#getOutF
   * @see BLoadSequencer#setOutF
   */
  public static final Property outF = newProperty(2, new BStatusBoolean(), null);
  
  /**
   * Get the {@code outF} property.
   * @see BLoadSequencer#outF
   */
  public BStatusBoolean getOutF() { return (BStatusBoolean)get(outF); }
  
  /**
   * Set the {@code outF} property.
   * @see BLoadSequencer#outF
   */
  public void setOutF(BStatusBoolean v) { set(outF, v, null); }

////////////////////////////////////////////////////////////////
// Out G
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code outG} property.
   * @see BLoadSequencer#getOutG
   * @see BLoadSequencer#setOutG
   */
  public static final Property outG = newProperty(2, new BStatusBoolean(), null);
  
  /**
   * Get the {@code outG} property.
   * @see BLoadSequencer#outG
   */
  public BStatusBoolean getOutG() { return (BStatusBoolean)get(outG); }
  
  /**
   * Set the {@code outG} property.
   * @see BLoadSequencer#outG
   */
  public void setOutG(BStatusBoolean v) { set(outG, v, null); }

////////////////////////////////////////////////////////////////
// Out H
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code outH} property.
   * @see BLoadSequencer#getOutH
   * @see BLoadSequencer#setOutH
   */
  public static final Property outH = newProperty(2, new BStatusBoolean(), null);
  
  /**
   * Get the {@code outH} property.
   * @see BLoadSequencer#outH
   */
  public BStatusBoolean getOutH() { return (BStatusBoolean)get(outH); }
  
  /**
   * Set the {@code outH} property.
   * @see BLoadSequencer#outH
   */
  public void setOutH(BStatusBoolean v) { set(outH, v, null); }

////////////////////////////////////////////////////////////////
// Out I
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code outI} property.
   * @see BLoadSequencer#getOutI
   * @see BLoadSequencer#setOutI
   */
  public static final Property outI = newProperty(2, new BStatusBoolean(), null);
  
  /**
   * Get the {@code outI} property.
   * @see BLoadSequencer#outI
   */
  public BStatusBoolean getOutI() { return (BStatusBoolean)get(outI); }
  
  /**
   * Set the {@code outI} property.
   * @see BLoadSequencer#outI
   */
  public void setOutI(BStatusBoolean v) { set(outI, v, null); }

////////////////////////////////////////////////////////////////
// Out J
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code outJ} property.
   * @see BLoadSequencer#getOutJ
   * @see BLoadSequencer#setOutJ
   */
  public static final Property outJ = newProperty(2, new BStatusBoolean(), null);
  
  /**
   * Get the {@code outJ} property.
   * @see BLoadSequencer#outJ
   */
  public BStatusBoolean getOutJ() { return (BStatusBoolean)get(outJ); }
  
  /**
   * Set the {@code outJ} property.
   * @see BLoadSequencer#outJ
   */
  public void setOutJ(BStatusBoolean v) { set(outJ, v, null); }

////////////////////////////////////////////////////////////////
// Feedback A
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code feedbackA} property.
   * @see BLoadSequencer#getFeedbackA
   * @see BLoadSequencer#setFeedbackA
   */
  public static final Property feedbackA = newProperty(10, new BStatusBoolean(), null);
  
  /**
   * Get the {@code feedbackA} property.
   * @see BLoadSequencer#feedbackA
   */
  public BStatusBoolean getFeedbackA() { return (BStatusBoolean)get(feedbackA); }
  
  /**
   * Set the {@code feedbackA} property.
   * @see BLoadSequencer#feedbackA
   */
  public void setFeedbackA(BStatusBoolean v) { set(feedbackA, v, null); }

////////////////////////////////////////////////////////////////
// Feedback B
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code feedbackB} property.
   * @see BLoadSequencer#getFeedbackB
   * @see BLoadSequencer#setFeedbackB
   */
  public static final Property feedbackB = newProperty(10, new BStatusBoolean(), null);
  
  /**
   * Get the {@code feedbackB} property.
   * @see BLoadSequencer#feedbackB
   */
  public BStatusBoolean getFeedbackB() { return (BStatusBoolean)get(feedbackB); }
  
  /**
   * Set the {@code feedbackB} property.
   * @see BLoadSequencer#feedbackB
   */
  public void setFeedbackB(BStatusBoolean v) { set(feedbackB, v, null); }

////////////////////////////////////////////////////////////////
// Feedback C
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code feedbackC} property.
   * @see BLoadSequencer#getFeedbackC
   * @see BLoadSequencer#setFeedbackC
   */
  public static final Property feedbackC = newProperty(10, new BStatusBoolean(), null);
  
  /**
   * Get the {@code feedbackC} property.
   * @see BLoadSequencer#feedbackC
   */
  public BStatusBoolean getFeedbackC() { return (BStatusBoolean)get(feedbackC); }
  
  /**
   * Set the {@code feedbackC} property.
   * @see BLoadSequencer#feedbackC
   */
  public void setFeedbackC(BStatusBoolean v) { set(feedbackC, v, null); }

////////////////////////////////////////////////////////////////
// Feedback D
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code feedbackD} property.
   * @see BLoadSequencer#getFeedbackD
   * @see BLoadSequencer#setFeedbackD
   */
  public static final Property feedbackD = newProperty(10, new BStatusBoolean(), null);
  
  /**
   * Get the {@code feedbackD} property.
   * @see BLoadSequencer#feedbackD
   */
  public BStatusBoolean getFeedbackD() { return (BStatusBoolean)get(feedbackD); }
  
  /**
   * Set the {@code feedbackD} property.
   * @see BLoadSequencer#feedbackD
   */
  public void setFeedbackD(BStatusBoolean v) { set(feedbackD, v, null); }

////////////////////////////////////////////////////////////////
// Feedback E
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code feedbackE} property.
   * @see BLoadSequencer#getFeedbackE
   * @see BLoadSequencer#setFeedbackE
   */
  public static final Property feedbackE = newProperty(10, new BStatusBoolean(), null);
  
  /**
   * Get the {@code feedbackE} property.
   * @see BLoadSequencer#feedbackE
   */
  public BStatusBoolean getFeedbackE() { return (BStatusBoolean)get(feedbackE); }
  
  /**
   * Set the {@code feedbackE} property.
   * @see BLoadSequencer#feedbackE
   */
  public void setFeedbackE(BStatusBoolean v) { set(feedbackE, v, null); }

////////////////////////////////////////////////////////////////
// Feedback F
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code feedbackF} property.
   * @see BLoadSequencer#getFeedbackF
   * @see BLoadSequencer#setFeedbackF
   */
  public static final Property feedbackF = newProperty(10, new BStatusBoolean(), null);
  
  /**
   * Get the {@code feedbackF} property.
   * @see BLoadSequencer#feedbackF
   */
  public BStatusBoolean getFeedbackF() { return (BStatusBoolean)get(feedbackF); }
  
  /**
   * Set the {@code feedbackF} property.
   * @see BLoadSequencer#feedbackF
   */
  public void setFeedbackF(BStatusBoolean v) { set(feedbackF, v, null); }

////////////////////////////////////////////////////////////////
// Feedback G
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code feedbackG} property.
   * @see BLoadSequencer#getFeedbackG
   * @see BLoadSequencer#setFeedbackG
   */
  public static final Property feedbackG = newProperty(10, new BStatusBoolean(), null);
  
  /**
   * Get the {@code feedbackG} property.
   * @see BLoadSequencer#feedbackG
   */
  public BStatusBoolean getFeedbackG() { return (BStatusBoolean)get(feedbackG); }
  
  /**
   * Set the {@code feedbackG} property.
   * @see BLoadSequencer#feedbackG
   */
  public void setFeedbackG(BStatusBoolean v) { set(feedbackG, v, null); }

////////////////////////////////////////////////////////////////
// Feedback H
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code feedbackH} property.
   * @see BLoadSequencer#getFeedbackH
   * @see BLoadSequencer#setFeedbackH
   */
  public static final Property feedbackH = newProperty(10, new BStatusBoolean(), null);
  
  /**
   * Get the {@code feedbackH} property.
   * @see BLoadSequencer#feedbackH
   */
  public BStatusBoolean getFeedbackH() { return (BStatusBoolean)get(feedbackH); }
  
  /**
   * Set the {@code feedbackH} property.
   * @see BLoadSequencer#feedbackH
   */
  public void setFeedbackH(BStatusBoolean v) { set(feedbackH, v, null); }

////////////////////////////////////////////////////////////////
// Feedback I
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code feedbackI} property.
   * @see BLoadSequencer#getFeedbackI
   * @see BLoadSequencer#setFeedbackI
   */
  public static final Property feedbackI = newProperty(10, new BStatusBoolean(), null);
  
  /**
   * Get the {@code feedbackI} property.
   * @see BLoadSequencer#feedbackI
   */
  public BStatusBoolean getFeedbackI() { return (BStatusBoolean)get(feedbackI); }
  
  /**
   * Set the {@code feedbackI} property.
   * @see BLoadSequencer#feedbackI
   */
  public void setFeedbackI(BStatusBoolean v) { set(feedbackI, v, null); }

////////////////////////////////////////////////////////////////
// Feedback J
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code feedbackJ} property.
   * @see BLoadSequencer#getFeedbackJ
   * @see BLoadSequencer#setFeedbackJ
   */
  public static final Property feedbackJ = newProperty(10, new BStatusBoolean(), null);
  
  /**
   * Get the {@code feedbackJ} property.
   * @see BLoadSequencer#feedbackJ
   */
  public BStatusBoolean getFeedbackJ() { return (BStatusBoolean)get(feedbackJ); }
  
  /**
   * Set the {@code feedbackJ} property.
   * @see BLoadSequencer#feedbackJ
   */
  public void setFeedbackJ(BStatusBoolean v) { set(feedbackJ, v, null); }

////////////////////////////////////////////////////////////////
// Disabled Loads
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code disabledLoads} property.
   * @see BLoadSequencer#getDisabledLoads
   * @see BLoadSequencer#setDisabledLoads
   */
  public static final Property disabledLoads = newProperty(69, new BDisabledLoadsBitString(0), null);
  
  /**
   * Get the {@code disabledLoads} property.
   * @see BLoadSequencer#disabledLoads
   */
  public BDisabledLoadsBitString getDisabledLoads() { return (BDisabledLoadsBitString)get(disabledLoads); }
  
  /**
   * Set the {@code disabledLoads} property.
   * @see BLoadSequencer#disabledLoads
   */
  public void setDisabledLoads(BDisabledLoadsBitString v) { set(disabledLoads, v, null); }

////////////////////////////////////////////////////////////////
// Debug
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code debug} property.
   * @see BLoadSequencer#getDebug
   * @see BLoadSequencer#setDebug
   */
  public static final Property debug = newProperty(4, false, null);
  
  /**
   * Get the {@code debug} property.
   * @see BLoadSequencer#debug
   */
  public boolean getDebug() { return getBoolean(debug); }
  
  /**
   * Set the {@code debug} property.
   * @see BLoadSequencer#debug
   */
  public void setDebug(boolean v) { setBoolean(debug, v, null); }

////////////////////////////////////////////////////////////////
// Actions
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code startupTimerExpired} action.
   * @see BLoadSequencer#startupTimerExpired()
   */
  public static final Action startupTimerExpired = newAction(4, null);
  
  /**
   * Invoke the {@code startupTimerExpired} action.
   * @see BLoadSequencer#startupTimerExpired
   */
  public void startupTimerExpired() { invoke(startupTimerExpired, null, null); }
  
  /**
   * Slot for the {@code feedbackTimerExpired} action.
   * @see BLoadSequencer#feedbackTimerExpired()
   */
  public static final Action feedbackTimerExpired = newAction(4, null);
  
  /**
   * Invoke the {@code feedbackTimerExpired} action.
   * @see BLoadSequencer#feedbackTimerExpired
   */
  public void feedbackTimerExpired() { invoke(feedbackTimerExpired, null, null); }
  
  /**
   * Slot for the {@code disableOutput} action.
   * @see BLoadSequencer#disableOutput(BEnum arg)
   */
  public static final Action disableOutput = newAction(0, BDynamicEnum.make(1, BEnumRange.make(BSequencerOutputEnum.TYPE)), null);
  
  /**
   * Invoke the {@code disableOutput} action.
   * @see BLoadSequencer#disableOutput
   */
  public void disableOutput(BEnum arg) { invoke(disableOutput, arg, null); }
  
  /**
   * Slot for the {@code enableOutput} action.
   * @see BLoadSequencer#enableOutput(BEnum arg)
   */
  public static final Action enableOutput = newAction(0, BDynamicEnum.make(1, BEnumRange.make(BSequencerOutputEnum.TYPE)), null);
  
  /**
   * Invoke the {@code enableOutput} action.
   * @see BLoadSequencer#enableOutput
   */
  public void enableOutput(BEnum arg) { invoke(enableOutput, arg, null); }
  
  /**
   * Slot for the {@code manualCmd} action.
   * @see BLoadSequencer#manualCmd(BManualSequencerCmd arg)
   */
  public static final Action manualCmd = newAction(0, new BManualSequencerCmd(), null);
  
  /**
   * Invoke the {@code manualCmd} action.
   * @see BLoadSequencer#manualCmd
   */
  public void manualCmd(BManualSequencerCmd arg) { invoke(manualCmd, arg, null); }
  
  /**
   * Slot for the {@code loadsChanged} action.
   * @see BLoadSequencer#loadsChanged()
   */
  public static final Action loadsChanged = newAction(4, null);
  
  /**
   * Invoke the {@code loadsChanged} action.
   * @see BLoadSequencer#loadsChanged
   */
  public void loadsChanged() { invoke(loadsChanged, null, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLoadSequencer.class);

/**
 * Runs when the component starts. Sequencing is held off for a fixed 30 seconds, and calculate
 * only runs when the startup timer fires. Any earlier ticket is cancelled first, so a restart
 * never leaves two startup timers pending.
 */
public void started()
{
    if (startupTicket!=null) startupTicket.cancel();
    startupTicket = Clock.schedule(this, BRelTime.makeSeconds(30), startupTimerExpired, null);
    // Slot flags, rotation entries and disabled marks are set up here, before the first calculate.
    // checkRunningStatus relies on numOutputs already holding the configured count.
    numOutputs = getNumberOutputs();
    initNumberOutputs();
}

/**
 * Cancels both timers so no timer action fires on a stopped component. The outputs keep whatever
 * values they had.
 */
public void stopped()
{
    if (feedbackTicket!=null) feedbackTicket.cancel();
    if (startupTicket!=null) startupTicket.cancel();
}

public void changed(Property p, Context c)
{
    super.changed(p, c);
    
    // Changes made during station startup or while stopped are ignored. The startup timer and
    // started() pick up schedule and output count in that case.
    if (!Sys.atSteadyState() || !isRunning())
        return;
    
    if (p == numberOutputs)
        initNumberOutputs();
    else if (p == schedule)
        calculate();
    else if (p == requiredLoads)
    {
        // A new required count only applies while the schedule is on. With the schedule off it
        // takes effect at the next off-to-on change. Lowering the count while on switches off the
        // surplus loads at the end of the rotation.
        if (getSchedule().getValue())
            startOutput();
    }
    else if (p == feedbackA ||
             p == feedbackB ||
             p == feedbackC ||
             p == feedbackD ||
             p == feedbackE ||
             p == feedbackF ||
             p == feedbackG ||
             p == feedbackH ||
             p == feedbackI ||
             p == feedbackJ)
    {
        // Feedback is ignored while the schedule is off. It is also ignored while the feedback
        // timer runs, so a load just commanded on gets the whole feedbackDelay (30 s by default)
        // to report before it can be alarmed.
        if (!currentIn) return;
        if (feedbackTimerActive)
            return;
        
        checkRunningStatus();
    }
}

/**
 * Applies numberOutputs to all ten output and feedback pairs. Pairs past the count get a different
 * flag set and lose their rotation entry. For example, 4 outputs keeps A to D in the rotation with
 * values 1 to 4 and drops E to J.
 */
public void initNumberOutputs ()
{
    numOutputs = getNumberOutputs();
    boolean enabled = false;
    int slotFlags = 0;
    
    /* Set the necessary flags on slot A-J */
    for (int i = 0;i<10;i++)
    {
        // Indexes at or above numOutputs are outputs past the configured count, so every one of
        // the ten pairs is visited on every call.
        if (i >= numOutputs) {
            slotFlags = 6;
            enabled = false;
        } else {
            slotFlags = 10;
            enabled = true;
        }

        switch (i)
        {
            case 0:
                // Output slots get bit 1 on top of the flags given to their feedback slot.
                initSlot("outA", slotFlags | 1);
                initSlot("feedbackA", slotFlags);
                // The value stored in the rotation is the output number (outA is 1). startOutput
                // passes it to getStatusOutput, so it must stay equal to the output's position.
                initLoads("outA", enabled, 1);
                break;
            case 1:
                initSlot("outB", slotFlags | 1);
                initSlot("feedbackB", slotFlags);
                initLoads("outB", enabled, 2);
                break;
            case 2:
                initSlot("outC", slotFlags | 1);
                initSlot("feedbackC", slotFlags);
                initLoads("outC", enabled, 3);
                break;
            case 3:
                initSlot("outD", slotFlags | 1);
                initSlot("feedbackD", slotFlags);
                initLoads("outD", enabled, 4);
                break;
            case 4:
                initSlot("outE", slotFlags | 1);
                initSlot("feedbackE", slotFlags);
                initLoads("outE", enabled, 5);
                break;
            case 5:
                initSlot("outF", slotFlags | 1);
                initSlot("feedbackF", slotFlags);
                initLoads("outF", enabled, 6);
                break;
            case 6:
                initSlot("outG", slotFlags | 1);
                initSlot("feedbackG", slotFlags);
                initLoads("outG", enabled, 7);
                break;
            case 7:
                initSlot("outH", slotFlags | 1);
                initSlot("feedbackH", slotFlags);
                initLoads("outH", enabled, 8);
                break;
            case 8:
                initSlot("outI", slotFlags | 1);
                initSlot("feedbackI", slotFlags);
                initLoads("outI", enabled, 9);
                break;
            case 9:
                initSlot("outJ", slotFlags | 1);
                initSlot("feedbackJ", slotFlags);
                initLoads("outJ", enabled, 10);
                break;
        }
        
        // Reapplies the disabled status for every set bit in disabledLoads, so a load disabled by
        // action or manual command stays disabled after a restart. Each bit's tag is used as a
        // slot name on this component and must name one of the out slots.
        int[] ords = getDisabledLoads().getOrdinals();
        
        for (int j = 0;j<ords.length;j++)
        {
            if (getDisabledLoads().getBit(ords[j]))
            {
                ((BStatusBoolean)get(getDisabledLoads().getTag(ords[j]))).setStatusDisabled(true);
            }
        }
    }
}

void initSlot (String name, int flags)
{
    // A missing slot name is ignored and its flags are left unchanged.
    try
    {
        setFlags(getSlot(name), flags, null);
    } catch (Exception e) {}
}

void initLoads (String slotName, boolean enabled, int priority)
{
    BRotationOrder rot = getRotationOrder();
    String sluh = slotName;

    if (enabled)
    {
        // An entry is added only when missing, so an existing value in the rotation is never
        // overwritten here.
        if (rot.get(sluh) == null)
        {
            rot.add(sluh, BInteger.make(priority));
            rot.setFlags(rot.getSlot(sluh), 5);
        }
    } else if (rot.get(sluh) != null) {
        // Removing the entry keeps startOutput from ever commanding an output that is past the
        // configured count.
        rot.remove(sluh);
    }
}

public void doStartupTimerExpired()
{
    if (startupTicket != null)
        startupTicket.cancel();
    
    // This is the first evaluation after start. wasOn is still false, so a schedule that is
    // already on starts the loads here.
    calculate();
}

/**
 * Clears the flag before checking, so feedback changes are handled again even when the schedule is
 * now off. Nothing is checked while the schedule is off.
 */
public void doFeedbackTimerExpired()
{
    feedbackTimerActive = false;
    
    if (!currentIn)
        return;
    
    checkRunningStatus();
}

public void doDisableOutput(BEnum out)
{
    int bitVal = 0;
    // The enum ordinal is used as the output number, with 1 for outA through 10 for outJ.
    int ordinal = out.getEnum().getOrdinal();
    
    // The disabled status is set before startOutput runs. startOutput then sees this output as not
    // ok, switches it off and moves on to the next load in the rotation.
    getStatusOutput(ordinal).setStatusDisabled(true);

    bitVal = getLoadBit(ordinal);
    // The bit is persisted so initNumberOutputs can reapply it later. For example, bits 1 with
    // ordinal 3 gives 1 | 4 = 5.
    setDisabledLoads(BDisabledLoadsBitString.make(getDisabledLoads().getBits() | bitVal));
    
    startOutput();
}

public void doEnableOutput(BEnum out)
{
    int bitVal = 0;
    int ordinal = out.getEnum().getOrdinal();
    
    getStatusOutput(ordinal).setStatusDisabled(false);
    
    bitVal = getLoadBit(ordinal);

    // Clears only this output's bit. For example, bits 5 with ordinal 3 gives 5 & ~4 = 1.
    setDisabledLoads(BDisabledLoadsBitString.make(getDisabledLoads().getBits() & ~bitVal));
    
    startOutput();
}

public void doManualCmd(BManualSequencerCmd out)
{
    int bitVal = 0;
    int ordinal = out.getOutput().getOrdinal();

    // A true command disables the output and a false one re-enables it, with the same bit handling
    // as the disable and enable actions.
    if (out.getCommand())
    {
        getStatusOutput(ordinal).setStatusDisabled(true);
        bitVal = getLoadBit(ordinal);
        setDisabledLoads(BDisabledLoadsBitString.make(getDisabledLoads().getBits() | bitVal));
    } else {
        getStatusOutput(ordinal).setStatusDisabled(false);
        bitVal = getLoadBit(ordinal);
        setDisabledLoads(BDisabledLoadsBitString.make(getDisabledLoads().getBits() & ~bitVal));
    }
    
    startOutput();
}

public void doLoadsChanged()
{
    // Reruns the rotation, for example after the order or required count was edited. It has no
    // effect while the schedule is off.
    startOutput();
}

/**
 * Purpose: Starts or stops the outputs according to the schedule <br><br>
 * Called: When the schedule property changes and when the startup
 * timer expires.
 */
void calculate ()
{
    // currentIn mirrors the schedule and gates feedback checks in changed and
    // doFeedbackTimerExpired.
    currentIn = getSchedule().getValue();
    
    if (currentIn)
    {
        // Loads are started only on the off-to-on change. Repeated true values do not reshuffle
        // the rotation.
        if (!wasOn)
        {
            startOutput();
            wasOn = true;
        }
    } else {
        if (wasOn)
        {
            if (feedbackTicket != null)
                feedbackTicket.cancel();
                
            wasOn = false;            
        }
        // stopOutput runs on every false schedule value, not just on the on-to-off change.
        stopOutput();
    }
}

/**
 * Returns false for a number outside 1 to 10.
 */
boolean getOutValue (int out)
{
    switch (out)
    {
        case 1:
            return getOutA().getValue();
        case 2:
            return getOutB().getValue();
        case 3:
            return getOutC().getValue();
        case 4:
            return getOutD().getValue();
        case 5:
            return getOutE().getValue();
        case 6:
            return getOutF().getValue();
        case 7:
            return getOutG().getValue();
        case 8:
            return getOutH().getValue();
        case 9:
            return getOutI().getValue();
        case 10:
            return getOutJ().getValue();
    }
    return false;
}

boolean getOutStatus (int out)
{
    switch (out)
    {
        case 1:
            return getOutA().getStatus().isOk();
        case 2:
            return getOutB().getStatus().isOk();
        case 3:
            return getOutC().getStatus().isOk();
        case 4:
            return getOutD().getStatus().isOk();
        case 5:
            return getOutE().getStatus().isOk();
        case 6:
            return getOutF().getStatus().isOk();
        case 7:
            return getOutG().getStatus().isOk();
        case 8:
            return getOutH().getStatus().isOk();
        case 9:
            return getOutI().getStatus().isOk();
        case 10:
            return getOutJ().getStatus().isOk();
    }
    return false;
}

/**
 * Returns false for a number outside 1 to 10, which checkRunningStatus treats as no feedback.
 */
boolean getFeedbackValue (int feedback)
{
    switch (feedback)
    {
        case 1:
            return getFeedbackA().getValue();
        case 2:
            return getFeedbackB().getValue();
        case 3:
            return getFeedbackC().getValue();
        case 4:
            return getFeedbackD().getValue();
        case 5:
            return getFeedbackE().getValue();
        case 6:
            return getFeedbackF().getValue();
        case 7:
            return getFeedbackG().getValue();
        case 8:
            return getFeedbackH().getValue();
        case 9:
            return getFeedbackI().getValue();
        case 10:
            return getFeedbackJ().getValue();
    }
    return false;
}

/**
 * Walks the rotation order and commands on the first requiredLoads outputs whose status is ok,
 * switching the rest off. It does nothing while the schedule is off, including when called from an
 * action.
 */
void startOutput()
{
    String lastLoad = "";

    if (getDebug())
        System.out.println(getSlotPath()+" - running start output");
    
    if (!getSchedule().getValue())
        return;
    
    int numStarts = getRequiredLoads();
    int started = 0;
    int calledToChange = 0;

    BRotationOrder rot = getRotationOrder();
    // Each order entry is prefixed with "out" to form the slot name. An order of "B,A,C" checks
    // outB, then outA, then outC. Entries with no rotation slot, such as outputs past
    // numberOutputs, are skipped.
    String[] rotOrder = TextUtil.splitAndTrim(rot.getOrder(), ',');
    
    for (int i=0;i<rotOrder.length;i++)
    {
        if (rot.get("out"+rotOrder[i]) != null)
        {
            int rotVal = ((BInteger)rot.get("out"+rotOrder[i])).getInt();

            // For example, with 2 required, order B,A,C and all ok, B and A go on and C goes off.
            // If A is disabled, B and C go on and A goes off.
            if ((started < numStarts) && getStatusOutput(rotVal).getStatus().isOk())
            {                
                // An output that is already on still counts as started but does not restart the
                // feedback timer.
                if (getStatusOutput(rotVal).getValue()) {}  
                else
                {
                    getStatusOutput(rotVal).setValue(true);
                    calledToChange = 1;
                }
                started++;
                lastLoad = "out"+rotOrder[i];
                if (getDebug())
                    System.out.println("checked load "+rotVal+" , started "+started);
            } else if (started == numStarts || getStatusOutput(rotVal).getStatus().isDisabled()) {
                getStatusOutput(rotVal).setValue(false);
                if (getDebug())
                    System.out.println("checking "+rotOrder[i]+" , enough loads already started");
            }
        }
    }
    
    if (started < numStarts)
    {
        if (getDebug())
            System.out.println("didn't start the required number of loads");
        // Status bit 8 is set while fewer loads than required are available and cleared once the
        // count is met.
        setStatus(BStatus.make(getStatus(), 8, true));
        setFaultCause("Not enough loads available to start the required number!");
    } else {
        if (getDebug())
            System.out.println("started the required number of loads");
        setStatus(BStatus.make(getStatus(), 8, false));
        // The fault cause is cleared only if the status shows no fault, so a cause for another
        // fault is kept.
        if (!getStatus().isFault())
            setFaultCause("");
    }

    
    // The feedback timer restarts only when some output went from off to on. Switching loads off
    // does not restart it.
    if (calledToChange == 1)
        startFeedbackTimer();
    
    // This holds the last counted load in rotation order, or empty when none started.
    setLastActiveLoad(lastLoad);
}

/**
 * Maps output numbers 1 to 10 to outA to outJ. Numbers below 1 give outA and numbers above 10 give
 * outJ, so a bad number never returns null.
 */
BStatusBoolean getStatusOutput (int out)
{
    switch (out)
    {
        case 1:
            return getOutA();
        case 2:
            return getOutB();
        case 3:
            return getOutC();
        case 4:
            return getOutD();
        case 5:
            return getOutE();
        case 6:
            return getOutF();
        case 7:
            return getOutG();
        case 8:
            return getOutH();
        case 9:
            return getOutI();
        case 10:
            return getOutJ();
    }
    
    if (out < 1)
        return getOutA();
    
    return getOutJ();
}

void stopOutput()
{
    // All ten outputs are switched off, including those past numberOutputs.
    for (int i=1;i<=10;i++)
    {
        getStatusOutput(i).setValue(false);
    }
    
    // With every output off no alarm can be raised. This call clears alarms on outputs whose
    // feedback is also off and sets loadFailed to false.
    checkRunningStatus();
    setLastActiveLoad("");
}

void startFeedbackTimer()
{
    // The previous ticket is cancelled so the full delay is measured from the latest start.
    if (feedbackTicket != null) feedbackTicket.cancel();
    
    feedbackTimerActive = true;
    feedbackTicket = Clock.schedule(this, getFeedbackDelay(), feedbackTimerExpired, null);
}

/**
 * Compares each configured output with its feedback. An output commanded on without feedback goes
 * into alarm. An output with both on, or both off, has its alarm cleared. An output that is off
 * while its feedback is on keeps its alarm state.
 */
void checkRunningStatus()
{
    boolean statusAlarm = false;

    if (getDebug())
        System.out.println(getSlotPath()+"checking running status");

    startedLoads = 0;
    runningLoads = 0;
    
    // Only the first numOutputs pairs are checked, using the value cached at start or in
    // initNumberOutputs.
    for (int i=1;i<=numOutputs;i++)
    {
        BStatusBoolean out = null;

        out = getStatusOutput(i);

        boolean feedback = getFeedbackValue(i);
        
        if (getDebug())
            System.out.println("load "+i+" out - "+out.getValue()+" | feedback - "+feedback);

        if (out.getValue() && !feedback)
        {
            out.setStatusInAlarm(true);
            statusAlarm = true;
            startedLoads++;
        } else if (out.getValue() && feedback) {
            out.setStatusInAlarm(false);
            startedLoads++;
            runningLoads++;
        } else if (out.getValue() || feedback) {}    
        else {
            out.setStatusInAlarm(false);
        }
    }
    
    // A failed load, or more loads on than required, marks loadFailed and reruns the rotation.
    // Outputs in alarm are not ok, so the next available load in the order is started in their
    // place.
    if (statusAlarm || startedLoads > getRequiredLoads())
    {
        if (getDebug())
            System.out.println(startedLoads+" loads started, "+getRequiredLoads()+" loads required, or a load is failed");
        getLoadFailed().setValue(true);
        startOutput();
    } else {
        getLoadFailed().setValue(false);
    }
}

/**
 * Gives each output number its own bit, 1 << (ordinal - 1), so output 4 gives 8 and output 10
 * gives 512. Any other ordinal gives 0, which leaves the disabled bits unchanged.
 */
private final int getLoadBit (int ordinal)
{
    int bitVal = 0;

    switch (ordinal)
    {
        case 1:
            return 1;
        case 2:
            return 2;
        case 3:
            return 4;
        case 4:
            return 8;
        case 5:
            return 16;
        case 6:
            return 32;
        case 7:
            return 64;
        case 8:
            return 128;
        case 9:
            return 256;
        case 10:
            return 512;
    }

    return bitVal;
}

public BFacets getSlotFacets(Slot slot)
    {
        // Any slot whose name starts with "out" gets the boolean facets, so a new slot with that
        // prefix would get them too.
        if (slot.getName().startsWith("out"))
            return getFacets();
    
        // The enable and disable actions get the output enum range, so their argument offers the
        // output choices.
        if (slot.getName().equals("enableOutput") || slot.getName().equals("disableOutput"))
            return getActionFacets();
    
        return super.getSlotFacets(slot);
    }

private static final BIcon icon = BIcon.std("reorder.png");

public BIcon getIcon() {return icon;}

    public BLoadSequencer()
    {
        init();
    }

    private final void init()
    {
        feedbackTimerActive = false;
        // wasOn starts false, so the first schedule that is on starts the loads.
        wasOn = false;
        isFirst = false;
    }
    
    /**
     * This is a cached copy of numberOutputs. It is refreshed in started and initNumberOutputs,
     * not on every read.
     */
    int numOutputs;

    int startedLoads;
    int runningLoads;
    
    /**
     * While this is true, feedback changes are ignored. It is set when the feedback timer starts
     * and cleared when the timer fires.
     */
    boolean feedbackTimerActive;
    boolean currentIn;
    /**
     * Holds the schedule state from the last calculate and is used to detect the off-to-on and
     * on-to-off changes.
     */
    boolean wasOn;
    boolean isFirst;

    Clock.Ticket feedbackTicket;
    Clock.Ticket startupTicket;
}
