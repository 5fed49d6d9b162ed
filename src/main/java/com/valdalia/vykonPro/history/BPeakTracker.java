package com.valdalia.vykonPro.history;

import com.valdalia.vykonPro.enums.BDateModeEnum;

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
 * This tracks the highest value of in for each of twelve periods, one slot per month, each with
 * the time it was reached. A period is either a calendar month or a billing cycle starting on
 * billingCycleStartDay. A clock ticket fires at each period boundary to sample the input and
 * schedule the next boundary.
 */
public class BPeakTracker extends BComponent {
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Property "enabled"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code enabled} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#getEnabled
   * @see com.valdalia.vykonPro.history.BPeakTracker#setEnabled
   */
  public static final Property enabled = newProperty(0, true, BFacets.makeBoolean("enabled", "disabled"));  
  
  /**
   * Get the {@code enabled} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#enabled
   */
  public boolean getEnabled() { return getBoolean(enabled); }
  
  /**
   * Set the {@code enabled} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#enabled
   */
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }  
 
  ////////////////////////////////////////////////////////////////
  // Property "facets"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code facets} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#getFacets
   * @see com.valdalia.vykonPro.history.BPeakTracker#setFacets
   */
  public static final Property facets = newProperty(0, BFacets.makeNumeric(), null);  
  
  /**
   * Get the {@code facets} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#facets
   */
  public BFacets getFacets() { return (BFacets)get(facets); }
  
  /**
   * Set the {@code facets} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#facets
   */
  public void setFacets(BFacets v) { set(facets, v, null); }  
  
  ////////////////////////////////////////////////////////////////
  // Property "dateMode"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code dateMode} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#getDateMode
   * @see com.valdalia.vykonPro.history.BPeakTracker#setDateMode
   */
  public static final Property dateMode = newProperty(256, BDynamicEnum.make(0, BEnumRange.make(BDateModeEnum.TYPE)), null);  
  
  /**
   * Get the {@code dateMode} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#dateMode
   */
  public BEnum getDateMode() { return (BEnum)get(dateMode); }
  
  /**
   * Set the {@code dateMode} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#dateMode
   */
  public void setDateMode(BEnum v) { set(dateMode, v, null); }  
  
  ////////////////////////////////////////////////////////////////
  // Property "billingCycleStartDay"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code billingCycleStartDay} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#getBillingCycleStartDay
   * @see com.valdalia.vykonPro.history.BPeakTracker#setBillingCycleStartDay
   */
  public static final Property billingCycleStartDay = newProperty(256, 1, BFacets.makeInt(null, 1, 28));  
  
  /**
   * Get the {@code billingCycleStartDay} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#billingCycleStartDay
   */
  public int getBillingCycleStartDay() { return getInt(billingCycleStartDay); }
  
  /**
   * Set the {@code billingCycleStartDay} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#billingCycleStartDay
   */
  public void setBillingCycleStartDay(int v) { setInt(billingCycleStartDay, v, null); }  
  
  ////////////////////////////////////////////////////////////////
  // Property "in"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code in} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#getIn
   * @see com.valdalia.vykonPro.history.BPeakTracker#setIn
   */
  public static final Property in = newProperty(10, new BStatusNumeric(), null);  
  
  /**
   * Get the {@code in} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#in
   */
  public BStatusNumeric getIn() { return (BStatusNumeric)get(in); }
  
  /**
   * Set the {@code in} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#in
   */
  public void setIn(BStatusNumeric v) { set(in, v, null); }  
  
  ////////////////////////////////////////////////////////////////
  // Property "lastReset"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code lastReset} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#getLastReset
   * @see com.valdalia.vykonPro.history.BPeakTracker#setLastReset
   */
  public static final Property lastReset = newProperty(9, BAbsTime.NULL, null);  
  
  /**
   * Get the {@code lastReset} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#lastReset
   */
  public BAbsTime getLastReset() { return (BAbsTime)get(lastReset); }
  
  /**
   * Set the {@code lastReset} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#lastReset
   */
  public void setLastReset(BAbsTime v) { set(lastReset, v, null); }  
  
  ////////////////////////////////////////////////////////////////
  // Property "januaryPeak"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code januaryPeak} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#getJanuaryPeak
   * @see com.valdalia.vykonPro.history.BPeakTracker#setJanuaryPeak
   */
  public static final Property januaryPeak = newProperty(9, new BStatusNumeric(), null);  
  
  /**
   * Get the {@code januaryPeak} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#januaryPeak
   */
  public BStatusNumeric getJanuaryPeak() { return (BStatusNumeric)get(januaryPeak); }
  
  /**
   * Set the {@code januaryPeak} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#januaryPeak
   */
  public void setJanuaryPeak(BStatusNumeric v) { set(januaryPeak, v, null); }  
  
  ////////////////////////////////////////////////////////////////
  // Property "januaryTimestamp"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code januaryTimestamp} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#getJanuaryTimestamp
   * @see com.valdalia.vykonPro.history.BPeakTracker#setJanuaryTimestamp
   */
  public static final Property januaryTimestamp = newProperty(1, BAbsTime.NULL, null);  
  
  /**
   * Get the {@code januaryTimestamp} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#januaryTimestamp
   */
  public BAbsTime getJanuaryTimestamp() { return (BAbsTime)get(januaryTimestamp); }
  
  /**
   * Set the {@code januaryTimestamp} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#januaryTimestamp
   */
  public void setJanuaryTimestamp(BAbsTime v) { set(januaryTimestamp, v, null); }  
  
  ////////////////////////////////////////////////////////////////
  // Property "februaryPeak"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code februaryPeak} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#getFebruaryPeak
   * @see com.valdalia.vykonPro.history.BPeakTracker#setFebruaryPeak
   */
  public static final Property februaryPeak = newProperty(9, new BStatusNumeric(), null);  
  
  /**
   * Get the {@code februaryPeak} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#februaryPeak
   */
  public BStatusNumeric getFebruaryPeak() { return (BStatusNumeric)get(februaryPeak); }
  
  /**
   * Set the {@code februaryPeak} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#februaryPeak
   */
  public void setFebruaryPeak(BStatusNumeric v) { set(februaryPeak, v, null); }  
  
  ////////////////////////////////////////////////////////////////
  // Property "februaryTimestamp"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code februaryTimestamp} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#getFebruaryTimestamp
   * @see com.valdalia.vykonPro.history.BPeakTracker#setFebruaryTimestamp
   */
  public static final Property februaryTimestamp = newProperty(1, BAbsTime.NULL, null);  
  
  /**
   * Get the {@code februaryTimestamp} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#februaryTimestamp
   */
  public BAbsTime getFebruaryTimestamp() { return (BAbsTime)get(februaryTimestamp); }
  
  /**
   * Set the {@code februaryTimestamp} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#februaryTimestamp
   */
  public void setFebruaryTimestamp(BAbsTime v) { set(februaryTimestamp, v, null); }  
  
  ////////////////////////////////////////////////////////////////
  // Property "marchPeak"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code marchPeak} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#getMarchPeak
   * @see com.valdalia.vykonPro.history.BPeakTracker#setMarchPeak
   */
  public static final Property marchPeak = newProperty(9, new BStatusNumeric(), null);  
  
  /**
   * Get the {@code marchPeak} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#marchPeak
   */
  public BStatusNumeric getMarchPeak() { return (BStatusNumeric)get(marchPeak); }
  
  /**
   * Set the {@code marchPeak} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#marchPeak
   */
  public void setMarchPeak(BStatusNumeric v) { set(marchPeak, v, null); }  
  
  ////////////////////////////////////////////////////////////////
  // Property "marchTimestamp"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code marchTimestamp} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#getMarchTimestamp
   * @see com.valdalia.vykonPro.history.BPeakTracker#setMarchTimestamp
   */
  public static final Property marchTimestamp = newProperty(1, BAbsTime.NULL, null);  
  
  /**
   * Get the {@code marchTimestamp} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#marchTimestamp
   */
  public BAbsTime getMarchTimestamp() { return (BAbsTime)get(marchTimestamp); }
  
  /**
   * Set the {@code marchTimestamp} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#marchTimestamp
   */
  public void setMarchTimestamp(BAbsTime v) { set(marchTimestamp, v, null); }  
  
  ////////////////////////////////////////////////////////////////
  // Property "aprilPeak"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code aprilPeak} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#getAprilPeak
   * @see com.valdalia.vykonPro.history.BPeakTracker#setAprilPeak
   */
  public static final Property aprilPeak = newProperty(9, new BStatusNumeric(), null);  
  
  /**
   * Get the {@code aprilPeak} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#aprilPeak
   */
  public BStatusNumeric getAprilPeak() { return (BStatusNumeric)get(aprilPeak); }
  
  /**
   * Set the {@code aprilPeak} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#aprilPeak
   */
  public void setAprilPeak(BStatusNumeric v) { set(aprilPeak, v, null); }  
  
  ////////////////////////////////////////////////////////////////
  // Property "aprilTimestamp"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code aprilTimestamp} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#getAprilTimestamp
   * @see com.valdalia.vykonPro.history.BPeakTracker#setAprilTimestamp
   */
  public static final Property aprilTimestamp = newProperty(1, BAbsTime.NULL, null);  
  
  /**
   * Get the {@code aprilTimestamp} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#aprilTimestamp
   */
  public BAbsTime getAprilTimestamp() { return (BAbsTime)get(aprilTimestamp); }
  
  /**
   * Set the {@code aprilTimestamp} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#aprilTimestamp
   */
  public void setAprilTimestamp(BAbsTime v) { set(aprilTimestamp, v, null); }  
  
  ////////////////////////////////////////////////////////////////
  // Property "mayPeak"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code mayPeak} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#getMayPeak
   * @see com.valdalia.vykonPro.history.BPeakTracker#setMayPeak
   */
  public static final Property mayPeak = newProperty(9, new BStatusNumeric(), null);  
  
  /**
   * Get the {@code mayPeak} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#mayPeak
   */
  public BStatusNumeric getMayPeak() { return (BStatusNumeric)get(mayPeak); }
  
  /**
   * Set the {@code mayPeak} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#mayPeak
   */
  public void setMayPeak(BStatusNumeric v) { set(mayPeak, v, null); }  
  
  ////////////////////////////////////////////////////////////////
  // Property "mayTimestamp"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code mayTimestamp} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#getMayTimestamp
   * @see com.valdalia.vykonPro.history.BPeakTracker#setMayTimestamp
   */
  public static final Property mayTimestamp = newProperty(1, BAbsTime.NULL, null);  
  
  /**
   * Get the {@code mayTimestamp} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#mayTimestamp
   */
  public BAbsTime getMayTimestamp() { return (BAbsTime)get(mayTimestamp); }
  
  /**
   * Set the {@code mayTimestamp} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#mayTimestamp
   */
  public void setMayTimestamp(BAbsTime v) { set(mayTimestamp, v, null); }  
  
  ////////////////////////////////////////////////////////////////
  // Property "junePeak"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code junePeak} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#getJunePeak
   * @see com.valdalia.vykonPro.history.BPeakTracker#setJunePeak
   */
  public static final Property junePeak = newProperty(9, new BStatusNumeric(), null);  
  
  /**
   * Get the {@code junePeak} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#junePeak
   */
  public BStatusNumeric getJunePeak() { return (BStatusNumeric)get(junePeak); }
  
  /**
   * Set the {@code junePeak} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#junePeak
   */
  public void setJunePeak(BStatusNumeric v) { set(junePeak, v, null); }  
  
  ////////////////////////////////////////////////////////////////
  // Property "juneTimestamp"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code juneTimestamp} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#getJuneTimestamp
   * @see com.valdalia.vykonPro.history.BPeakTracker#setJuneTimestamp
   */
  public static final Property juneTimestamp = newProperty(1, BAbsTime.NULL, null);  
  
  /**
   * Get the {@code juneTimestamp} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#juneTimestamp
   */
  public BAbsTime getJuneTimestamp() { return (BAbsTime)get(juneTimestamp); }
  
  /**
   * Set the {@code juneTimestamp} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#juneTimestamp
   */
  public void setJuneTimestamp(BAbsTime v) { set(juneTimestamp, v, null); }  
  
  ////////////////////////////////////////////////////////////////
  // Property "julyPeak"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code julyPeak} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#getJulyPeak
   * @see com.valdalia.vykonPro.history.BPeakTracker#setJulyPeak
   */
  public static final Property julyPeak = newProperty(9, new BStatusNumeric(), null);  
  
  /**
   * Get the {@code julyPeak} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#julyPeak
   */
  public BStatusNumeric getJulyPeak() { return (BStatusNumeric)get(julyPeak); }
  
  /**
   * Set the {@code julyPeak} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#julyPeak
   */
  public void setJulyPeak(BStatusNumeric v) { set(julyPeak, v, null); }  
  
  ////////////////////////////////////////////////////////////////
  // Property "julyTimestamp"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code julyTimestamp} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#getJulyTimestamp
   * @see com.valdalia.vykonPro.history.BPeakTracker#setJulyTimestamp
   */
  public static final Property julyTimestamp = newProperty(1, BAbsTime.NULL, null);  
  
  /**
   * Get the {@code julyTimestamp} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#julyTimestamp
   */
  public BAbsTime getJulyTimestamp() { return (BAbsTime)get(julyTimestamp); }
  
  /**
   * Set the {@code julyTimestamp} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#julyTimestamp
   */
  public void setJulyTimestamp(BAbsTime v) { set(julyTimestamp, v, null); }  
  
  ////////////////////////////////////////////////////////////////
  // Property "augustPeak"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code augustPeak} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#getAugustPeak
   * @see com.valdalia.vykonPro.history.BPeakTracker#setAugustPeak
   */
  public static final Property augustPeak = newProperty(9, new BStatusNumeric(), null);  
  
  /**
   * Get the {@code augustPeak} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#augustPeak
   */
  public BStatusNumeric getAugustPeak() { return (BStatusNumeric)get(augustPeak); }
  
  /**
   * Set the {@code augustPeak} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#augustPeak
   */
  public void setAugustPeak(BStatusNumeric v) { set(augustPeak, v, null); }  
  
  ////////////////////////////////////////////////////////////////
  // Property "augustTimestamp"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code augustTimestamp} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#getAugustTimestamp
   * @see com.valdalia.vykonPro.history.BPeakTracker#setAugustTimestamp
   */
  public static final Property augustTimestamp = newProperty(1, BAbsTime.NULL, null);  
  
  /**
   * Get the {@code augustTimestamp} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#augustTimestamp
   */
  public BAbsTime getAugustTimestamp() { return (BAbsTime)get(augustTimestamp); }
  
  /**
   * Set the {@code augustTimestamp} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#augustTimestamp
   */
  public void setAugustTimestamp(BAbsTime v) { set(augustTimestamp, v, null); }  
  
  ////////////////////////////////////////////////////////////////
  // Property "septemberPeak"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code septemberPeak} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#getSeptemberPeak
   * @see com.valdalia.vykonPro.history.BPeakTracker#setSeptemberPeak
   */
  public static final Property septemberPeak = newProperty(9, new BStatusNumeric(), null);  
  
  /**
   * Get the {@code septemberPeak} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#septemberPeak
   */
  public BStatusNumeric getSeptemberPeak() { return (BStatusNumeric)get(septemberPeak); }
  
  /**
   * Set the {@code septemberPeak} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#septemberPeak
   */
  public void setSeptemberPeak(BStatusNumeric v) { set(septemberPeak, v, null); }  
  
  ////////////////////////////////////////////////////////////////
  // Property "septemberTimestamp"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code septemberTimestamp} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#getSeptemberTimestamp
   * @see com.valdalia.vykonPro.history.BPeakTracker#setSeptemberTimestamp
   */
  public static final Property septemberTimestamp = newProperty(1, BAbsTime.NULL, null);  
  
  /**
   * Get the {@code septemberTimestamp} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#septemberTimestamp
   */
  public BAbsTime getSeptemberTimestamp() { return (BAbsTime)get(septemberTimestamp); }
  
  /**
   * Set the {@code septemberTimestamp} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#septemberTimestamp
   */
  public void setSeptemberTimestamp(BAbsTime v) { set(septemberTimestamp, v, null); }  
  
  ////////////////////////////////////////////////////////////////
  // Property "octoberPeak"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code octoberPeak} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#getOctoberPeak
   * @see com.valdalia.vykonPro.history.BPeakTracker#setOctoberPeak
   */
  public static final Property octoberPeak = newProperty(9, new BStatusNumeric(), null);  
  
  /**
   * Get the {@code octoberPeak} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#octoberPeak
   */
  public BStatusNumeric getOctoberPeak() { return (BStatusNumeric)get(octoberPeak); }
  
  /**
   * Set the {@code octoberPeak} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#octoberPeak
   */
  public void setOctoberPeak(BStatusNumeric v) { set(octoberPeak, v, null); }  
  
  ////////////////////////////////////////////////////////////////
  // Property "octoberTimestamp"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code octoberTimestamp} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#getOctoberTimestamp
   * @see com.valdalia.vykonPro.history.BPeakTracker#setOctoberTimestamp
   */
  public static final Property octoberTimestamp = newProperty(1, BAbsTime.NULL, null);  
  
  /**
   * Get the {@code octoberTimestamp} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#octoberTimestamp
   */
  public BAbsTime getOctoberTimestamp() { return (BAbsTime)get(octoberTimestamp); }
  
  /**
   * Set the {@code octoberTimestamp} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#octoberTimestamp
   */
  public void setOctoberTimestamp(BAbsTime v) { set(octoberTimestamp, v, null); }  
  
  ////////////////////////////////////////////////////////////////
  // Property "novemberPeak"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code novemberPeak} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#getNovemberPeak
   * @see com.valdalia.vykonPro.history.BPeakTracker#setNovemberPeak
   */
  public static final Property novemberPeak = newProperty(9, new BStatusNumeric(), null);  
  
  /**
   * Get the {@code novemberPeak} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#novemberPeak
   */
  public BStatusNumeric getNovemberPeak() { return (BStatusNumeric)get(novemberPeak); }
  
  /**
   * Set the {@code novemberPeak} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#novemberPeak
   */
  public void setNovemberPeak(BStatusNumeric v) { set(novemberPeak, v, null); }  
  
  ////////////////////////////////////////////////////////////////
  // Property "novemberTimestamp"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code novemberTimestamp} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#getNovemberTimestamp
   * @see com.valdalia.vykonPro.history.BPeakTracker#setNovemberTimestamp
   */
  public static final Property novemberTimestamp = newProperty(1, BAbsTime.NULL, null);  
  
  /**
   * Get the {@code novemberTimestamp} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#novemberTimestamp
   */
  public BAbsTime getNovemberTimestamp() { return (BAbsTime)get(novemberTimestamp); }
  
  /**
   * Set the {@code novemberTimestamp} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#novemberTimestamp
   */
  public void setNovemberTimestamp(BAbsTime v) { set(novemberTimestamp, v, null); }  
  
  ////////////////////////////////////////////////////////////////
  // Property "decemberPeak"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code decemberPeak} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#getDecemberPeak
   * @see com.valdalia.vykonPro.history.BPeakTracker#setDecemberPeak
   */
  public static final Property decemberPeak = newProperty(9, new BStatusNumeric(), null);  
  
  /**
   * Get the {@code decemberPeak} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#decemberPeak
   */
  public BStatusNumeric getDecemberPeak() { return (BStatusNumeric)get(decemberPeak); }
  
  /**
   * Set the {@code decemberPeak} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#decemberPeak
   */
  public void setDecemberPeak(BStatusNumeric v) { set(decemberPeak, v, null); }  
  
  ////////////////////////////////////////////////////////////////
  // Property "decemberTimestamp"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code decemberTimestamp} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#getDecemberTimestamp
   * @see com.valdalia.vykonPro.history.BPeakTracker#setDecemberTimestamp
   */
  public static final Property decemberTimestamp = newProperty(1, BAbsTime.NULL, null);  
  
  /**
   * Get the {@code decemberTimestamp} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#decemberTimestamp
   */
  public BAbsTime getDecemberTimestamp() { return (BAbsTime)get(decemberTimestamp); }
  
  /**
   * Set the {@code decemberTimestamp} property.
   * @see com.valdalia.vykonPro.history.BPeakTracker#decemberTimestamp
   */
  public void setDecemberTimestamp(BAbsTime v) { set(decemberTimestamp, v, null); }  
  
  ////////////////////////////////////////////////////////////////
  // Action "calculate"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code calculate} action.
   * @see com.valdalia.vykonPro.history.BPeakTracker#calculate()
   */
  public static final Action calculate = newAction(4, null);  
  
  /**
   * Invoke the {@code calculate} action.
   * @see com.valdalia.vykonPro.history.BPeakTracker#calculate
   */
  public void calculate() { invoke(calculate, null, null); }  
   
  ////////////////////////////////////////////////////////////////
  // Action "ticketExpired"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code ticketExpired} action.
   * @see com.valdalia.vykonPro.history.BPeakTracker#ticketExpired()
   */
  public static final Action ticketExpired = newAction(4, null);  
  
  /**
   * Invoke the {@code ticketExpired} action.
   * @see com.valdalia.vykonPro.history.BPeakTracker#ticketExpired
   */
  public void ticketExpired() { invoke(ticketExpired, null, null); }  
   
  ////////////////////////////////////////////////////////////////
  // Action "resetPeaks"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code resetPeaks} action.
   * @see com.valdalia.vykonPro.history.BPeakTracker#resetPeaks()
   */
  public static final Action resetPeaks = newAction(0, null);  
  
  /**
   * Invoke the {@code resetPeaks} action.
   * @see com.valdalia.vykonPro.history.BPeakTracker#resetPeaks
   */
  public void resetPeaks() { invoke(resetPeaks, null, null); }  
   
  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; } 
  public static final Type TYPE = Sys.loadType(BPeakTracker.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  BAbsTime now;
  /**
   * This holds the pending boundary ticket. It is replaced on every reschedule and cancelled on
   * stop or disable.
   */
  Clock.Ticket ticket;
  
  public BPeakTracker()
  {
    super();
    
    // No ticket exists until started or changed schedules one.
    initState();
  }

  @Override
  public void started()
  {
    if (!getEnabled())
    {
      return;
    }
    
    // This samples the input once on start, so the current period's peak reflects the input before
    // the first change event arrives.
    calculate();
    
    // The ticket is created only when the component is enabled; a disabled tracker has none until
    // enabled is set back to true.
    initClockTicket();
  }
  
  @Override
  public void stopped() throws Exception
  {
    // The ticket is null if the tracker never scheduled one, for example when it was disabled at
    // start.
    if (ticket != null)
    {
      ticket.cancel();
    }
  }
  
  @Override
  public void atSteadyState()
  {
    // This samples once when the station reaches steady state, because changed ignores input
    // changes until then.
    calculate();
  }
  
  public BFacets getSlotFacets(Slot slot)
  {
    // The input and all twelve peaks share the facets property, so peaks display with the same
    // units and precision as the input.
    if (slot.equals(in) || slot.equals(januaryPeak) || slot.equals(februaryPeak) ||
        slot.equals(marchPeak) || slot.equals(aprilPeak) || slot.equals(mayPeak) ||
        slot.equals(junePeak) || slot.equals(julyPeak) || slot.equals(augustPeak) ||
        slot.equals(septemberPeak) || slot.equals(octoberPeak) || slot.equals(novemberPeak) ||
        slot.equals(decemberPeak))
    {
      return getFacets();
    }
    return super.getSlotFacets(slot);
  }
  
  /**
   * This rebuilds the ticket from the current clock, because the scheduled expiry is an absolute
   * time computed from the old clock.
   */
  public void clockChanged(BRelTime oldTimeZoneOffset)
  {
    if (getEnabled())
    {
      initClockTicket();
    }
  }
  
  private final void initClockTicket()
  {
    // Any pending ticket is cancelled first, so each reschedule leaves at most one ticket
    // outstanding.
    if (ticket != null)
    {
      ticket.cancel();
    }
    now = Clock.time();
    // These values are read from the same now, so the month, year and day all describe the same
    // instant.
    BMonth month = now.getMonth();
    int year = now.getYear();
    int day = now.getDay();

    BAbsTime nextTicketExpirationTime = null;
    // Ordinal 0 tracks calendar months, so the ticket fires at 00:00:15 on the first of the next
    // month. Any other ordinal uses billingCycleStartDay as the first day of each period.
    if (getDateMode().getOrdinal() == 0)
    {
      // The first of the current month is always valid, so the time is built there and then
      // stepped forward with nextMonth.
      nextTicketExpirationTime = BAbsTime.make(year, month, 1, 0, 0, 15, 0).nextMonth();
    }
    else
    {
      // For example, with start day 10: on the 5th, the ticket is set for the 10th of this month;
      // on the 10th or later, it is set for the 10th of next month. A ticket firing at 00:00:15 on
      // the start day therefore lands in the new period, since day < start day is then false.
      if (day < getBillingCycleStartDay())
      {
        nextTicketExpirationTime = BAbsTime.make(year, month, getBillingCycleStartDay(), 0, 0, 15, 0);
      }
      else
      {
        nextTicketExpirationTime = BAbsTime.make(year, month, getBillingCycleStartDay(), 0, 0, 15, 0).nextMonth();
      }
    }
    
    // On expiry the ticketExpired action is invoked, which reaches doTicketExpired.
    ticket = Clock.schedule(this, nextTicketExpirationTime, ticketExpired, null);
  }

  /**
   * This runs once a period boundary has passed. The sample taken here seeds the new period's
   * month, and in that month the year test replaces last year's value. The next boundary is then
   * scheduled from the updated clock.
   */
  public void doTicketExpired()
  {
    doCalculate();
    initClockTicket();
  }

  public void changed(Property p, Context cx)
  {
    super.changed(p, cx);
    
    // Changes made while the station is still loading, or while this component is not running, are
    // ignored. Tickets and calculation are handled instead by started and atSteadyState.
    if (!Sys.atSteadyState() || !isRunning()) 
    {
      return;
    }
    
    if (p.equals(in) && getEnabled())
    {
      // Samples with a non-valid status are skipped, so they never become a peak.
      if (getIn().getStatus().isValid())
      {
        calculate();
      }
    }
    else if (p.equals(enabled))
    {
      // Re-enabling reschedules the boundary ticket and samples at once. Disabling only cancels
      // the ticket and leaves the recorded peaks as they are.
      if (getEnabled())
      {
        initClockTicket();
        doCalculate();
      }
      else if (ticket != null)
      {
        ticket.cancel();
      }
    }
    else if (p.equals(dateMode))
    {
      // A mode change moves the period boundaries, so the pending ticket is replaced.
      initClockTicket();
    }
    else if (p.equals(billingCycleStartDay) && getDateMode().getOrdinal() == 1)
    {
      initClockTicket();
    }
  }

  public void doCalculate()
  {
    // This must be assigned before checkPeak runs, because checkPeak stamps any new peak with this
    // field rather than reading the clock itself.
    now = Clock.time();
    int currentMonth = now.getMonth().getMonthOfYear();
    int currentYear = now.getYear();
    int day = now.getDay();
    
    // The status is not checked here. Callers from changed have already filtered out invalid
    // input, but started, atSteadyState and the ticket path take the value as it is.
    double kWt = getIn().getValue();
    
    if (getDateMode().getOrdinal() == 0)
    {
      checkPeak(kWt, currentMonth, currentYear);
    }
    else
    {
      // In billing-cycle mode, days before the start day still belong to the period that began
      // last month. With start day 15, a sample on the 3rd of March goes to February, and a sample
      // on the 3rd of January goes to December of the previous year. prevMonth supplies both the
      // month and the year for that case.
      if (day < getBillingCycleStartDay())
      {
        BAbsTime previousMonth = now.prevMonth();
        int previousMonthIndex = previousMonth.getMonth().getMonthOfYear();
        int previousMonthYear = previousMonth.getYear();
        checkPeak(kWt, previousMonthIndex, previousMonthYear);
      }
      else
      {
        checkPeak(kWt, currentMonth, currentYear);
      }
    }
  }
  
  public void doResetPeaks()
  {
    // lastReset records when the peaks were cleared. Every month's timestamp is set to
    // BAbsTime.NULL and its value set to zero, so the next sample for each month will overwrite
    // it.
    now = Clock.time();
    setLastReset(now);

    getJanuaryPeak().setValue(0.0); //assume zero is minimum value
    setJanuaryTimestamp(BAbsTime.NULL);
    
    getFebruaryPeak().setValue(0.0); //assume zero is minimum value
    setFebruaryTimestamp(BAbsTime.NULL);
    
    getMarchPeak().setValue(0.0); //assume zero is minimum value
    setMarchTimestamp(BAbsTime.NULL);
    
    getAprilPeak().setValue(0.0); //assume zero is minimum value
    setAprilTimestamp(BAbsTime.NULL);
    
    getMayPeak().setValue(0.0); //assume zero is minimum value
    setMayTimestamp(BAbsTime.NULL);
    
    getJunePeak().setValue(0.0); //assume zero is minimum value
    setJuneTimestamp(BAbsTime.NULL);
    
    getJulyPeak().setValue(0.0); //assume zero is minimum value
    setJulyTimestamp(BAbsTime.NULL);
    
    getAugustPeak().setValue(0.0); //assume zero is minimum value
    setAugustTimestamp(BAbsTime.NULL);
    
    getSeptemberPeak().setValue(0.0); //assume zero is minimum value
    setSeptemberTimestamp(BAbsTime.NULL);
    
    getOctoberPeak().setValue(0.0); //assume zero is minimum value
    setOctoberTimestamp(BAbsTime.NULL);
    
    getNovemberPeak().setValue(0.0); //assume zero is minimum value
    setNovemberTimestamp(BAbsTime.NULL);
    
    getDecemberPeak().setValue(0.0); //assume zero is minimum value
    setDecemberTimestamp(BAbsTime.NULL);
    
    // Without this call, the current period would show zero until the next input change or ticket.
    calculate(); //re-seed the current period's peak with the current input value
  }
  
  /**
   * The timestamps of the twelve monthly peaks, January first.
   */
  public BAbsTime[] getTimestamps()
  {
    // Index 0 is January and index 11 is December, which is one less than the monthIndex used by
    // checkPeak.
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
   * The twelve monthly peaks, January first.
   */
  public BStatusNumeric[] getPeaks()
  {
    // This uses the same ordering as getTimestamps, so index i of both arrays describes the same
    // month.
    return new BStatusNumeric[] {
      getJanuaryPeak(),
      getFebruaryPeak(),
      getMarchPeak(),
      getAprilPeak(),
      getMayPeak(),
      getJunePeak(),
      getJulyPeak(),
      getAugustPeak(),
      getSeptemberPeak(),
      getOctoberPeak(),
      getNovemberPeak(),
      getDecemberPeak()
    };
  }
  
  /**
   * monthIndex is 1 for January through 12 for December, as returned by getMonthOfYear; any other
   * value is ignored. Peaks are stamped with the field now, so callers must set now before
   * calling.
   */
  private final void checkPeak(double value, int monthIndex, int year)
  {
    switch(monthIndex)
    {
      case 1:
        // A month's peak is replaced either by a value at least as large or by the first sample in
        // a year other than the stored timestamp's year. Because of the second case, last year's
        // value for this month is discarded however high it was. Using >= means a tie moves the
        // timestamp to the latest equal sample.
        if (value >= getJanuaryPeak().getValue() || getJanuaryTimestamp().getYear() != year)
        {
          getJanuaryPeak().setValue(value);
          setJanuaryTimestamp(now);
        }
        break;
      case 2:
        if (value >= getFebruaryPeak().getValue() || getFebruaryTimestamp().getYear() != year)
        {
          getFebruaryPeak().setValue(value);
          setFebruaryTimestamp(now);
        }
        break;
      case 3:
        if (value >= getMarchPeak().getValue() || getMarchTimestamp().getYear() != year)
        {
          getMarchPeak().setValue(value);
          setMarchTimestamp(now);
        }
        break;
      case 4:
        if (value >= getAprilPeak().getValue() || getAprilTimestamp().getYear() != year)
        {
          getAprilPeak().setValue(value);
          setAprilTimestamp(now);
        }
        break;
      case 5:
        if (value >= getMayPeak().getValue() || getMayTimestamp().getYear() != year)
        {
          getMayPeak().setValue(value);
          setMayTimestamp(now);
        }
        break;
      case 6:
        if (value >= getJunePeak().getValue() || getJuneTimestamp().getYear() != year)
        {
          getJunePeak().setValue(value);
          setJuneTimestamp(now);
        }
        break;
      case 7:
        if (value >= getJulyPeak().getValue() || getJulyTimestamp().getYear() != year)
        {
          getJulyPeak().setValue(value);
          setJulyTimestamp(now);
        }
        break;
      case 8:
        if (value >= getAugustPeak().getValue() || getAugustTimestamp().getYear() != year)
        {
          getAugustPeak().setValue(value);
          setAugustTimestamp(now);
        }
        break;
      case 9:
        if (value >= getSeptemberPeak().getValue() || getSeptemberTimestamp().getYear() != year)
        {
          getSeptemberPeak().setValue(value);
          setSeptemberTimestamp(now);
        }
        break;
      case 10:
        if (value >= getOctoberPeak().getValue() || getOctoberTimestamp().getYear() != year)
        {
          getOctoberPeak().setValue(value);
          setOctoberTimestamp(now);
        }
        break;
      case 11:
        if (value >= getNovemberPeak().getValue() || getNovemberTimestamp().getYear() != year)
        {
          getNovemberPeak().setValue(value);
          setNovemberTimestamp(now);
        }
        break;
      case 12:
        // December is the only period whose samples can carry the next year: in billing-cycle
        // mode, samples taken in January before the start day still count toward December. So a
        // January timestamp is treated as belonging to the year before. For example, a December
        // peak stamped in January of Y+1 counts as year Y, and doCalculate also passes Y for those
        // samples, so the stored peak is compared rather than overwritten.
        if (value >= getDecemberPeak().getValue() ||
            (getDecemberTimestamp().getMonth().getMonthOfYear() == 1 ? getDecemberTimestamp().getYear() - 1 : getDecemberTimestamp().getYear()) != year)
        {
          getDecemberPeak().setValue(value);
          setDecemberTimestamp(now);
        }
        break;
    }
  }
  
  private static final BIcon icon = BIcon.std( "arrowUp.png" );
  
  @Override
  public BIcon getIcon()
  {
    return icon;
  }
  
  private final void initState()
  {
    now = null;
    ticket = null;
  }
}
