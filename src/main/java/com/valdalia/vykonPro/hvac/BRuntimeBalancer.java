package com.valdalia.vykonPro.hvac;

import com.valdalia.vykonPro.enums.BRuntimeBalancerOutputEnum;
import com.valdalia.vykonPro.util.BDisabledLoadsBitString;
import com.valdalia.vykonPro.util.BRuntimeItem;
import com.valdalia.vykonPro.util.RuntimeItemComparator;
import com.valdalia.vykonPro.util.RuntimeItemComparatorDesc;

import java.util.Arrays;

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
import javax.baja.sys.BLink;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A Runtime Balancer balances up to 10 HVAC loads to ensure an equal distribution of run-time accumulation on the loads.
 */
public class BRuntimeBalancer extends BComponent {
	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

	//region Property "facets"

	/**
	 * Slot for the {@code facets} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#getFacets
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#setFacets
	 */
	public static final Property facets = newProperty(256, BFacets.makeBoolean(), null);

	/**
	 * Get the {@code facets} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#facets
	 */
	public BFacets getFacets() { return (BFacets)get(facets); }

	/**
	 * Set the {@code facets} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#facets
	 */
	public void setFacets(BFacets v) { set(facets, v, null); }

	//endregion

	//region Property "actionFacets"

	/**
	 * Slot for the {@code actionFacets} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#getActionFacets
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#setActionFacets
	 */
	public static final Property actionFacets = newProperty(256, BFacets.makeEnum(BEnumRange.make(BRuntimeBalancerOutputEnum.TYPE)), null);

	public BFacets getActionFacets() { return (BFacets)get(actionFacets); }
	public void setActionFacets(BFacets v) { set(actionFacets, v, null); }

	//endregion

	//region Property "schedule"

	/**
	 * Slot for the {@code schedule} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#getSchedule
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#setSchedule
	 */
	public static final Property schedule = newProperty(264, new BStatusBoolean(), null);

	/**
	 * Get the {@code schedule} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#schedule
	 */
	public BStatusBoolean getSchedule() { return (BStatusBoolean)get(schedule); }

	/**
	 * Set the {@code schedule} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#schedule
	 */
	public void setSchedule(BStatusBoolean v) { set(schedule, v, null); }

	//endregion

	//region Property "loadFailed"

	/**
	 * Slot for the {@code loadFailed} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#getLoadFailed
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#setLoadFailed
	 */
	public static final Property loadFailed = newProperty(9, new BStatusBoolean(), null);

	/**
	 * Get the {@code loadFailed} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#loadFailed
	 */
	public BStatusBoolean getLoadFailed() { return (BStatusBoolean)get(loadFailed); }

	/**
	 * Set the {@code loadFailed} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#loadFailed
	 */
	public void setLoadFailed(BStatusBoolean v) { set(loadFailed, v, null); }

	//endregion

	//region Property "numberOutputs"

	/**
	 * Slot for the {@code numberOutputs} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#getNumberOutputs
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#setNumberOutputs
	 */
	public static final Property numberOutputs = newProperty(256, 2, BFacets.makeInt(null, 2, 10));

	/**
	 * Get the {@code numberOutputs} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#numberOutputs
	 */
	public int getNumberOutputs() { return getInt(numberOutputs); }

	/**
	 * Set the {@code numberOutputs} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#numberOutputs
	 */
	public void setNumberOutputs(int v) { setInt(numberOutputs, v, null); }

	//endregion

	//region Property "requiredLoads"

	/**
	 * Slot for the {@code requiredLoads} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#getRequiredLoads
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#setRequiredLoads
	 */
	public static final Property requiredLoads = newProperty(256, 1, BFacets.makeInt(null, 0, 10));

	/**
	 * Get the {@code requiredLoads} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#requiredLoads
	 */
	public int getRequiredLoads() { return getInt(requiredLoads); }

	/**
	 * Set the {@code requiredLoads} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#requiredLoads
	 */
	public void setRequiredLoads(int v) { setInt(requiredLoads, v, null); }

	//endregion

	//region Property "lastRotateTime"

	/**
	 * Slot for the {@code lastRotateTime} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#getLastRotateTime
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#setLastRotateTime
	 */
	public static final Property lastRotateTime = newProperty(65, BAbsTime.NULL, null);

	/**
	 * Get the {@code lastRotateTime} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#lastRotateTime
	 */
	public BAbsTime getLastRotateTime() { return (BAbsTime)get(lastRotateTime); }

	/**
	 * Set the {@code lastRotateTime} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#lastRotateTime
	 */
	public void setLastRotateTime(BAbsTime v) { set(lastRotateTime, v, null); }

	//endregion

	//region Property "runtimeRemainingUntilShift"

	/**
	 * Slot for the {@code runtimeRemainingUntilShift} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#getRuntimeRemainingUntilShift
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#setRuntimeRemainingUntilShift
	 */
	public static final Property runtimeRemainingUntilShift = newProperty(1, BRelTime.makeSeconds(0), null);

	/**
	 * Get the {@code runtimeRemainingUntilShift} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#runtimeRemainingUntilShift
	 */
	public BRelTime getRuntimeRemainingUntilShift() { return (BRelTime)get(runtimeRemainingUntilShift); }

	/**
	 * Set the {@code runtimeRemainingUntilShift} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#runtimeRemainingUntilShift
	 */
	public void setRuntimeRemainingUntilShift(BRelTime v) { set(runtimeRemainingUntilShift, v, null); }

	//endregion

	//region Property "leadLoad"

	/**
	 * Slot for the {@code leadLoad} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#getLeadLoad
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#setLeadLoad
	 */
	public static final Property leadLoad = newProperty(1, new BStatusEnum( BDynamicEnum.make(1, BEnumRange.make( BRuntimeBalancerOutputEnum.TYPE ) )), null);

	/**
	 * Get the {@code leadLoad} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#leadLoad
	 */
	public BStatusEnum getLeadLoad() { return (BStatusEnum)get(leadLoad); }

	/**
	 * Set the {@code leadLoad} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#leadLoad
	 */
	public void setLeadLoad(BStatusEnum v) { set(leadLoad, v, null); }

	//endregion

	//region Property "leadRuntimeAtStart"

	/**
	 * Slot for the {@code leadRuntimeAtStart} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#getLeadRuntimeAtStart
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#setLeadRuntimeAtStart
	 */
	public static final Property leadRuntimeAtStart = newProperty(1, BRelTime.makeSeconds(0), null);

	/**
	 * Get the {@code leadRuntimeAtStart} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#leadRuntimeAtStart
	 */
	public BRelTime getLeadRuntimeAtStart() { return (BRelTime)get(leadRuntimeAtStart); }

	/**
	 * Set the {@code leadRuntimeAtStart} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#leadRuntimeAtStart
	 */
	public void setLeadRuntimeAtStart(BRelTime v) { set(leadRuntimeAtStart, v, null); }

	//endregion

	//region Property "nextLoad"

	/**
	 * Slot for the {@code nextLoad} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#getNextLoad
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#setNextLoad
	 */
	public static final Property nextLoad = newProperty(1, "", null);

	/**
	 * Get the {@code nextLoad} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#nextLoad
	 */
	public String getNextLoad() { return getString(nextLoad); }

	/**
	 * Set the {@code nextLoad} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#nextLoad
	 */
	public void setNextLoad(String v) { setString(nextLoad, v, null); }

	//endregion

	//region Property "nextLeadLoad"

	/**
	 * Slot for the {@code nextLeadLoad} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#getNextLeadLoad
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#setNextLeadLoad
	 */
	public static final Property nextLeadLoad = newProperty(1, new BStatusEnum( BDynamicEnum.make(2, BEnumRange.make( BRuntimeBalancerOutputEnum.TYPE ) )), null);

	/**
	 * Get the {@code nextLeadLoad} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#nextLeadLoad
	 */
	public BStatusEnum getNextLeadLoad() { return (BStatusEnum)get(nextLeadLoad); }

	/**
	 * Set the {@code nextLeadLoad} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#nextLeadLoad
	 */
	public void setNextLeadLoad(BStatusEnum v) { set(nextLeadLoad, v, null); }

	//endregion

	//region Property "rotateMode"

	/**
	 * Slot for the {@code rotateMode} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#getRotateMode
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#setRotateMode
	 */
	public static final Property rotateMode = newProperty(256, false, BFacets.makeBoolean("manual","interval"));

	/**
	 * Get the {@code rotateMode} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#rotateMode
	 */
	public boolean getRotateMode() { return getBoolean(rotateMode); }

	/**
	 * Set the {@code rotateMode} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#rotateMode
	 */
	public void setRotateMode(boolean v) { setBoolean(rotateMode, v, null); }

	//endregion

	//region Property "rotateInterval"

	/**
	 * Slot for the {@code rotateInterval} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#getRotateInterval
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#setRotateInterval
	 */
	public static final Property rotateInterval = newProperty(256, BRelTime.makeHours(168), null);

	/**
	 * Get the {@code rotateInterval} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#rotateInterval
	 */
	public BRelTime getRotateInterval() { return (BRelTime)get(rotateInterval); }

	/**
	 * Set the {@code rotateInterval} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#rotateInterval
	 */
	public void setRotateInterval(BRelTime v) { set(rotateInterval, v, null); }

	//endregion

	//region Property "feedbackDelay"

	/**
	 * Slot for the {@code feedbackDelay} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#getFeedbackDelay
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#setFeedbackDelay
	 */
	public static final Property feedbackDelay = newProperty(256, BRelTime.make(30000L), null);

	/**
	 * Get the {@code feedbackDelay} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#feedbackDelay
	 */
	public BRelTime getFeedbackDelay() { return (BRelTime)get(feedbackDelay); }

	/**
	 * Set the {@code feedbackDelay} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#feedbackDelay
	 */
	public void setFeedbackDelay(BRelTime v) { set(feedbackDelay, v, null); }

	//endregion

	//region Property "outA"

	/**
	 * Slot for the {@code outA} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#getOutA
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#setOutA
	 */
	public static final Property outA = newProperty(10, new BStatusBoolean(), null);

	/**
	 * Get the {@code outA} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#outA
	 */
	public BStatusBoolean getOutA() { return (BStatusBoolean)get(outA); }

	/**
	 * Set the {@code outA} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#outA
	 */
	public void setOutA(BStatusBoolean v) { set(outA, v, null); }

	//endregion

	//region Property "outB"

	/**
	 * Slot for the {@code outB} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#getOutB
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#setOutB
	 */
	public static final Property outB = newProperty(10, new BStatusBoolean(), null);

	/**
	 * Get the {@code outB} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#outB
	 */
	public BStatusBoolean getOutB() { return (BStatusBoolean)get(outB); }

	/**
	 * Set the {@code outB} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#outB
	 */
	public void setOutB(BStatusBoolean v) { set(outB, v, null); }

	//endregion

	//region Property "outC"

	/**
	 * Slot for the {@code outC} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#getOutC
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#setOutC
	 */
	public static final Property outC = newProperty(2, new BStatusBoolean(), null);

	/**
	 * Get the {@code outC} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#outC
	 */
	public BStatusBoolean getOutC() { return (BStatusBoolean)get(outC); }

	/**
	 * Set the {@code outC} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#outC
	 */
	public void setOutC(BStatusBoolean v) { set(outC, v, null); }

	//endregion

	//region Property "outD"

	/**
	 * Slot for the {@code outD} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#getOutD
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#setOutD
	 */
	public static final Property outD = newProperty(2, new BStatusBoolean(), null);

	/**
	 * Get the {@code outD} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#outD
	 */
	public BStatusBoolean getOutD() { return (BStatusBoolean)get(outD); }

	/**
	 * Set the {@code outD} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#outD
	 */
	public void setOutD(BStatusBoolean v) { set(outD, v, null); }

	//endregion

	//region Property "outE"

	/**
	 * Slot for the {@code outE} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#getOutE
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#setOutE
	 */
	public static final Property outE = newProperty(2, new BStatusBoolean(), null);

	/**
	 * Get the {@code outE} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#outE
	 */
	public BStatusBoolean getOutE() { return (BStatusBoolean)get(outE); }

	/**
	 * Set the {@code outE} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#outE
	 */
	public void setOutE(BStatusBoolean v) { set(outE, v, null); }

	//endregion

	//region Property "outF"

	/**
	 * Slot for the {@code outF} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#getOutF
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#setOutF
	 */
	public static final Property outF = newProperty(2, new BStatusBoolean(), null);

	/**
	 * Get the {@code outF} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#outF
	 */
	public BStatusBoolean getOutF() { return (BStatusBoolean)get(outF); }

	/**
	 * Set the {@code outF} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#outF
	 */
	public void setOutF(BStatusBoolean v) { set(outF, v, null); }

	//endregion

	//region Property "outG"

	/**
	 * Slot for the {@code outG} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#getOutG
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#setOutG
	 */
	public static final Property outG = newProperty(2, new BStatusBoolean(), null);

	/**
	 * Get the {@code outG} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#outG
	 */
	public BStatusBoolean getOutG() { return (BStatusBoolean)get(outG); }

	/**
	 * Set the {@code outG} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#outG
	 */
	public void setOutG(BStatusBoolean v) { set(outG, v, null); }

	//endregion

	//region Property "outH"

	/**
	 * Slot for the {@code outH} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#getOutH
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#setOutH
	 */
	public static final Property outH = newProperty(2, new BStatusBoolean(), null);

	/**
	 * Get the {@code outH} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#outH
	 */
	public BStatusBoolean getOutH() { return (BStatusBoolean)get(outH); }

	/**
	 * Set the {@code outH} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#outH
	 */
	public void setOutH(BStatusBoolean v) { set(outH, v, null); }

	//endregion

	//region Property "outI"

	/**
	 * Slot for the {@code outI} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#getOutI
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#setOutI
	 */
	public static final Property outI = newProperty(2, new BStatusBoolean(), null);

	/**
	 * Get the {@code outI} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#outI
	 */
	public BStatusBoolean getOutI() { return (BStatusBoolean)get(outI); }

	/**
	 * Set the {@code outI} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#outI
	 */
	public void setOutI(BStatusBoolean v) { set(outI, v, null); }

	//endregion

	//region Property "outJ"

	/**
	 * Slot for the {@code outJ} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#getOutJ
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#setOutJ
	 */
	public static final Property outJ = newProperty(2, new BStatusBoolean(), null);

	/**
	 * Get the {@code outJ} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#outJ
	 */
	public BStatusBoolean getOutJ() { return (BStatusBoolean)get(outJ); }

	/**
	 * Set the {@code outJ} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#outJ
	 */
	public void setOutJ(BStatusBoolean v) { set(outJ, v, null); }

	//endregion

	//region Property "feedbackA"

	/**
	 * Slot for the {@code feedbackA} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#getFeedbackA
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#setFeedbackA
	 */
	public static final Property feedbackA = newProperty(10, new BStatusBoolean(), null);

	/**
	 * Get the {@code feedbackA} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#feedbackA
	 */
	public BStatusBoolean getFeedbackA() { return (BStatusBoolean)get(feedbackA); }

	/**
	 * Set the {@code feedbackA} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#feedbackA
	 */
	public void setFeedbackA(BStatusBoolean v) { set(feedbackA, v, null); }

	//endregion

	//region Property "feedbackB"

	/**
	 * Slot for the {@code feedbackB} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#getFeedbackB
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#setFeedbackB
	 */
	public static final Property feedbackB = newProperty(10, new BStatusBoolean(), null);

	/**
	 * Get the {@code feedbackB} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#feedbackB
	 */
	public BStatusBoolean getFeedbackB() { return (BStatusBoolean)get(feedbackB); }

	/**
	 * Set the {@code feedbackB} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#feedbackB
	 */
	public void setFeedbackB(BStatusBoolean v) { set(feedbackB, v, null); }

	//endregion

	//region Property "feedbackC"

	/**
	 * Slot for the {@code feedbackC} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#getFeedbackC
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#setFeedbackC
	 */
	public static final Property feedbackC = newProperty(10, new BStatusBoolean(), null);

	/**
	 * Get the {@code feedbackC} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#feedbackC
	 */
	public BStatusBoolean getFeedbackC() { return (BStatusBoolean)get(feedbackC); }

	/**
	 * Set the {@code feedbackC} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#feedbackC
	 */
	public void setFeedbackC(BStatusBoolean v) { set(feedbackC, v, null); }

	//endregion

	//region Property "feedbackD"

	/**
	 * Slot for the {@code feedbackD} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#getFeedbackD
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#setFeedbackD
	 */
	public static final Property feedbackD = newProperty(10, new BStatusBoolean(), null);

	/**
	 * Get the {@code feedbackD} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#feedbackD
	 */
	public BStatusBoolean getFeedbackD() { return (BStatusBoolean)get(feedbackD); }

	/**
	 * Set the {@code feedbackD} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#feedbackD
	 */
	public void setFeedbackD(BStatusBoolean v) { set(feedbackD, v, null); }

	//endregion

	//region Property "feedbackE"

	/**
	 * Slot for the {@code feedbackE} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#getFeedbackE
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#setFeedbackE
	 */
	public static final Property feedbackE = newProperty(10, new BStatusBoolean(), null);

	/**
	 * Get the {@code feedbackE} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#feedbackE
	 */
	public BStatusBoolean getFeedbackE() { return (BStatusBoolean)get(feedbackE); }

	/**
	 * Set the {@code feedbackE} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#feedbackE
	 */
	public void setFeedbackE(BStatusBoolean v) { set(feedbackE, v, null); }

	//endregion

	//region Property "feedbackF"

	/**
	 * Slot for the {@code feedbackF} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#getFeedbackF
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#setFeedbackF
	 */
	public static final Property feedbackF = newProperty(10, new BStatusBoolean(), null);

	/**
	 * Get the {@code feedbackF} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#feedbackF
	 */
	public BStatusBoolean getFeedbackF() { return (BStatusBoolean)get(feedbackF); }

	/**
	 * Set the {@code feedbackF} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#feedbackF
	 */
	public void setFeedbackF(BStatusBoolean v) { set(feedbackF, v, null); }

	//endregion

	//region Property "feedbackG"

	/**
	 * Slot for the {@code feedbackG} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#getFeedbackG
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#setFeedbackG
	 */
	public static final Property feedbackG = newProperty(10, new BStatusBoolean(), null);

	/**
	 * Get the {@code feedbackG} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#feedbackG
	 */
	public BStatusBoolean getFeedbackG() { return (BStatusBoolean)get(feedbackG); }

	/**
	 * Set the {@code feedbackG} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#feedbackG
	 */
	public void setFeedbackG(BStatusBoolean v) { set(feedbackG, v, null); }

	//endregion

	//region Property "feedbackH"

	/**
	 * Slot for the {@code feedbackH} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#getFeedbackH
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#setFeedbackH
	 */
	public static final Property feedbackH = newProperty(10, new BStatusBoolean(), null);

	/**
	 * Get the {@code feedbackH} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#feedbackH
	 */
	public BStatusBoolean getFeedbackH() { return (BStatusBoolean)get(feedbackH); }

	/**
	 * Set the {@code feedbackH} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#feedbackH
	 */
	public void setFeedbackH(BStatusBoolean v) { set(feedbackH, v, null); }

	//endregion

	//region Property "feedbackI"

	/**
	 * Slot for the {@code feedbackI} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#getFeedbackI
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#setFeedbackI
	 */
	public static final Property feedbackI = newProperty(10, new BStatusBoolean(), null);

	/**
	 * Get the {@code feedbackI} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#feedbackI
	 */
	public BStatusBoolean getFeedbackI() { return (BStatusBoolean)get(feedbackI); }

	/**
	 * Set the {@code feedbackI} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#feedbackI
	 */
	public void setFeedbackI(BStatusBoolean v) { set(feedbackI, v, null); }

	//endregion

	//region Property "feedbackJ"

	/**
	 * Slot for the {@code feedbackJ} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#getFeedbackJ
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#setFeedbackJ
	 */
	public static final Property feedbackJ = newProperty(10, new BStatusBoolean(), null);

	/**
	 * Get the {@code feedbackJ} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#feedbackJ
	 */
	public BStatusBoolean getFeedbackJ() { return (BStatusBoolean)get(feedbackJ); }

	/**
	 * Set the {@code feedbackJ} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#feedbackJ
	 */
	public void setFeedbackJ(BStatusBoolean v) { set(feedbackJ, v, null); }

	//endregion

	//region Property "runtimeA"

	/**
	 * Slot for the {@code runtimeA} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#getRuntimeA
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#setRuntimeA
	 */
	public static final Property runtimeA = newProperty(10, BRelTime.make(0L), null);

	/**
	 * Get the {@code runtimeA} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#runtimeA
	 */
	public BRelTime getRuntimeA() { return (BRelTime)get(runtimeA); }

	/**
	 * Set the {@code runtimeA} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#runtimeA
	 */
	public void setRuntimeA(BRelTime v) { set(runtimeA, v, null); }

	//endregion

	//region Property "runtimeB"

	/**
	 * Slot for the {@code runtimeB} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#getRuntimeB
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#setRuntimeB
	 */
	public static final Property runtimeB = newProperty(10, BRelTime.make(0L), null);

	/**
	 * Get the {@code runtimeB} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#runtimeB
	 */
	public BRelTime getRuntimeB() { return (BRelTime)get(runtimeB); }

	/**
	 * Set the {@code runtimeB} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#runtimeB
	 */
	public void setRuntimeB(BRelTime v) { set(runtimeB, v, null); }

	//endregion

	//region Property "runtimeC"

	/**
	 * Slot for the {@code runtimeC} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#getRuntimeC
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#setRuntimeC
	 */
	public static final Property runtimeC = newProperty(2, BRelTime.make(0L), null);

	/**
	 * Get the {@code runtimeC} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#runtimeC
	 */
	public BRelTime getRuntimeC() { return (BRelTime)get(runtimeC); }

	/**
	 * Set the {@code runtimeC} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#runtimeC
	 */
	public void setRuntimeC(BRelTime v) { set(runtimeC, v, null); }

	//endregion

	//region Property "runtimeD"

	/**
	 * Slot for the {@code runtimeD} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#getRuntimeD
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#setRuntimeD
	 */
	public static final Property runtimeD = newProperty(2, BRelTime.make(0L), null);

	/**
	 * Get the {@code runtimeD} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#runtimeD
	 */
	public BRelTime getRuntimeD() { return (BRelTime)get(runtimeD); }

	/**
	 * Set the {@code runtimeD} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#runtimeD
	 */
	public void setRuntimeD(BRelTime v) { set(runtimeD, v, null); }

	//endregion

	//region Property "runtimeE"

	/**
	 * Slot for the {@code runtimeE} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#getRuntimeE
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#setRuntimeE
	 */
	public static final Property runtimeE = newProperty(2, BRelTime.make(0L), null);

	/**
	 * Get the {@code runtimeE} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#runtimeE
	 */
	public BRelTime getRuntimeE() { return (BRelTime)get(runtimeE); }

	/**
	 * Set the {@code runtimeE} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#runtimeE
	 */
	public void setRuntimeE(BRelTime v) { set(runtimeE, v, null); }

	//endregion

	//region Property "runtimeF"

	/**
	 * Slot for the {@code runtimeF} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#getRuntimeF
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#setRuntimeF
	 */
	public static final Property runtimeF = newProperty(2, BRelTime.make(0L), null);

	/**
	 * Get the {@code runtimeF} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#runtimeF
	 */
	public BRelTime getRuntimeF() { return (BRelTime)get(runtimeF); }

	/**
	 * Set the {@code runtimeF} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#runtimeF
	 */
	public void setRuntimeF(BRelTime v) { set(runtimeF, v, null); }

	//endregion

	//region Property "runtimeG"

	/**
	 * Slot for the {@code runtimeG} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#getRuntimeG
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#setRuntimeG
	 */
	public static final Property runtimeG = newProperty(2, BRelTime.make(0L), null);

	/**
	 * Get the {@code runtimeG} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#runtimeG
	 */
	public BRelTime getRuntimeG() { return (BRelTime)get(runtimeG); }

	/**
	 * Set the {@code runtimeG} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#runtimeG
	 */
	public void setRuntimeG(BRelTime v) { set(runtimeG, v, null); }

	//endregion

	//region Property "runtimeH"

	/**
	 * Slot for the {@code runtimeH} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#getRuntimeH
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#setRuntimeH
	 */
	public static final Property runtimeH = newProperty(2, BRelTime.make(0L), null);

	/**
	 * Get the {@code runtimeH} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#runtimeH
	 */
	public BRelTime getRuntimeH() { return (BRelTime)get(runtimeH); }

	/**
	 * Set the {@code runtimeH} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#runtimeH
	 */
	public void setRuntimeH(BRelTime v) { set(runtimeH, v, null); }

	//endregion

	//region Property "runtimeI"

	/**
	 * Slot for the {@code runtimeI} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#getRuntimeI
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#setRuntimeI
	 */
	public static final Property runtimeI = newProperty(2, BRelTime.make(0L), null);

	/**
	 * Get the {@code runtimeI} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#runtimeI
	 */
	public BRelTime getRuntimeI() { return (BRelTime)get(runtimeI); }

	/**
	 * Set the {@code runtimeI} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#runtimeI
	 */
	public void setRuntimeI(BRelTime v) { set(runtimeI, v, null); }

	//endregion

	//region Property "runtimeJ"

	/**
	 * Slot for the {@code runtimeJ} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#getRuntimeJ
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#setRuntimeJ
	 */
	public static final Property runtimeJ = newProperty(2, BRelTime.make(0L), null);

	/**
	 * Get the {@code runtimeJ} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#runtimeJ
	 */
	public BRelTime getRuntimeJ() { return (BRelTime)get(runtimeJ); }

	/**
	 * Set the {@code runtimeJ} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#runtimeJ
	 */
	public void setRuntimeJ(BRelTime v) { set(runtimeJ, v, null); }

	//endregion

	//region Property "disabledLoads"

	/**
	 * Slot for the {@code disabledLoads} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#getDisabledLoads
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#setDisabledLoads
	 */
	public static final Property disabledLoads = newProperty(69, new BDisabledLoadsBitString(0), null);

	/**
	 * Get the {@code disabledLoads} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#disabledLoads
	 */
	public BDisabledLoadsBitString getDisabledLoads() { return (BDisabledLoadsBitString)get(disabledLoads); }

	/**
	 * Set the {@code disabledLoads} property.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#disabledLoads
	 */
	public void setDisabledLoads(BDisabledLoadsBitString v) { set(disabledLoads, v, null); }

	//endregion

	//region Action "startupTimerExpired"

	/**
	 * Slot for the {@code startupTimerExpired} action.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#startupTimerExpired()
	 */
	public static final Action startupTimerExpired = newAction(4, null);

	/**
	 * Invoke the {@code startupTimerExpired} action.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#startupTimerExpired
	 */
	public void startupTimerExpired() { invoke(startupTimerExpired, null, null); }

	//endregion

	//region Action "rotateTimerExpired"

	/**
	 * Slot for the {@code rotateTimerExpired} action.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#rotateTimerExpired()
	 */
	public static final Action rotateTimerExpired = newAction(4, null);

	/**
	 * Invoke the {@code rotateTimerExpired} action.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#rotateTimerExpired
	 */
	public void rotateTimerExpired() { invoke(rotateTimerExpired, null, null); }

	//endregion

	//region Action "countdownTimerExpired"

	/**
	 * Slot for the {@code countdownTimerExpired} action.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#countdownTimerExpired()
	 */
	public static final Action countdownTimerExpired = newAction(4, null);

	/**
	 * Invoke the {@code countdownTimerExpired} action.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#countdownTimerExpired
	 */
	public void countdownTimerExpired() { invoke(countdownTimerExpired, null, null); }

	//endregion

	//region Action "feedbackTimerExpired"

	/**
	 * Slot for the {@code feedbackTimerExpired} action.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#feedbackTimerExpired()
	 */
	public static final Action feedbackTimerExpired = newAction(4, null);

	/**
	 * Invoke the {@code feedbackTimerExpired} action.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#feedbackTimerExpired
	 */
	public void feedbackTimerExpired() { invoke(feedbackTimerExpired, null, null); }

	//endregion

	//region Action "disableOutput"

	/**
	 * Slot for the {@code disableOutput} action.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#disableOutput(BEnum parameter)
	 */
	public static final Action disableOutput = newAction(0, BDynamicEnum.make(0, BEnumRange.make( BRuntimeBalancerOutputEnum.TYPE )), null);

	/**
	 * Invoke the {@code disableOutput} action.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#disableOutput
	 */
	public void disableOutput(BEnum parameter) { invoke(disableOutput, parameter, null); }

	//endregion

	//region Action "enableOutput"

	/**
	 * Slot for the {@code enableOutput} action.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#enableOutput(BEnum parameter)
	 */
	public static final Action enableOutput = newAction(0, BDynamicEnum.make(0, BEnumRange.make( BRuntimeBalancerOutputEnum.TYPE )), null);

	/**
	 * Invoke the {@code enableOutput} action.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#enableOutput
	 */
	public void enableOutput(BEnum parameter) { invoke(enableOutput, parameter, null); }

	//endregion

	//region Action "manualCmd"

	/**
	 * Slot for the {@code manualCmd} action.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#manualCmd(BManualBalancerCmd parameter)
	 */
	public static final Action manualCmd = newAction(0, new BManualBalancerCmd(), null);

	/**
	 * Invoke the {@code manualCmd} action.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#manualCmd
	 */
	public void manualCmd(BManualBalancerCmd parameter) { invoke(manualCmd, parameter, null); }

	//endregion

	//region Action "manualRotate"

	/**
	 * Slot for the {@code manualRotate} action.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#manualRotate()
	 */
	public static final Action manualRotate = newAction(0, null);

	/**
	 * Invoke the {@code manualRotate} action.
	 * @see com.valdalia.vykonPro.hvac.BRuntimeBalancer#manualRotate
	 */
	public void manualRotate() { invoke(manualRotate, null, null); }

	//endregion

	//region Type

	@Override
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BRuntimeBalancer.class);

	/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
	private static final BIcon icon = BIcon.std("scales.png");
	
	/**
	 * Cached copy of numberOutputs; it bounds every loop over the outputs and sizes runtimeItems.
	 */
	int numOutputs;
	int lastNumberOutputs;
	/**
	 * Baseline that updateRequiredLoads compares the current requiredLoads against.
	 */
	int lastRequiredLoads;
	/**
	 * Loads commanded on during the last feedback check, whether or not their feedback was seen.
	 */
	int startedLoads;
	/**
	 * Loads commanded on whose feedback was also true during the last check.
	 */
	int runningLoads;
	/**
	 * True from the moment the feedback timer is scheduled until it fires; feedback changes are
	 * not evaluated in between.
	 */
	boolean feedbackTimerActive;
	/**
	 * Last schedule value read by calculate; the timer and manual actions do nothing while it is
	 * false.
	 */
	boolean currentIn;
	/**
	 * Schedule state from the previous calculate, used to detect the transition from off to on.
	 */
	boolean wasOn;
	/**
	 * Shared scratch array with one item per output; each fill overwrites it and each sort
	 * reorders it.
	 */
	BRuntimeItem[] runtimeItems;

	/**
	 * Tickets are kept so that a restart or stop can cancel the pending timer before another one
	 * is scheduled.
	 */
	Clock.Ticket rotateTicket;
	Clock.Ticket feedbackTicket;
	Clock.Ticket startupTicket;
	Clock.Ticket countdownTicket;

	public void started() {

		// This must run before checkNextLoad, because it allocates the runtimeItems array that
		// checkNextLoad fills.
		initNumberOutputs();
		checkNextLoad();
		// Outputs are not driven until the startupTimerExpired action fires 30 seconds after
		// start; until then only the next-load display is set.
		startupTicket = Clock.schedule(this, BRelTime.makeSeconds(30), startupTimerExpired, null);
	}

	public void stopped() {

		// All four tickets are cancelled so no action is invoked on a stopped component.
		if (feedbackTicket != null) feedbackTicket.cancel();
		if (rotateTicket != null) rotateTicket.cancel();
		if (startupTicket != null) startupTicket.cancel();
		if (countdownTicket != null) countdownTicket.cancel();
	}

	public void changed(Property p, Context cx) {

		super.changed(p, cx);
		// Changes made while the station is still loading or the component is not running are
		// ignored; started() and the startup timer handle the initial state.
		if (Sys.atSteadyState() && isRunning()) {

			if (p == numberOutputs) {

				initNumberOutputs();

			} else if (p == schedule) {

				calculate();

			} else if (p == requiredLoads) {

				if (getSchedule().getValue()) updateRequiredLoads();

			} else if (p == feedbackA || p == feedbackB ||
					p == feedbackC || p == feedbackD ||
					p == feedbackE || p == feedbackF ||
					p == feedbackG || p == feedbackH ||
					p == feedbackI || p == feedbackJ) {

				// Feedback is only evaluated once the feedback delay has passed
				if (currentIn && !feedbackTimerActive) {

					checkRunningStatus();
				}

			} else if (p == rotateMode) {

				// true means "manual", so the interval timer is cancelled; going back to
				// "interval" restarts the full interval from now.
				if (getRotateMode()) {

					if (rotateTicket != null) rotateTicket.cancel();
				} else {

					startRotateTimer();
				}

			} else if (p == rotateInterval) {

				// A new interval only restarts the timer in interval mode; in manual mode it still
				// affects the countdown and the next-lead calculation.
				if (!getRotateMode()) {

					startRotateTimer();
				}
			}
		}
	}

	public void initNumberOutputs() {

		numOutputs = getNumberOutputs();
		// The array is resized to the configured output count, and its entries stay null until
		// getRuntimes, getOnRuntimes or getOffRuntimes fills them.
		runtimeItems = new BRuntimeItem[numOutputs];

		// Toggle Slots Visibility
		for (int i = 0; i < 10; i++) {

			int flags;
			// Slots of outputs beyond numOutputs get one flag set and active ones another; output
			// slots also get bit 1 added on top.
			if (i >= numOutputs) {

				flags = 6;
			} else {

				flags = 10;
			}

			switch (i) {
				case 0:
					initSlot("outA", (flags | 1));
					initSlot("runtimeA", flags);
					initSlot("feedbackA", flags);
					break;
				case 1:
					initSlot("outB", (flags | 1));
					initSlot("runtimeB", flags);
					initSlot("feedbackB", flags);
					break;
				case 2:
					initSlot("outC", (flags | 1));
					initSlot("runtimeC", flags);
					initSlot("feedbackC", flags);
					break;
				case 3:
					initSlot("outD", (flags | 1));
					initSlot("runtimeD", flags);
					initSlot("feedbackD", flags);
					break;
				case 4:
					initSlot("outE", (flags | 1));
					initSlot("runtimeE", flags);
					initSlot("feedbackE", flags);
					break;
				case 5:
					initSlot("outF", (flags | 1));
					initSlot("runtimeF", flags);
					initSlot("feedbackF", flags);
					break;
				case 6:
					initSlot("outG", (flags | 1));
					initSlot("runtimeG", flags);
					initSlot("feedbackG", flags);
					break;
				case 7:
					initSlot("outH", (flags | 1));
					initSlot("runtimeH", flags);
					initSlot("feedbackH", flags);
					break;
				case 8:
					initSlot("outI", (flags | 1));
					initSlot("runtimeI", flags);
					initSlot("feedbackI", flags);
					break;
				case 9:
					initSlot("outJ", (flags | 1));
					initSlot("runtimeJ", flags);
					initSlot("feedbackJ", flags);
					break;
			}
			//Set Disabled Loads
			int[] ordinals = getDisabledLoads().getOrdinals();
			for (int n = 0; n < ordinals.length; n++) {

				// Disabled status is reapplied from the stored bits, so disabling set through the
				// actions is restored after a restart or a change in the output count.
				if (getDisabledLoads().getBit(ordinals[n])) {

					((BStatusBoolean)this.get( getDisabledLoads().getTag( ordinals[n] ) )).setStatusDisabled(true);
				}
			}
		}
	}

	void initSlot( String slotName, int flags ) {

		try {

			// Any exception raised while setting flags is swallowed, and the slot keeps its
			// previous flags.
			setFlags( getSlot( slotName ), flags, null );
		} catch (Exception e) { }
	}

	/**
	 * Callback for the "startupTimerExpired" action.
	 */
	public void doStartupTimerExpired() {

		calculate();
	}

	/**
	 * Callback for the "rotateTimerExpired" action.
	 */
	public void doRotateTimerExpired() {

		// runtimeItems must be refilled before startOutput sorts it, because earlier calls leave
		// it reordered and holding another view of the loads.
		if (!currentIn) return;
		getRuntimes();
		startOutput();
		// The next interval is counted from this rotation, not from the previous timer.
		startRotateTimer();
	}

	/**
	 * Callback for the "countdownTimerExpired" action.
	 */
	public void doCountdownTimerExpired() {

		// remaining is the time from now until lastRotateTime plus rotateInterval. For example, a
		// rotation at 10:00 with a 168 h interval leaves 167 h 59 min at 10:01.
		BRelTime remaining = Clock.time().delta(getLastRotateTime().add(getRotateInterval()));
		// Anything at or below one second, including a negative value once the shift time has
		// passed, is shown as zero.
		if (remaining.getMillis() > 1000) {

			setRuntimeRemainingUntilShift( remaining );
		} else {

			setRuntimeRemainingUntilShift( BRelTime.make(0L) );
		}
	}

	/**
	 * Callback for the "feedbackTimerExpired" action.
	 */
	public void doFeedbackTimerExpired() {

		// The flag is cleared before the schedule check, so feedback changes are evaluated again
		// the next time the schedule turns on.
		feedbackTimerActive = false;
		if (!currentIn) return;
		checkRunningStatus();
	}

	/**
	 * Callback for the "manualRotate" action.
	 */
	public void doManualRotate() {

		// Unlike the timer rotation, this does not restart the rotate timer, so the interval keeps
		// its earlier schedule.
		if (!currentIn) return;
		getRuntimes();
		startOutput();
	}

	void calculate() {

		// Recording the current requiredLoads here sets the baseline that updateRequiredLoads
		// measures later changes against.
		lastRequiredLoads = getRequiredLoads();
		currentIn = getSchedule().getValue();
		getRuntimes();

		if (currentIn) {

			// Loads are started only on the transition from off to on. A repeated true schedule
			// value does not reshuffle the loads, while every false value switches all outputs off
			// again.
			if (!wasOn) {

				startOutput();
				// rotateMode true is the "manual" state, so the interval timer is only used when
				// it is false.
				if (!getRotateMode()) {

					startRotateTimer();
				} else {

					startCountdownTimer();
				}
				wasOn = true;
			}
		} else {

			if (wasOn) {

				if (rotateTicket != null) rotateTicket.cancel();
				if (feedbackTicket != null) feedbackTicket.cancel();
				if (countdownTicket != null) countdownTicket.cancel();
				wasOn = false;
			}
			// stopOutput also cancels the countdown and zeroes the remaining time, so it runs on
			// every false schedule, not only on the transition.
			stopOutput();
		}
	}

	void getRuntimes() {

		// Populate Array with Relevant Outputs
		for (int i = 0; i < numOutputs; i++) {

			// Disabled status is read from the output slot, not from disabledLoads, so the status
			// and the bit string must be kept in step.
			if ( !isRuntimeLinked(i) || getStatusOutput(i).getStatus().isDisabled()) {

				// Unlinked or disabled loads get Long.MAX_VALUE, so an ascending sort ranks them
				// after every load that has a real runtime and they are picked last to run.
				runtimeItems[i] = new BRuntimeItem(i, Long.MAX_VALUE);
			} else {

				runtimeItems[i] = new BRuntimeItem(i, getRuntime(i));
			}
		}
	}

	void getOnRuntimes() {

		// Populate Array with the Leads
		for (int i = 0; i < numOutputs; i++) {

			// Only linked loads that are on and not in alarm keep their runtime, so these are the
			// candidates to stop.
			if ( isRuntimeLinked(i) && getOutValue(i) && !getStatusOutput(i).getStatus().isAlarm() )  {

				runtimeItems[i] = new BRuntimeItem(i, getRuntime(i));
			} else {

				// Loads that are off, unlinked or in alarm get Long.MIN_VALUE, so a descending
				// sort ranks them last and stopLag picks only running, healthy loads to stop.
				runtimeItems[i] = new BRuntimeItem(i, Long.MIN_VALUE);
			}
		}
	}

	void getOffRuntimes() {

		// Populate Array with the Lags
		for (int i = 0; i < numOutputs; i++) {

			// Only linked, stopped and enabled loads keep their runtime, so these are the
			// candidates to start.
			if ( isRuntimeLinked(i) && !getOutValue(i) && !getStatusOutput(i).getStatus().isDisabled() ) {

				runtimeItems[i] = new BRuntimeItem(i, getRuntime(i));
			} else {

				// Running, unlinked or disabled loads get Long.MAX_VALUE, so an ascending sort
				// offers only stopped, enabled loads with real runtimes first.
				runtimeItems[i] = new BRuntimeItem(i, Long.MAX_VALUE);
			}
		}
	}

	long getRuntime(int o) {

		// An ordinal outside 0 to 9 returns Long.MAX_VALUE, the same value used for ineligible
		// loads.
		long runtime = Long.MAX_VALUE;
		switch (o) {
			case 0:
				runtime = getRuntimeA().getMillis();
				break;
			case 1:
				runtime = getRuntimeB().getMillis();
				break;
			case 2:
				runtime = getRuntimeC().getMillis();
				break;
			case 3:
				runtime = getRuntimeD().getMillis();
				break;
			case 4:
				runtime = getRuntimeE().getMillis();
				break;
			case 5:
				runtime = getRuntimeF().getMillis();
				break;
			case 6:
				runtime = getRuntimeG().getMillis();
				break;
			case 7:
				runtime = getRuntimeH().getMillis();
				break;
			case 8:
				runtime = getRuntimeI().getMillis();
				break;
			case 9:
				runtime = getRuntimeJ().getMillis();
				break;
		}
		return runtime;
	}

	boolean getOutValue(int o) {

		boolean out = false;
		switch (o) {
			case 0:
				out = getOutA().getValue();
				break;
			case 1:
				out = getOutB().getValue();
				break;
			case 2:
				out = getOutC().getValue();
				break;
			case 3:
				out = getOutD().getValue();
				break;
			case 4:
				out = getOutE().getValue();
				break;
			case 5:
				out = getOutF().getValue();
				break;
			case 6:
				out = getOutG().getValue();
				break;
			case 7:
				out = getOutH().getValue();
				break;
			case 8:
				out = getOutI().getValue();
				break;
			case 9:
				out = getOutJ().getValue();
				break;
		}
		return out;
	}

	boolean getFeedbackValue(int o) {

		boolean fb = false;
		switch (o) {
			case 0:
				fb = getFeedbackA().getValue();
				break;
			case 1:
				fb = getFeedbackB().getValue();
				break;
			case 2:
				fb = getFeedbackC().getValue();
				break;
			case 3:
				fb = getFeedbackD().getValue();
				break;
			case 4:
				fb = getFeedbackE().getValue();
				break;
			case 5:
				fb = getFeedbackF().getValue();
				break;
			case 6:
				fb = getFeedbackG().getValue();
				break;
			case 7:
				fb = getFeedbackH().getValue();
				break;
			case 8:
				fb = getFeedbackI().getValue();
				break;
			case 9:
				fb = getFeedbackJ().getValue();
				break;
		}
		return fb;
	}

	boolean isRuntimeLinked(int o) {

		BLink links[] = null;
		switch (o) {

			case 0:
				links = this.getLinks(runtimeA);
				break;
			case 1:
				links = this.getLinks(runtimeB);
				break;
			case 2:
				links = this.getLinks(runtimeC);
				break;
			case 3:
				links = this.getLinks(runtimeD);
				break;
			case 4:
				links = this.getLinks(runtimeE);
				break;
			case 5:
				links = this.getLinks(runtimeF);
				break;
			case 6:
				links = this.getLinks(runtimeG);
				break;
			case 7:
				links = this.getLinks(runtimeH);
				break;
			case 8:
				links = this.getLinks(runtimeI);
				break;
			case 9:
				links = this.getLinks(runtimeJ);
				break;
		}
		// A runtime slot counts as linked when it has at least one link; the runtime value itself
		// is not checked.
		if (links == null) return false;

		boolean linked = false;
		if ( links.length != 0 ) linked = true;
		return linked;
	}

	void startOutput() {

		Arrays.sort(runtimeItems, new RuntimeItemComparator());
		// Turn on the Loads Starting with the Lead Loads
		boolean firstRun = false;
		for (int i = 0; i < numOutputs; i++) {

			int o = runtimeItems[i].getOutSlot();
			// Items are in ascending runtime order, so the first requiredLoads items are switched
			// on and all the others are switched off. With requiredLoads at 0 no lead is chosen,
			// and lastRotateTime and the countdown are left as they were.
			if ( i < getRequiredLoads() ) {

				getStatusOutput(o).setValue(true);

				// The first load switched on has the least runtime and becomes the lead; its
				// runtime is recorded so the accumulation since this rotation can be compared.
				if (!firstRun) {

					getLeadLoad().setValue( BDynamicEnum.make(o, BEnumRange.make( BRuntimeBalancerOutputEnum.TYPE ) ));
					firstRun = true;
					setLastRotateTime( BAbsTime.now() );
					setRuntimeRemainingUntilShift(getRotateInterval());
					setLeadRuntimeAtStart( BRelTime.make(getRuntime(o)) );
					startCountdownTimer();
				}
			} else {

				getStatusOutput(o).setValue(false);
			}
		}
		// Feedback is ignored until this timer fires, which gives the outputs just commanded time
		// to prove they are running.
		startFeedbackTimer();
		checkNextLoad();
	}

	void startLag(int n) {

		// n may exceed the number of outputs; the loop stops at the array length.
		Arrays.sort(runtimeItems, new RuntimeItemComparator());
		// 'n' Number of Loads to Start
		for (int i = 0; i < (n) && i < runtimeItems.length; i++) {

			getStatusOutput( runtimeItems[i].getOutSlot() ).setValue(true);

		}
		startFeedbackTimer();
		checkNextLoad();
	}

	void stopLag(int n) {

		// The descending order stops the running loads with the most runtime first.
		Arrays.sort(runtimeItems, new RuntimeItemComparatorDesc());
		//  'n' Number of Loads to Stop
		for (int i = 0; i < (n) && i < runtimeItems.length; i++) {

			getStatusOutput( runtimeItems[i].getOutSlot() ).setValue(false);
		}
		// Unlike startLag, stopping loads does not restart the feedback timer.
		checkNextLoad();
	}

	void updateRequiredLoads() {

		// Only the difference is applied. For example, going from 1 to 3 starts the 2 stopped
		// loads with the least runtime, and going from 3 to 1 stops the 2 running loads with the
		// most runtime, so the loads already running are not reshuffled.
		if ( getRequiredLoads() > lastRequiredLoads) {

			// Need to Start More Loads
			getOffRuntimes();
			startLag( getRequiredLoads() - lastRequiredLoads );
		} else if ( getRequiredLoads() < lastRequiredLoads) {

			// Need to Stop Loads
			getOnRuntimes();
			stopLag( lastRequiredLoads - getRequiredLoads() );
		}
		lastRequiredLoads = getRequiredLoads();
	}

	BStatusBoolean getStatusOutput(int o) {

		// Ordinals below 0 map to outA and those above 9 map to outJ, so callers always get a slot
		// back.
		switch (o) {
			case 0:
				return getOutA();
			case 1:
				return getOutB();
			case 2:
				return getOutC();
			case 3:
				return getOutD();
			case 4:
				return getOutE();
			case 5:
				return getOutF();
			case 6:
				return getOutG();
			case 7:
				return getOutH();
			case 8:
				return getOutI();
			case 9:
				return getOutJ();
			default:
				if ( o < 0 ) return getOutA();
				 else return getOutJ();
		}
	}

	void stopOutput() {

		for (int i = 0; i < numOutputs; i++) {

			getStatusOutput(i).setValue(false);
		}
		checkNextLoad();
		// The countdown is stopped and the remaining time is zeroed whenever all outputs are off.
		if ( countdownTicket != null ) countdownTicket.cancel();
		setRuntimeRemainingUntilShift( BRelTime.make(0L) );
	}

	void checkNextLoad() {

		// The next load is the stopped load with the least runtime
		getOffRuntimes();
		Arrays.sort(runtimeItems, new RuntimeItemComparator());
		// runtimeItems is shared scratch space that each fill and sort overwrites and reorders, so
		// after a sort the array index no longer equals the output slot; always go through
		// getOutSlot.
		int leastRuntimeItem = runtimeItems[0].getOutSlot();

		setNextLoad( getStatusOutput(leastRuntimeItem).getDisplayName(null) );
		// runtimeItems is refilled here because the sort above reordered it and filled it with the
		// stopped-load view; the lead check needs every eligible load.
		getRuntimes();
		Arrays.sort(runtimeItems, new RuntimeItemComparator());
		// The lead stays lead only if it will still have the least runtime at the next shift
		for (int i = 0; i < runtimeItems.length; i++) {

			int leastRuntimeItem1 = runtimeItems[i].getOutSlot();
			// The lead keeps the lead only if its runtime plus the time left until the shift stays
			// below the runtime of the next item in this order. For example, lead A at 100 h with
			// 20 h left and next load B at 130 h gives 120 < 130, so A stays; if B were at 110 h,
			// the stopped load with the least runtime becomes the next lead instead.
			if ( leastRuntimeItem1 == getLeadLoad().getEnum().getOrdinal()
					&& ( getRuntime(leastRuntimeItem1) + getRuntimeRemainingUntilShift().getMillis() ) < getRuntime( runtimeItems[i+1].getOutSlot() ) ) {

				getNextLeadLoad().setValue(BDynamicEnum.make(leastRuntimeItem1, BEnumRange.make( BRuntimeBalancerOutputEnum.TYPE )));
			} else {
				getNextLeadLoad().setValue(BDynamicEnum.make(leastRuntimeItem, BEnumRange.make( BRuntimeBalancerOutputEnum.TYPE )));
			}
			return;
		}
	}

	void startRotateTimer() {

		if (rotateTicket != null) rotateTicket.cancel();
		// A pending rotation is cancelled first, so only one rotate timer is ever outstanding.
		rotateTicket = Clock.schedule(this, getRotateInterval(), rotateTimerExpired, null);
	}

	void startFeedbackTimer() {

		// Rescheduling moves the feedback check back by the full delay from the latest start.
		if (feedbackTicket != null) feedbackTicket.cancel();
		feedbackTimerActive = true;
		feedbackTicket = Clock.schedule(this, getFeedbackDelay(), feedbackTimerExpired, null);
	}

	void startCountdownTimer() {

		if (countdownTicket != null) countdownTicket.cancel();
		// The remaining time until the shift is recalculated once a minute while loads run.
		countdownTicket = Clock.schedulePeriodically(this, BRelTime.makeMinutes(1), countdownTimerExpired, null);
	}

	void checkRunningStatus() {

		// Check if Loads Match the Schedule
		startedLoads = 0;
		runningLoads = 0;
		boolean foundFailure = false;
		for (int i = 0; i < numOutputs; i++) {

			BStatusBoolean statusOutput = getStatusOutput(i);
			boolean feedback = getFeedbackValue(i);

			// A load that is commanded on but reports no feedback is put in alarm and counted as
			// started but not running, so the required count is made up by starting other loads
			// below. For example, with 2 required, A on without feedback and B on with feedback,
			// runningLoads is 1 and one more stopped load is started while A stays on in alarm.
			if ( statusOutput.getValue() && !feedback) {

				statusOutput.setStatusInAlarm( true );
				foundFailure = true;
				startedLoads = startedLoads + 1;
			} else if ( statusOutput.getValue() && feedback) {

				statusOutput.setStatusInAlarm( false );
				startedLoads = startedLoads + 1;
				runningLoads = runningLoads + 1;
			} else {

				statusOutput.setStatusInAlarm( false );
			}
		}

		// If a Started Load Has No Feedback, Set Load Failed
		if ( foundFailure ) {
			getLoadFailed().setValue(true);
		} else {
			getLoadFailed().setValue(false);
		}

		// Start or Stop Loads to Meet the Required Loads
		if( runningLoads < getRequiredLoads() ){

			// Need More Running Loads
			getOffRuntimes();
			// startLag restarts the feedback timer, so the newly started loads are checked again
			// only after the feedback delay.
			startLag( getRequiredLoads() - runningLoads );
		} else if ( runningLoads > getRequiredLoads() ){

			// Need to Stop Loads
			getOnRuntimes();
			stopLag( runningLoads - getRequiredLoads() );
		}
	}

	/**
	 * Callback for the "disableOutput" action.
	 */
	public void doDisableOutput(BEnum parameter) {

		int ordinal = parameter.getEnum().getOrdinal();
		// Setting disabled status alone does not switch the output off; the load is skipped from
		// the next fill of runtimeItems onward.
		getStatusOutput(ordinal).setStatusDisabled(true);

		int loadBit = getLoadBit(ordinal);
		// The bit is stored in disabledLoads so that initNumberOutputs can restore the disabled
		// status later.
		setDisabledLoads(BDisabledLoadsBitString.make(getDisabledLoads().getBits() | loadBit));
	}

	/**
	 * Callback for the "enableOutput" action.
	 */
	public void doEnableOutput(BEnum parameter) {

		int ordinal = parameter.getEnum().getOrdinal();
		getStatusOutput( ordinal ).setStatusDisabled(false);

		int loadBit = getLoadBit(ordinal);
		// Clearing the bit with a complemented mask leaves the bits of the other loads unchanged.
		setDisabledLoads(BDisabledLoadsBitString.make(getDisabledLoads().getBits() & ~loadBit));
	}

	/**
	 * Callback for the "manualCmd" action.
	 */
	public void doManualCmd(BManualBalancerCmd parameter) {

		int ordinal = parameter.getOutput().getOrdinal();
		BStatusBoolean statusOutput = getStatusOutput(ordinal);

		// A true command disables the output and a false command enables it, the same as
		// disableOutput and enableOutput.
		if( parameter.getCommand() ){

			statusOutput.setStatusDisabled(true);

			int loadBit = getLoadBit(ordinal);
			setDisabledLoads(BDisabledLoadsBitString.make(getDisabledLoads().getBits() | loadBit));
		} else {

			statusOutput.setStatusDisabled(false);

			int loadBit = getLoadBit(ordinal);
			setDisabledLoads(BDisabledLoadsBitString.make(getDisabledLoads().getBits() & ~loadBit));
		}
	}

	/**
	 * The bit for ordinal n is 1 shifted left by n. For example, ordinal 4 gives 0x010, which is
	 * 16.
	 */
	private final int getLoadBit(int ordinal) {

		int retVal = -1;
		switch(ordinal) {
			case 0:
				retVal = 0x001;
				break;
			case 1:
				retVal = 0x002;
				break;
			case 2:
				retVal = 0x004;
				break;
			case 3:
				retVal = 0x008;
				break;
			case 4:
				retVal = 0x010;
				break;
			case 5:
				retVal = 0x020;
				break;
			case 6:
				retVal = 0x040;
				break;
			case 7:
				retVal = 0x080;
				break;
			case 8:
				retVal = 0x100;
				break;
			case 9:
				retVal = 0x200;
				break;
			default:
				break;
		}
		return retVal;
	}

	public BFacets getSlotFacets(Slot slot)
	{
		// Outputs use the boolean facets, the enable/disable actions use the output enum facets
		if (slot.getName().startsWith("out"))
		{
			return getFacets();
		}
		if (slot.getName() == "enableOutput" || slot.getName() == "disableOutput")
		{
			return getActionFacets();
		}
		return super.getSlotFacets(slot);
	}

	public BIcon getIcon() { return icon; }

	private void init()
	{
		feedbackTimerActive = false;
		wasOn = false;
	}

	public BRuntimeBalancer()
	{
		init();
	}

}
