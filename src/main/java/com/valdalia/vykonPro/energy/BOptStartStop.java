package com.valdalia.vykonPro.energy;

import com.valdalia.vykonPro.enums.BOssStopCalcModeEnum;

import java.text.DecimalFormat;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Optimizes the start and stop around the next schedule event. Every minute it predicts how many
 * minutes ahead of nextEventTime the space needs, and raises startTimeCommand or stopTimeCommand
 * at that time. With dynamicParameterAdjust on, it also tunes the per-degree rates from what it
 * observes afterwards.
 */
public class BOptStartStop
  extends BComponent
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off

  //region Property "stopCalcMode"

  /**
   * Slot for the {@code stopCalcMode} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#getStopCalcMode
   * @see com.valdalia.vykonPro.energy.BOptStartStop#setStopCalcMode
   */
  public static final Property stopCalcMode = newProperty(10, BDynamicEnum.make(0, BEnumRange.make(BOssStopCalcModeEnum.TYPE)), BFacets.makeEnum(BEnumRange.make(BOssStopCalcModeEnum.TYPE)));

  /**
   * Get the {@code stopCalcMode} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#stopCalcMode
   */
  public BEnum getStopCalcMode() { return (BEnum)get(stopCalcMode); }

  /**
   * Set the {@code stopCalcMode} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#stopCalcMode
   */
  public void setStopCalcMode(BEnum v) { set(stopCalcMode, v, null); }

  //endregion Property "stopCalcMode"

  //region Property "parameterResetTime"

  /**
   * Slot for the {@code parameterResetTime} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#getParameterResetTime
   * @see com.valdalia.vykonPro.energy.BOptStartStop#setParameterResetTime
   */
  public static final Property parameterResetTime = newProperty(10, BAbsTime.NULL, null);

  /**
   * Get the {@code parameterResetTime} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#parameterResetTime
   */
  public BAbsTime getParameterResetTime() { return (BAbsTime)get(parameterResetTime); }

  /**
   * Set the {@code parameterResetTime} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#parameterResetTime
   */
  public void setParameterResetTime(BAbsTime v) { set(parameterResetTime, v, null); }

  //endregion Property "parameterResetTime"

  //region Property "startEnable"

  /**
   * Slot for the {@code startEnable} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#getStartEnable
   * @see com.valdalia.vykonPro.energy.BOptStartStop#setStartEnable
   */
  public static final Property startEnable = newProperty(8, new BStatusBoolean(false), null);

  /**
   * Get the {@code startEnable} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#startEnable
   */
  public BStatusBoolean getStartEnable() { return (BStatusBoolean)get(startEnable); }

  /**
   * Set the {@code startEnable} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#startEnable
   */
  public void setStartEnable(BStatusBoolean v) { set(startEnable, v, null); }

  //endregion Property "startEnable"

  //region Property "stopEnable"

  /**
   * Slot for the {@code stopEnable} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#getStopEnable
   * @see com.valdalia.vykonPro.energy.BOptStartStop#setStopEnable
   */
  public static final Property stopEnable = newProperty(8, new BStatusBoolean(false), null);

  /**
   * Get the {@code stopEnable} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#stopEnable
   */
  public BStatusBoolean getStopEnable() { return (BStatusBoolean)get(stopEnable); }

  /**
   * Set the {@code stopEnable} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#stopEnable
   */
  public void setStopEnable(BStatusBoolean v) { set(stopEnable, v, null); }

  //endregion Property "stopEnable"

  //region Property "scheduleStatus"

  /**
   * Slot for the {@code scheduleStatus} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#getScheduleStatus
   * @see com.valdalia.vykonPro.energy.BOptStartStop#setScheduleStatus
   */
  public static final Property scheduleStatus = newProperty(10, new BStatusBoolean(false), null);

  /**
   * Get the {@code scheduleStatus} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#scheduleStatus
   */
  public BStatusBoolean getScheduleStatus() { return (BStatusBoolean)get(scheduleStatus); }

  /**
   * Set the {@code scheduleStatus} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#scheduleStatus
   */
  public void setScheduleStatus(BStatusBoolean v) { set(scheduleStatus, v, null); }

  //endregion Property "scheduleStatus"

  //region Property "nextEventTime"

  /**
   * Slot for the {@code nextEventTime} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#getNextEventTime
   * @see com.valdalia.vykonPro.energy.BOptStartStop#setNextEventTime
   */
  public static final Property nextEventTime = newProperty(10, BAbsTime.NULL, null);

  /**
   * Get the {@code nextEventTime} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#nextEventTime
   */
  public BAbsTime getNextEventTime() { return (BAbsTime)get(nextEventTime); }

  /**
   * Set the {@code nextEventTime} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#nextEventTime
   */
  public void setNextEventTime(BAbsTime v) { set(nextEventTime, v, null); }

  //endregion Property "nextEventTime"

  //region Property "nextEventValue"

  /**
   * Slot for the {@code nextEventValue} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#getNextEventValue
   * @see com.valdalia.vykonPro.energy.BOptStartStop#setNextEventValue
   */
  public static final Property nextEventValue = newProperty(10, new BStatusBoolean(false), null);

  /**
   * Get the {@code nextEventValue} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#nextEventValue
   */
  public BStatusBoolean getNextEventValue() { return (BStatusBoolean)get(nextEventValue); }

  /**
   * Set the {@code nextEventValue} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#nextEventValue
   */
  public void setNextEventValue(BStatusBoolean v) { set(nextEventValue, v, null); }

  //endregion Property "nextEventValue"

  //region Property "outsideTemp"

  /**
   * Slot for the {@code outsideTemp} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#getOutsideTemp
   * @see com.valdalia.vykonPro.energy.BOptStartStop#setOutsideTemp
   */
  public static final Property outsideTemp = newProperty(10, new BStatusNumeric(), null);

  /**
   * Get the {@code outsideTemp} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#outsideTemp
   */
  public BStatusNumeric getOutsideTemp() { return (BStatusNumeric)get(outsideTemp); }

  /**
   * Set the {@code outsideTemp} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#outsideTemp
   */
  public void setOutsideTemp(BStatusNumeric v) { set(outsideTemp, v, null); }

  //endregion Property "outsideTemp"

  //region Property "spaceTemp"

  /**
   * Slot for the {@code spaceTemp} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#getSpaceTemp
   * @see com.valdalia.vykonPro.energy.BOptStartStop#setSpaceTemp
   */
  public static final Property spaceTemp = newProperty(10, new BStatusNumeric(), null);

  /**
   * Get the {@code spaceTemp} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#spaceTemp
   */
  public BStatusNumeric getSpaceTemp() { return (BStatusNumeric)get(spaceTemp); }

  /**
   * Set the {@code spaceTemp} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#spaceTemp
   */
  public void setSpaceTemp(BStatusNumeric v) { set(spaceTemp, v, null); }

  //endregion Property "spaceTemp"

  //region Property "startTimeCommand"

  /**
   * Slot for the {@code startTimeCommand} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#getStartTimeCommand
   * @see com.valdalia.vykonPro.energy.BOptStartStop#setStartTimeCommand
   */
  public static final Property startTimeCommand = newProperty(75, new BStatusBoolean(false, BStatus.nullStatus), null);

  /**
   * Get the {@code startTimeCommand} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#startTimeCommand
   */
  public BStatusBoolean getStartTimeCommand() { return (BStatusBoolean)get(startTimeCommand); }

  /**
   * Set the {@code startTimeCommand} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#startTimeCommand
   */
  public void setStartTimeCommand(BStatusBoolean v) { set(startTimeCommand, v, null); }

  //endregion Property "startTimeCommand"

  //region Property "stopTimeCommand"

  /**
   * Slot for the {@code stopTimeCommand} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#getStopTimeCommand
   * @see com.valdalia.vykonPro.energy.BOptStartStop#setStopTimeCommand
   */
  public static final Property stopTimeCommand = newProperty(75, new BStatusBoolean(false, BStatus.nullStatus), null);

  /**
   * Get the {@code stopTimeCommand} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#stopTimeCommand
   */
  public BStatusBoolean getStopTimeCommand() { return (BStatusBoolean)get(stopTimeCommand); }

  /**
   * Set the {@code stopTimeCommand} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#stopTimeCommand
   */
  public void setStopTimeCommand(BStatusBoolean v) { set(stopTimeCommand, v, null); }

  //endregion Property "stopTimeCommand"

  //region Property "message"

  /**
   * Slot for the {@code message} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#getMessage
   * @see com.valdalia.vykonPro.energy.BOptStartStop#setMessage
   */
  public static final Property message = newProperty(11, new BStatusString(""), null);

  /**
   * Get the {@code message} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#message
   */
  public BStatusString getMessage() { return (BStatusString)get(message); }

  /**
   * Set the {@code message} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#message
   */
  public void setMessage(BStatusString v) { set(message, v, null); }

  //endregion Property "message"

  //region Property "upperComfortLimit"

  /**
   * Slot for the {@code upperComfortLimit} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#getUpperComfortLimit
   * @see com.valdalia.vykonPro.energy.BOptStartStop#setUpperComfortLimit
   */
  public static final Property upperComfortLimit = newProperty(0, 77F, null);

  /**
   * Get the {@code upperComfortLimit} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#upperComfortLimit
   */
  public float getUpperComfortLimit() { return getFloat(upperComfortLimit); }

  /**
   * Set the {@code upperComfortLimit} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#upperComfortLimit
   */
  public void setUpperComfortLimit(float v) { setFloat(upperComfortLimit, v, null); }

  //endregion Property "upperComfortLimit"

  //region Property "lowerComfortLimit"

  /**
   * Slot for the {@code lowerComfortLimit} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#getLowerComfortLimit
   * @see com.valdalia.vykonPro.energy.BOptStartStop#setLowerComfortLimit
   */
  public static final Property lowerComfortLimit = newProperty(0, 68F, null);

  /**
   * Get the {@code lowerComfortLimit} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#lowerComfortLimit
   */
  public float getLowerComfortLimit() { return getFloat(lowerComfortLimit); }

  /**
   * Set the {@code lowerComfortLimit} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#lowerComfortLimit
   */
  public void setLowerComfortLimit(float v) { setFloat(lowerComfortLimit, v, null); }

  //endregion Property "lowerComfortLimit"

  //region Property "comfortDeadband"

  /**
   * Slot for the {@code comfortDeadband} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#getComfortDeadband
   * @see com.valdalia.vykonPro.energy.BOptStartStop#setComfortDeadband
   */
  public static final Property comfortDeadband = newProperty(0, 2.0F, null);

  /**
   * Get the {@code comfortDeadband} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#comfortDeadband
   */
  public float getComfortDeadband() { return getFloat(comfortDeadband); }

  /**
   * Set the {@code comfortDeadband} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#comfortDeadband
   */
  public void setComfortDeadband(float v) { setFloat(comfortDeadband, v, null); }

  //endregion Property "comfortDeadband"

  //region Property "dynamicParameterAdjust"

  /**
   * Slot for the {@code dynamicParameterAdjust} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#getDynamicParameterAdjust
   * @see com.valdalia.vykonPro.energy.BOptStartStop#setDynamicParameterAdjust
   */
  public static final Property dynamicParameterAdjust = newProperty(0, true, null);

  /**
   * Get the {@code dynamicParameterAdjust} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#dynamicParameterAdjust
   */
  public boolean getDynamicParameterAdjust() { return getBoolean(dynamicParameterAdjust); }

  /**
   * Set the {@code dynamicParameterAdjust} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#dynamicParameterAdjust
   */
  public void setDynamicParameterAdjust(boolean v) { setBoolean(dynamicParameterAdjust, v, null); }

  //endregion Property "dynamicParameterAdjust"

  //region Property "oldParameterMultiplier"

  /**
   * Slot for the {@code oldParameterMultiplier} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#getOldParameterMultiplier
   * @see com.valdalia.vykonPro.energy.BOptStartStop#setOldParameterMultiplier
   */
  public static final Property oldParameterMultiplier = newProperty(0, 2, null);

  /**
   * Get the {@code oldParameterMultiplier} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#oldParameterMultiplier
   */
  public int getOldParameterMultiplier() { return getInt(oldParameterMultiplier); }

  /**
   * Set the {@code oldParameterMultiplier} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#oldParameterMultiplier
   */
  public void setOldParameterMultiplier(int v) { setInt(oldParameterMultiplier, v, null); }

  //endregion Property "oldParameterMultiplier"

  //region Property "earliestStopTime"

  /**
   * Slot for the {@code earliestStopTime} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#getEarliestStopTime
   * @see com.valdalia.vykonPro.energy.BOptStartStop#setEarliestStopTime
   */
  public static final Property earliestStopTime = newProperty(0, BTime.make(16,0,0), null);

  /**
   * Get the {@code earliestStopTime} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#earliestStopTime
   */
  public BTime getEarliestStopTime() { return (BTime)get(earliestStopTime); }

  /**
   * Set the {@code earliestStopTime} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#earliestStopTime
   */
  public void setEarliestStopTime(BTime v) { set(earliestStopTime, v, null); }

  //endregion Property "earliestStopTime"

  //region Property "startLimitMode"

  /**
   * Slot for the {@code startLimitMode} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#getStartLimitMode
   * @see com.valdalia.vykonPro.energy.BOptStartStop#setStartLimitMode
   */
  public static final Property startLimitMode = newProperty(0, false, BFacets.makeBoolean("use hours", "use time"));

  /**
   * Get the {@code startLimitMode} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#startLimitMode
   */
  public boolean getStartLimitMode() { return getBoolean(startLimitMode); }

  /**
   * Set the {@code startLimitMode} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#startLimitMode
   */
  public void setStartLimitMode(boolean v) { setBoolean(startLimitMode, v, null); }

  //endregion Property "startLimitMode"

  //region Property "earliestStartTime"

  /**
   * Slot for the {@code earliestStartTime} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#getEarliestStartTime
   * @see com.valdalia.vykonPro.energy.BOptStartStop#setEarliestStartTime
   */
  public static final Property earliestStartTime = newProperty(0, BTime.make(2,0,0), null);

  /**
   * Get the {@code earliestStartTime} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#earliestStartTime
   */
  public BTime getEarliestStartTime() { return (BTime)get(earliestStartTime); }

  /**
   * Set the {@code earliestStartTime} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#earliestStartTime
   */
  public void setEarliestStartTime(BTime v) { set(earliestStartTime, v, null); }

  //endregion Property "earliestStartTime"

  //region Property "maxEarliestStartHours"

  /**
   * Slot for the {@code maxEarliestStartHours} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#getMaxEarliestStartHours
   * @see com.valdalia.vykonPro.energy.BOptStartStop#setMaxEarliestStartHours
   */
  public static final Property maxEarliestStartHours = newProperty(0, BRelTime.makeHours(2), BFacets.make("showSeconds", BBoolean.make(false), "min", BRelTime.make(0L)));

  /**
   * Get the {@code maxEarliestStartHours} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#maxEarliestStartHours
   */
  public BRelTime getMaxEarliestStartHours() { return (BRelTime)get(maxEarliestStartHours); }

  /**
   * Set the {@code maxEarliestStartHours} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#maxEarliestStartHours
   */
  public void setMaxEarliestStartHours(BRelTime v) { set(maxEarliestStartHours, v, null); }

  //endregion Property "maxEarliestStartHours"

  //region Property "drifttimePerDegreeCooling"

  /**
   * Slot for the {@code drifttimePerDegreeCooling} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#getDrifttimePerDegreeCooling
   * @see com.valdalia.vykonPro.energy.BOptStartStop#setDrifttimePerDegreeCooling
   */
  public static final Property drifttimePerDegreeCooling = newProperty(0, 10.0F, null);

  /**
   * Get the {@code drifttimePerDegreeCooling} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#drifttimePerDegreeCooling
   */
  public float getDrifttimePerDegreeCooling() { return getFloat(drifttimePerDegreeCooling); }

  /**
   * Set the {@code drifttimePerDegreeCooling} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#drifttimePerDegreeCooling
   */
  public void setDrifttimePerDegreeCooling(float v) { setFloat(drifttimePerDegreeCooling, v, null); }

  //endregion Property "drifttimePerDegreeCooling"

  //region Property "drifttimePerDegreeHeating"

  /**
   * Slot for the {@code drifttimePerDegreeHeating} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#getDrifttimePerDegreeHeating
   * @see com.valdalia.vykonPro.energy.BOptStartStop#setDrifttimePerDegreeHeating
   */
  public static final Property drifttimePerDegreeHeating = newProperty(0, 10.0F, null);

  /**
   * Get the {@code drifttimePerDegreeHeating} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#drifttimePerDegreeHeating
   */
  public float getDrifttimePerDegreeHeating() { return getFloat(drifttimePerDegreeHeating); }

  /**
   * Set the {@code drifttimePerDegreeHeating} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#drifttimePerDegreeHeating
   */
  public void setDrifttimePerDegreeHeating(float v) { setFloat(drifttimePerDegreeHeating, v, null); }

  //endregion Property "drifttimePerDegreeHeating"

  //region Property "runtimePerDegreeCooling"

  /**
   * Slot for the {@code runtimePerDegreeCooling} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#getRuntimePerDegreeCooling
   * @see com.valdalia.vykonPro.energy.BOptStartStop#setRuntimePerDegreeCooling
   */
  public static final Property runtimePerDegreeCooling = newProperty(0, 10.0F, null);

  /**
   * Get the {@code runtimePerDegreeCooling} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#runtimePerDegreeCooling
   */
  public float getRuntimePerDegreeCooling() { return getFloat(runtimePerDegreeCooling); }

  /**
   * Set the {@code runtimePerDegreeCooling} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#runtimePerDegreeCooling
   */
  public void setRuntimePerDegreeCooling(float v) { setFloat(runtimePerDegreeCooling, v, null); }

  //endregion Property "runtimePerDegreeCooling"

  //region Property "runtimePerDegreeHeating"

  /**
   * Slot for the {@code runtimePerDegreeHeating} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#getRuntimePerDegreeHeating
   * @see com.valdalia.vykonPro.energy.BOptStartStop#setRuntimePerDegreeHeating
   */
  public static final Property runtimePerDegreeHeating = newProperty(0, 10.0F, null);

  /**
   * Get the {@code runtimePerDegreeHeating} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#runtimePerDegreeHeating
   */
  public float getRuntimePerDegreeHeating() { return getFloat(runtimePerDegreeHeating); }

  /**
   * Set the {@code runtimePerDegreeHeating} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#runtimePerDegreeHeating
   */
  public void setRuntimePerDegreeHeating(float v) { setFloat(runtimePerDegreeHeating, v, null); }

  //endregion Property "runtimePerDegreeHeating"

  //region Property "lastStartTime"

  /**
   * Slot for the {@code lastStartTime} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#getLastStartTime
   * @see com.valdalia.vykonPro.energy.BOptStartStop#setLastStartTime
   */
  public static final Property lastStartTime = newProperty(3, BAbsTime.NULL, null);

  /**
   * Get the {@code lastStartTime} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#lastStartTime
   */
  public BAbsTime getLastStartTime() { return (BAbsTime)get(lastStartTime); }

  /**
   * Set the {@code lastStartTime} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#lastStartTime
   */
  public void setLastStartTime(BAbsTime v) { set(lastStartTime, v, null); }

  //endregion Property "lastStartTime"

  //region Property "lastStopTime"

  /**
   * Slot for the {@code lastStopTime} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#getLastStopTime
   * @see com.valdalia.vykonPro.energy.BOptStartStop#setLastStopTime
   */
  public static final Property lastStopTime = newProperty(3, BAbsTime.NULL, null);

  /**
   * Get the {@code lastStopTime} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#lastStopTime
   */
  public BAbsTime getLastStopTime() { return (BAbsTime)get(lastStopTime); }

  /**
   * Set the {@code lastStopTime} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#lastStopTime
   */
  public void setLastStopTime(BAbsTime v) { set(lastStopTime, v, null); }

  //endregion Property "lastStopTime"

  //region Property "outsideTempAtBeginning"

  /**
   * Slot for the {@code outsideTempAtBeginning} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#getOutsideTempAtBeginning
   * @see com.valdalia.vykonPro.energy.BOptStartStop#setOutsideTempAtBeginning
   */
  public static final Property outsideTempAtBeginning = newProperty(3, new BStatusNumeric(), null);

  /**
   * Get the {@code outsideTempAtBeginning} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#outsideTempAtBeginning
   */
  public BStatusNumeric getOutsideTempAtBeginning() { return (BStatusNumeric)get(outsideTempAtBeginning); }

  /**
   * Set the {@code outsideTempAtBeginning} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#outsideTempAtBeginning
   */
  public void setOutsideTempAtBeginning(BStatusNumeric v) { set(outsideTempAtBeginning, v, null); }

  //endregion Property "outsideTempAtBeginning"

  //region Property "spaceTempAtBeginning"

  /**
   * Slot for the {@code spaceTempAtBeginning} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#getSpaceTempAtBeginning
   * @see com.valdalia.vykonPro.energy.BOptStartStop#setSpaceTempAtBeginning
   */
  public static final Property spaceTempAtBeginning = newProperty(3, new BStatusNumeric(), null);

  /**
   * Get the {@code spaceTempAtBeginning} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#spaceTempAtBeginning
   */
  public BStatusNumeric getSpaceTempAtBeginning() { return (BStatusNumeric)get(spaceTempAtBeginning); }

  /**
   * Set the {@code spaceTempAtBeginning} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#spaceTempAtBeginning
   */
  public void setSpaceTempAtBeginning(BStatusNumeric v) { set(spaceTempAtBeginning, v, null); }

  //endregion Property "spaceTempAtBeginning"

  //region Property "calculatedCommandTime"

  /**
   * Slot for the {@code calculatedCommandTime} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#getCalculatedCommandTime
   * @see com.valdalia.vykonPro.energy.BOptStartStop#setCalculatedCommandTime
   */
  public static final Property calculatedCommandTime = newProperty(71, BTime.DEFAULT, null);

  /**
   * Get the {@code calculatedCommandTime} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#calculatedCommandTime
   */
  public BTime getCalculatedCommandTime() { return (BTime)get(calculatedCommandTime); }

  /**
   * Set the {@code calculatedCommandTime} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#calculatedCommandTime
   */
  public void setCalculatedCommandTime(BTime v) { set(calculatedCommandTime, v, null); }

  //endregion Property "calculatedCommandTime"

  //region Property "calculatedStartTime"

  /**
   * Slot for the {@code calculatedStartTime} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#getCalculatedStartTime
   * @see com.valdalia.vykonPro.energy.BOptStartStop#setCalculatedStartTime
   */
  public static final Property calculatedStartTime = newProperty(67, BTime.DEFAULT, null);

  /**
   * Get the {@code calculatedStartTime} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#calculatedStartTime
   */
  public BTime getCalculatedStartTime() { return (BTime)get(calculatedStartTime); }

  /**
   * Set the {@code calculatedStartTime} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#calculatedStartTime
   */
  public void setCalculatedStartTime(BTime v) { set(calculatedStartTime, v, null); }

  //endregion Property "calculatedStartTime"

  //region Property "calculatedStopTime"

  /**
   * Slot for the {@code calculatedStopTime} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#getCalculatedStopTime
   * @see com.valdalia.vykonPro.energy.BOptStartStop#setCalculatedStopTime
   */
  public static final Property calculatedStopTime = newProperty(67, BTime.DEFAULT, null);

  /**
   * Get the {@code calculatedStopTime} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#calculatedStopTime
   */
  public BTime getCalculatedStopTime() { return (BTime)get(calculatedStopTime); }

  /**
   * Set the {@code calculatedStopTime} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#calculatedStopTime
   */
  public void setCalculatedStopTime(BTime v) { set(calculatedStopTime, v, null); }

  //endregion Property "calculatedStopTime"

  //region Property "comfortAlarm"

  /**
   * Slot for the {@code comfortAlarm} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#getComfortAlarm
   * @see com.valdalia.vykonPro.energy.BOptStartStop#setComfortAlarm
   */
  public static final Property comfortAlarm = newProperty(67, new BStatusBoolean(false), BFacets.makeBoolean("alarm", "normal"));

  /**
   * Get the {@code comfortAlarm} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#comfortAlarm
   */
  public BStatusBoolean getComfortAlarm() { return (BStatusBoolean)get(comfortAlarm); }

  /**
   * Set the {@code comfortAlarm} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#comfortAlarm
   */
  public void setComfortAlarm(BStatusBoolean v) { set(comfortAlarm, v, null); }

  //endregion Property "comfortAlarm"

  //region Property "programMode"

  /**
   * Slot for the {@code programMode} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#getProgramMode
   * @see com.valdalia.vykonPro.energy.BOptStartStop#setProgramMode
   */
  public static final Property programMode = newProperty(71, 0, null);

  /**
   * Get the {@code programMode} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#programMode
   */
  public int getProgramMode() { return getInt(programMode); }

  /**
   * Set the {@code programMode} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#programMode
   */
  public void setProgramMode(int v) { setInt(programMode, v, null); }

  //endregion Property "programMode"

  //region Property "mode"

  /**
   * Slot for the {@code mode} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#getMode
   * @see com.valdalia.vykonPro.energy.BOptStartStop#setMode
   */
  public static final Property mode = newProperty(67, new BStatusString(""), null);

  /**
   * Get the {@code mode} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#mode
   */
  public BStatusString getMode() { return (BStatusString)get(mode); }

  /**
   * Set the {@code mode} property.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#mode
   */
  public void setMode(BStatusString v) { set(mode, v, null); }

  //endregion Property "mode"

  //region Action "startTimeTrigger"

  /**
   * Slot for the {@code startTimeTrigger} action.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#startTimeTrigger()
   */
  public static final Action startTimeTrigger = newAction(4, null);

  /**
   * Invoke the {@code startTimeTrigger} action.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#startTimeTrigger
   */
  public void startTimeTrigger() { invoke(startTimeTrigger, null, null); }

  //endregion Action "startTimeTrigger"

  //region Action "stopTimeTrigger"

  /**
   * Slot for the {@code stopTimeTrigger} action.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#stopTimeTrigger()
   */
  public static final Action stopTimeTrigger = newAction(4, null);

  /**
   * Invoke the {@code stopTimeTrigger} action.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#stopTimeTrigger
   */
  public void stopTimeTrigger() { invoke(stopTimeTrigger, null, null); }

  //endregion Action "stopTimeTrigger"

  //region Action "calculate"

  /**
   * Slot for the {@code calculate} action.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#calculate()
   */
  public static final Action calculate = newAction(4, null);

  /**
   * Invoke the {@code calculate} action.
   * @see com.valdalia.vykonPro.energy.BOptStartStop#calculate
   */
  public void calculate() { invoke(calculate, null, null); }

  //endregion Action "calculate"

  //region Type

  @Override
  public Type getType() { return TYPE; }
//@formatter:on
  public static final Type TYPE = Sys.loadType(BOptStartStop.class);

  //endregion Type

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  ////////////////////////////////////////////////////////////////
  // Fields
  ////////////////////////////////////////////////////////////////

  private static final BIcon icon = BIcon.std("schedule.png");
  private static final boolean ACTIVE = true;
  private static final boolean INACTIVE = false;
  /**
   * START and STOP are the values written to the two command outputs. STOP is also written to
   * whichever command is inactive before its status is set null.
   */
  private static final boolean START = true;
  private static final boolean STOP = false;
  private static final boolean DISABLED = false;
  private static final boolean ENABLED = true;
  /**
   * In controlModeAtBeginning, HEATING (false) means the stop lead time came from the drift toward
   * the lower comfort limit.
   */
  private static final boolean HEATING = false;
  // one minute in milliseconds
  private static final long TIME_00_01 = 60000L;
  /**
   * In the CALCULATION states a command time is computed every pass. The IN_PROCESS states are
   * entered once that time is reached, and they hold until a calculation pass, a schedule input
   * change or a clock change moves programMode elsewhere.
   */
  private static final int NO_CALCULATION = 0x00;
  private static final int START_CALCULATION = 0x01;
  private static final int START_IN_PROCESS = 0x02;
  private static final int STOP_CALCULATION = 0x03;
  private static final int STOP_IN_PROCESS = 0x04;

  ////////////////////////////////////////////////////////////////
  // Actions
  ////////////////////////////////////////////////////////////////

  public void doStartTimeTrigger()
  {
  }

  public void doStopTimeTrigger()
  {
  }

  //region fields
  boolean controlModeAtBeginning;
  boolean analysisComplete;
  float observedMinutesPerDegree;
  float spaceTempChange;
  /**
   * leadTime is in whole minutes before nextEventTime.
   */
  int leadTime;
  int optimizedRuntimeMinutes;
  int lastProgramMode;
  BAbsTime now;
  BAbsTime lastResetTime;
  int lastMinute;
  /**
   * startDone latches after an optimized start so only one start fires per day. lastStartDay is
   * the day of year on which it fired.
   */
  boolean startDone;
  int lastStartDay;
  Clock.Ticket ticket;

  //endregion fields

  public BOptStartStop()
  {
    initialize();
  }

  //region formatting
  private final String formatNumeric(double d, String s)
  {
    // "#0.0" gives one decimal and at least one integer digit, so 72.46 becomes "72.5".
    final DecimalFormat df = new DecimalFormat(s);
    return df.format(d);
  }
  //endregion

  //region Action handlers
  //--------------------------------------------------------------------------------
  //  calculate
  //--------------------------------------------------------------------------------

  public void doCalculate()
  {
    // now is captured once per pass and used for the day check, the start day and the analysis
    // runtimes.
    now = Clock.time();

    if (this.getStartEnable().getValue() == DISABLED || now.getDayOfYear() != lastStartDay)
      //clear the start latch when disabled or on another day
      startDone = false;

    // Analysis runs first because it reads lastProgramMode, the mode left by the previous pass.
    // Calculation and control may then change programMode, and updateControlOutput writes both
    // commands from the final mode.
    performStartStopAnalysis();
    performStartStopCalculation();
    performStartStopControl();
    updateControlOutput();

    // Saved so the next pass's analysis can see which episode was in process.
    lastProgramMode = this.getProgramMode();
  }

  //endregion Action handlers

  //region event handlers
  //--------------------------------------------------------------------------------
  //  clockChanged
  //--------------------------------------------------------------------------------

  public void clockChanged(BRelTime oldTime)
  {
    // A clock change shifts wall time, so the minute schedule is rebuilt. Any start or stop in
    // process drops back to calculation so its command time is recomputed against the new clock.
    this.initClockTicket();

    // recalculate any start or stop in process
    if (this.getProgramMode() == STOP_IN_PROCESS)
    {
      this.setProgramMode(STOP_CALCULATION);
    }
    else if (this.getProgramMode() == START_IN_PROCESS)
    {
      this.setProgramMode(START_CALCULATION);
    }
  }

  private final void initClockTicket()
  {
    if (ticket != null)
    {
      ticket.cancel();
    }

    // Runs calculate every minute, first at 15 seconds past the next minute.
    ticket = Clock.schedulePeriodically(this, Clock.nextTopOfMinute().add(BRelTime.makeSeconds(15)), BRelTime.makeMinutes(1), this.calculate, null);
  }

  //--------------------------------------------------------------------------------
  //  changed
  //--------------------------------------------------------------------------------

  public void changed(Property property, Context context)
  {
    super.changed(property, context);

    if (!(Sys.atSteadyState() && this.isRunning()))
    {
      return;
    }

    // Any change to a tuning rate stamps parameterResetTime, including the changes the dynamic
    // adjustment makes itself.
    if (property.equals(drifttimePerDegreeCooling) ||
        property.equals(drifttimePerDegreeHeating) ||
        property.equals(runtimePerDegreeCooling) ||
        property.equals(runtimePerDegreeHeating))
    {
      this.setParameterResetTime(Clock.time());
    }

    // A schedule change invalidates a start or stop in process. Dropping back to the calculation
    // mode makes the next pass recompute the command time.
    if (property.equals(scheduleStatus) ||
        property.equals(nextEventTime) ||
        property.equals(nextEventValue))
    {
      //reevaluate the state since the above changed

      if (this.getProgramMode() == START_IN_PROCESS)
      {
        this.setProgramMode(START_CALCULATION);
      }
      else if (this.getProgramMode() == STOP_IN_PROCESS)
      {
        this.setProgramMode(STOP_CALCULATION);
      }
    }

    // mode mirrors programMode as text, and a value outside 0 to 4 leaves the text unchanged.
    if (property.equals(this.programMode))
    {
      switch (this.getProgramMode())
      {
        case NO_CALCULATION:
          this.getMode().setValue("No Calculation");
          break;
        case START_CALCULATION:
          this.getMode().setValue("Start Calculation");
          break;
        case START_IN_PROCESS:
          this.getMode().setValue("Start In Process");
          break;
        case STOP_CALCULATION:
          this.getMode().setValue("Stop Calculation");
          break;
        case STOP_IN_PROCESS:
          this.getMode().setValue("Stop In Process");
          break;
      }
    }
  }

  //endregion event handlers

  //region stopped
  //--------------------------------------------------------------------------------
  //  stopped
  //--------------------------------------------------------------------------------

  public void stopped() throws Exception
  {
    if (ticket != null)
    {
      ticket.cancel();
    }
    super.stopped();
  }

  //endregion stopped

  //region started
  //--------------------------------------------------------------------------------
  //  started
  //--------------------------------------------------------------------------------

  public void started() throws Exception
  {
    initClockTicket();
    super.started();

    if (!Sys.atSteadyState())
    {
      return;
    }
  }

  //endregion started

  //region InitJavaObjects
  //--------------------------------------------------------------------------------
  //  InitJavaObjects
  //--------------------------------------------------------------------------------

  private final void initialize()
  {
    //initial runtime state
    this.analysisComplete = false;
    this.observedMinutesPerDegree = 0.0F;
    this.spaceTempChange = 0.0F;
    this.leadTime = 0;
    this.optimizedRuntimeMinutes = 0;
    this.lastProgramMode = 0;
    this.now = BAbsTime.NULL;
    this.lastResetTime = BAbsTime.NULL;
    this.lastMinute = 0;
    this.lastStartDay = Clock.time().getDayOfYear();
    this.ticket = null;
  }

  //endregion InitJavaObjects

  //region Methods
  //--------------------------------------------------------------------------------
  //  PerformStartStopCalculation
  //--------------------------------------------------------------------------------

  private final void performStartStopCalculation()
  {
    // Only events on today's day of year are optimized, and the year is not compared.
    if (this.getNextEventTime().getDayOfYear() != now.getDayOfYear())
    {
      //next schedule run is not today. Optimized start cannot happen.
      this.setProgramMode(NO_CALCULATION);
    } //if not today's date, no calculation
    else if (this.getNextEventValue().getValue() == ACTIVE)
    {
      //next event value is ON. Therefore, it is a start calculation...
      performStartCalculation();
    } //endif next event value is ON
    else
    {
      //next event value is OFF. Therefore, it is a stop calculation.
      performStopCalculation();
    } //endelse next event valus is OFF
  }

  //--------------------------------------------------------------------------------
  //  performStartCalculation
  //--------------------------------------------------------------------------------

  private final void performStartCalculation()
  {
    // A start is computed only when start is enabled and the schedule is not yet active. Otherwise
    // the mode goes to NO_CALCULATION and leadTime keeps its last value. While a start is in
    // process, leadTime is also left as it was.
    if (this.getStartEnable().getValue() == ENABLED && this.getScheduleStatus().getValue() != ACTIVE)
    {
      //start optimized start calculations...
      if (startDone || !this.getSpaceTemp().getStatus().isValid())
      {
        //leadTime = 0 when already started or bad space temp
        leadTime = 0;
      }
      else
      {
        //check to see if a start calculation is in process. If so, skip this step.
        if (this.getProgramMode() != START_IN_PROCESS)
        {
          //set the mode
          this.setProgramMode(START_CALCULATION);

          //determine leadtime depending on variable leadTime
          if (this.getSpaceTemp().getValue() > this.getUpperComfortLimit())
          {
            //determine start time for a hot space
            leadTime = 1 + ((int)(this.getRuntimePerDegreeCooling() * (this.getSpaceTemp().getValue() - this.getUpperComfortLimit())));
          } //if space temp is greater than upper comfort limit
          else if (this.getSpaceTemp().getValue() < this.getLowerComfortLimit())
          {
            //determine start time for a cold space
            leadTime = 1 + ((int)(this.getRuntimePerDegreeHeating() * (this.getLowerComfortLimit() - this.getSpaceTemp().getValue())));
          } //else if space temp is less than lower comfort limit
          else
          {
            // Inside the comfort band no pre-start is needed. Outside it, one minute is added to
            // the truncated product, so a space just past a limit still gets a lead of 1. For
            // example, space 80, upper limit 77 and 10 minutes per degree give 1 + 30 = 31
            // minutes.
            leadTime = 0;
          } //else if space temp is in acceptable range
        }
      } //else if not already started and good space temp

      //cannot have a negative lead time
      if (leadTime < 0)
      {
        // A negative lead can only come from a negative rate setting.
        leadTime = 0;
      }
    } //if start is enabled
    else
    {
      //the lead time is kept as it is
      this.setProgramMode(NO_CALCULATION);
    }
  }

  //--------------------------------------------------------------------------------
  //  performStopCalculation
  //--------------------------------------------------------------------------------

  private final void performStopCalculation()
  {
    // Drift times are the minutes the space would take, at the set drift rates, to float from its
    // current temperature to the lower and to the upper comfort limit.
    int hotDriftTime;
    int coldDriftTime;

    //initialize lead time to zero
    leadTime = 0;

    // A stop is computed only when stop is enabled and the schedule is still active. Because
    // leadTime is already 0, an invalid space temp or a stop in process leaves it 0 and keeps
    // programMode as it was.
    if (this.getStopEnable().getValue() == ENABLED && this.getScheduleStatus().getValue() != INACTIVE)
    {
      //start the stop calculation
      if (this.getSpaceTemp().getStatus().isValid() && (this.getProgramMode() != STOP_IN_PROCESS))
      {
        this.setProgramMode(STOP_CALCULATION);

        //calculate predicted lead time using cold drift
        if (this.getSpaceTemp().getValue() > this.getLowerComfortLimit())
        {
          // For example, space 72, lower 68, upper 77 and drift rates of 10 give a cold drift of
          // 40 and a hot drift of 50.
          coldDriftTime = (int)(this.getDrifttimePerDegreeHeating() * (this.getSpaceTemp().getValue() - this.getLowerComfortLimit()));
        } //if space temp is greater than lower comfort limit
        else
        {
          coldDriftTime = 0;
        } //else space temp is at or below the lower comfort limit

        //calculate lead time using hot drift
        if (this.getSpaceTemp().getValue() < this.getUpperComfortLimit())
        {
          hotDriftTime = (int)(this.getDrifttimePerDegreeCooling() * (this.getUpperComfortLimit() - this.getSpaceTemp().getValue()));
        } //if space temp is less than upper comfort limit
        else
        {
          hotDriftTime = 0;
        } //else space temp is at or above the upper comfort limit

        //select drift mode
        switch (this.getStopCalcMode().getEnum().getOrdinal())
        {
          // Ordinal 0 takes the shorter drift (40 in the example), and a tie picks heating.
          // Ordinals other than 0 to 2 leave leadTime at 0 and controlModeAtBeginning unchanged.
          case 0:
            //shorter drift time wins
            leadTime = Math.min(coldDriftTime, hotDriftTime);
            if (leadTime == coldDriftTime)
            {
              controlModeAtBeginning = HEATING;
            }
            else
            {
              controlModeAtBeginning = !HEATING;
            }
            break;
          case 1:
            //cooling drift
            leadTime = hotDriftTime;
            controlModeAtBeginning = !HEATING;
            break;
          case 2:
            //heating drift
            leadTime = coldDriftTime;
            controlModeAtBeginning = HEATING;
            break;
        } //select stopCalcMode

        //ensure calculation is not negative
        if (leadTime < 0)
        {
          leadTime = 0;
        }
      } //if space temp is valid and a stop is not in process
    } //if stopEnable is ENABLED and not on unoccupied...
    else
    {
      this.setProgramMode(NO_CALCULATION);
    } //else mode is NO_CALCULATION
  }

  //--------------------------------------------------------------------------------
  //  performStartStopControl
  //--------------------------------------------------------------------------------

  private final void performStartStopControl()
  {
    BTime currentTime;

    if ((this.getProgramMode() == START_CALCULATION) || (this.getProgramMode() == STOP_CALCULATION))
    {
      //modify calculated time output properties by the appropriate startStopPoint property
      //start calculation
      if (this.getProgramMode() == START_CALCULATION)
      {
        // The command time is the event's time of day minus the lead, in milliseconds. For
        // example, event 08:00 with a 31 minute lead gives 07:29.
        long calcLeadTime = this.getNextEventTime().getTimeOfDayMillis() - (leadTime * TIME_00_01);

        // "use hours" limits a start to maxEarliestStartHours before the event and never before
        // midnight. For example, event 08:00, 2 hours and a 150 minute lead give 05:30, which is
        // raised to 06:00. "use time" instead raises any earlier result to earliestStartTime,
        // including a negative one from a lead longer than the time since midnight.
        if (this.getStartLimitMode())
        {
          //start limit mode is hours
          long maxEarlyStartLimit = this.getNextEventTime().getTimeOfDayMillis() - this.getMaxEarliestStartHours().getMillis();

          //check if max start time through hour interval is before midnight
          if (maxEarlyStartLimit < 0)
          {
            //ensure that might early start limit is midnight or after
            maxEarlyStartLimit = 0;
          }

          //is earliest start time property before or after max start time determined by schedule time and hour interval?
          if (calcLeadTime <= maxEarlyStartLimit)
          {
            //use the max start time as the earliest start time
            this.setCalculatedStartTime(BTime.make(BRelTime.make(maxEarlyStartLimit)));
            this.setCalculatedCommandTime(this.getCalculatedStartTime());
          }
          else
          {
            this.setCalculatedStartTime(BTime.make(BRelTime.make(this.getNextEventTime().getTimeOfDayMillis() - (leadTime * TIME_00_01))));
            this.setCalculatedCommandTime(this.getCalculatedStartTime());
          }
        } //if start limit mode is Hours
        else
        {
          //start limit mode is time
          if (calcLeadTime < this.getEarliestStartTime().getTimeOfDayMillis())
          {
            //use the earliestStartPoint as the earliest start time
            this.setCalculatedStartTime(this.getEarliestStartTime());
            this.setCalculatedCommandTime(this.getCalculatedStartTime());
          }
          else
          {
            this.setCalculatedStartTime(BTime.make(BRelTime.make(this.getNextEventTime().getTimeOfDayMillis() - (leadTime * TIME_00_01))));
            this.setCalculatedCommandTime(this.getCalculatedStartTime());
          }
        } //else start limit mode is clock time
      } //if start calculation

      //stop calculation
      if (this.getProgramMode() == STOP_CALCULATION)
      {
        // A stop is never commanded before earliestStopTime. For example, event 17:00 with a 40
        // minute lead gives 16:20, while a 90 minute lead gives 15:30, which becomes 16:00 with
        // the default.
        if (this.getNextEventTime().getTimeOfDayMillis() - (leadTime * TIME_00_01) < this.getEarliestStopTime().getTimeOfDayMillis())
        {
          //use the earliest stop time as the calculated stop time
          this.setCalculatedStopTime(this.getEarliestStopTime());
          this.setCalculatedCommandTime(this.getCalculatedStopTime());
        } //endif calculated stop time is less than earliest stop time property
        else
        {
          this.setCalculatedStopTime(BTime.make(BRelTime.make(this.getNextEventTime().getTimeOfDayMillis() - (leadTime * TIME_00_01))));
          this.setCalculatedCommandTime(this.getCalculatedStopTime());
        }
      } //if stop calculation

      //compare the transient present time to the calculated time to set the control mode
      currentTime = BTime.make(Clock.time());

      // Times are compared by time of day only. The command also fires once the event time itself
      // has passed, so a late calculation still triggers.
      if (currentTime.isAfter(this.getCalculatedCommandTime()) || currentTime.isAfter(BTime.make(this.getNextEventTime())))
      {
        //is the control mode START_CALCULATION?
        if (this.getProgramMode() == START_CALCULATION)
        {
          //time to start the pre-start!
          startDone = true;
          // Latching startDone and the day stops later passes today from computing another start
          // lead.
          lastStartDay = now.getDayOfYear();
          this.setProgramMode(START_IN_PROCESS);
          this.setLastStartTime(Clock.time());
          // The start time and the temperatures captured here are the baseline for the analysis on
          // later passes.
          this.getSpaceTempAtBeginning().setValue(this.getSpaceTemp().getValue());
          this.getOutsideTempAtBeginning().setValue(this.getOutsideTemp().getValue());
          this.startTimeTrigger();
          this.getMessage().setValue("Optimized start for " + this.getNextEventTime() +
                                     " schedule time.  Space temp is " + formatNumeric(this.getSpaceTemp().getValue(),
              "#0.0") + '.');
        }
        else
        {
          //time to start stop!
          this.setProgramMode(STOP_IN_PROCESS);
          this.setLastStopTime(Clock.time());
          this.getSpaceTempAtBeginning().setValue(this.getSpaceTemp().getValue());
          this.getOutsideTempAtBeginning().setValue(this.getOutsideTemp().getValue());
          this.stopTimeTrigger();
          this.getMessage().setValue("Optimized stop for " + this.getNextEventTime() +
                                     " schedule time.  Space temp is " + formatNumeric(this.getSpaceTemp().getValue(),
              "#0.0") + '.');
        }
      }
    } //if the mode is equal to START_CALCULATION or STOP_CALCULATION
    else
    {
      //Not performing an optimized start or optimized stop calculation...
      if (this.getNextEventValue().getValue())
      {
        //next event value is ON. Therefore, this calculation a start...
        this.setCalculatedCommandTime(this.getCalculatedStartTime());
      } //endif next event value is ON
      else
      {
        //next event value is OFF. Therefore, this calculation is a stop...
        this.setCalculatedCommandTime(this.getCalculatedStopTime());
      } //endelse next event value is OFF
    } //endelse not an optimized calculation
  }

  //--------------------------------------------------------------------------------
  //  UpdateControlOutput
  //--------------------------------------------------------------------------------

  private final void updateControlOutput()
  {
    if (this.getProgramMode() == START_IN_PROCESS)
    {
      // While a start is in process, only startTimeCommand has a valid status, and it carries
      // START.
      this.getStartTimeCommand().setValue(START);
      this.getStartTimeCommand().setStatusNull(false);
      this.getStopTimeCommand().setValue(STOP);
      this.getStopTimeCommand().setStatusNull(true);
    } //if mode is START_IN_PROCESS
    else if (this.getProgramMode() == STOP_IN_PROCESS)
    {
      // While a stop is in process, only stopTimeCommand has a valid status, and it carries STOP.
      this.getStopTimeCommand().setValue(STOP);
      this.getStopTimeCommand().setStatusNull(false);
      this.getStartTimeCommand().setValue(STOP);
      this.getStartTimeCommand().setStatusNull(true);
    } //else stop is in process
    else
    {
      this.getStopTimeCommand().setValue(STOP);
      this.getStopTimeCommand().setStatusNull(true);
      this.getStartTimeCommand().setValue(STOP);
      this.getStartTimeCommand().setStatusNull(true);
      // analysisComplete is cleared only when nothing is in process, which allows one analysis per
      // start or stop episode.
      analysisComplete = false;
    } //else opt start and stop not in process
  }

  private final void performStartStopAnalysis()
  {
    // Tuning is skipped when it is turned off, when it is already done for this episode, or when
    // the space temp is invalid.
    if (!this.getDynamicParameterAdjust() || analysisComplete || !this.getSpaceTemp().getStatus().isValid())
    {
      return;
    }

    // Because lastProgramMode comes from the previous pass, analysis begins one pass after
    // entering in process and repeats each pass until it completes.
    if (lastProgramMode == START_IN_PROCESS)
    {
      handleStartAnalysis();
    }
    else if (lastProgramMode == STOP_IN_PROCESS)
    {
      handleStopAnalysis();
    }
  }

  //--------------------------------------------------------------------------------
  //  Helper Functions for Optimized Start and Stop Analysis
  //--------------------------------------------------------------------------------

  private final void handleStartAnalysis()
  {
    if (isCoolingAnalysis())
    {
      // A cooling pre-start counts as finished once the space has cooled since the start and
      // either has reached the upper limit or the schedule has become active.
      if ((this.getSpaceTemp().getValue() < this.getSpaceTempAtBeginning().getValue()) &&
          ((this.getSpaceTemp().getValue() <= this.getUpperComfortLimit()) || (this.getScheduleStatus().getValue() == ACTIVE)))
      {
        //assume cooling...
        spaceTempChange = (float)(this.getSpaceTempAtBeginning().getValue() - this.getSpaceTemp().getValue());

        // spaceTempChange is above zero by the strict comparison, so the division below cannot be
        // by zero.
        optimizedRuntimeMinutes = this.getLastStartTime().delta(now).getMinutes();
        if (optimizedRuntimeMinutes < 0)
        {
          // A negative runtime returns here, which also skips the comfort alarm update.
          return;
        }

        // The rate moves toward the observed value, weighted by oldParameterMultiplier. For
        // example, old 10, multiplier 2 and 45 minutes for 3 degrees give an observed 15 and a new
        // value of (20 + 15) / 3 ≈ 11.67.
        observedMinutesPerDegree = (optimizedRuntimeMinutes / spaceTempChange);

        //modify the runtimePerDegreeCooling property based on the dynamic adjust parameters
        this.setRuntimePerDegreeCooling(((this.getRuntimePerDegreeCooling() * this.getOldParameterMultiplier()) +
                                         observedMinutesPerDegree) / (this.getOldParameterMultiplier() + 1));
        analysisComplete = true;
        this.getMessage().setValue("Optimized start analysis done at " + now + ".  Space temp is " +
                                   formatNumeric(this.getSpaceTemp().getValue(), "#0.0") + '.');
      }
    }
    else
    {
      // A heating pre-start counts as finished once the space has warmed since the start and
      // either has reached the lower limit or the schedule is active.
      if ((this.getSpaceTemp().getValue() > this.getSpaceTempAtBeginning().getValue()) &&
          ((this.getSpaceTemp().getValue() >= this.getLowerComfortLimit()) || (this.getScheduleStatus().getValue() == ACTIVE)))
      {
        spaceTempChange = (float)(this.getSpaceTemp().getValue() - this.getSpaceTempAtBeginning().getValue());

        optimizedRuntimeMinutes = this.getLastStartTime().delta(now).getMinutes();
        if (optimizedRuntimeMinutes < 0)
        {
          return;
        }

        observedMinutesPerDegree = (optimizedRuntimeMinutes / spaceTempChange);

        //modify the runtimePerDegree Heating property based on the dynamic adjust parameters
        this.setRuntimePerDegreeHeating(((this.getRuntimePerDegreeHeating() * this.getOldParameterMultiplier()) +
                                         observedMinutesPerDegree) / (this.getOldParameterMultiplier() + 1));

        analysisComplete = true;
        this.getMessage().setValue("Optimized start analysis done at " + now + ".  Space temp is " +
                                   formatNumeric(this.getSpaceTemp().getValue(), "#0.0") + '.');
      }
    }

    // The comfort alarm is updated only during start analysis, and the band is widened by the
    // deadband. With the defaults it alarms below 66 or above 79.
    final float hiBand = this.getUpperComfortLimit() + this.getComfortDeadband();
    final float lowBand = this.getLowerComfortLimit() - this.getComfortDeadband();
    if ((this.getSpaceTemp().getValue() < lowBand) || (this.getSpaceTemp().getValue() > hiBand))
    {
      this.getComfortAlarm().setValue(true);
    }
    else
    {
      this.getComfortAlarm().setValue(false);
    }
  }

  //--------------------------------------------------------------------------------
  //  isCoolingAnalysis
  //--------------------------------------------------------------------------------

  private final boolean isCoolingAnalysis()
  {
    boolean isCooling = false;

    // A starting temperature exactly at the upper limit is analysed as heating.
    if (this.getSpaceTempAtBeginning().getValue() > this.getUpperComfortLimit())
    {
      isCooling = true;
    }

    return isCooling;
  }

  //--------------------------------------------------------------------------------
  //  handleStopAnalysis
  //--------------------------------------------------------------------------------

  private final void handleStopAnalysis()
  {
    // A heating-drift stop counts as finished once the space has fallen since the stop and either
    // has reached the lower limit or the schedule is inactive.
    if (controlModeAtBeginning == HEATING)
    {
      if (!(this.getSpaceTemp().getValue() < this.getSpaceTempAtBeginning().getValue()) ||
          !((this.getSpaceTemp().getValue() <= this.getLowerComfortLimit()) || (this.getScheduleStatus().getValue() == INACTIVE)))
      {
        return;
      }

      // This is positive by the check above, so the division cannot be by zero.
      spaceTempChange = (float)this.getSpaceTempAtBeginning().getValue() - (float)this.getSpaceTemp().getValue();

      optimizedRuntimeMinutes = this.getLastStopTime().delta(Clock.time()).getMinutes();
      if (optimizedRuntimeMinutes < 0)
      {
        return;
      }

      observedMinutesPerDegree = (optimizedRuntimeMinutes / spaceTempChange);

      //modify the drifttimePerDegreeHeating property based on the dynamic adjust parameters
      this.setDrifttimePerDegreeHeating(((this.getDrifttimePerDegreeHeating() * this.getOldParameterMultiplier()) +
                                         observedMinutesPerDegree) / (this.getOldParameterMultiplier() + 1));

      this.getMessage().setValue("Optimized stop analysis done at " + now + ".  Space temp is " +
                                 formatNumeric(this.getSpaceTemp().getValue(), "#0.0") + '.');

      analysisComplete = true;
    }
    else
    {
      // A cooling-drift stop counts as finished once the space has risen since the stop and either
      // has reached the upper limit or the schedule is inactive.
      if (!(this.getSpaceTemp().getValue() > this.getSpaceTempAtBeginning().getValue()) ||
          !((this.getSpaceTemp().getValue() >= this.getUpperComfortLimit()) || (this.getScheduleStatus().getValue() == INACTIVE)))
      {
        return;
      }

      spaceTempChange = (float)this.getSpaceTemp().getValue() - (float)this.getSpaceTempAtBeginning().getValue();

      optimizedRuntimeMinutes = this.getLastStopTime().delta(now).getMinutes();
      if (optimizedRuntimeMinutes < 0)
      {
        return;
      }

      observedMinutesPerDegree = (optimizedRuntimeMinutes / spaceTempChange);

      //modify the drifttimePerDegreeCooling property based on the dynamic adjust parameters
      this.setDrifttimePerDegreeCooling(((this.getDrifttimePerDegreeCooling() * this.getOldParameterMultiplier()) +
                                         observedMinutesPerDegree) / (this.getOldParameterMultiplier() + 1));

      this.getMessage().setValue("Optimized stop analysis done at " + now + ".  Space temp is " +
                                 formatNumeric(this.getSpaceTemp().getValue(), "#0.0") + '.');

      analysisComplete = true;
    }
  }

  //endregion Methods

  //region BComponent overrides
  //--------------------------------------------------------------------------------
  //  BComponent overrides
  //--------------------------------------------------------------------------------

  public BIcon getIcon()
  {
    return icon;
  }

  public BFacets getSlotFacets(Slot slot)
  {
    return super.getSlotFacets(slot);
  }

  //endregion BComponent overrides
}
