/*
 * Raises an alert each time the boolean input goes from false to true. started() builds the
 * AlarmSupport from the alarm class in alarmSourceInfo. changed() compares the new value of in
 * with the stored lastIn, calls generateAlarm on a rising edge, and then stores the current value.
 * ackAlarm and generateAlarm both use the support object made in started().
 */
package com.valdalia.vykonPro.alarm;

import javax.baja.alarm.AlarmSupport;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmSourceInfo;
import javax.baja.alarm.BIAlarmSource;
import javax.baja.alarm.BSourceState;
import javax.baja.control.BPointExtension;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BBoolean;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *BBooleanAlert is an Alerting Component that generates an alert on a rising edge of in.
 */
public class BBooleanAlert extends BPointExtension implements BIAlarmSource
{

  public BBooleanAlert () {  }


////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////

  //////////////////////////////////////
  // alarmSourceInfo Property
  //////////////////////////////////////
  public static final Property alarmSourceInfo = newProperty(0,new BAlarmSourceInfo(),null);
  public BAlarmSourceInfo getAlarmSourceInfo() { return (BAlarmSourceInfo)get(alarmSourceInfo); }
  public void setAlarmSourceInfo(BAlarmSourceInfo v) { set(alarmSourceInfo,v,null); }

  //////////////////////////////////////
  // in Property
  //////////////////////////////////////
  public static final Property in = newProperty(8,new BStatusBoolean(),null);
  public BStatusBoolean getIn() { return (BStatusBoolean)get(in); }
  public void setIn(BStatusBoolean v) { set(in,v,null); }

  //////////////////////////////////////
  // lastIn Property
  //////////////////////////////////////
  public static final Property lastIn = newProperty(5,false,null);
  public boolean getLastIn() { return getBoolean(lastIn); }
  public void setLastIn(boolean v) { setBoolean(lastIn,v,null); }

////////////////////////////////////////////////////////////////
// Actions
////////////////////////////////////////////////////////////////

  //////////////////////////////////////
  // ackAlarm
  //////////////////////////////////////
  public BBoolean ackAlarm(BAlarmRecord record) { try{support.ackAlarm(record);return BBoolean.make(true);} catch (Exception e){return BBoolean.make(false);} }

  /**
   * Left empty, so the alert logic runs only from changed() on the in property.
   */
  public void onExecute(BStatusValue in, Context cx) {}

////////////////////////////////////////////////////////////////
// type
////////////////////////////////////////////////////////////////
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBooleanAlert.class);

////////////////////////////////////////////////////////////////
//Component Callbacks
////////////////////////////////////////////////////////////////
  public void started()
  { 
    // Only the alarm class is taken here; generateAlarm sets it again before each alert, so later
    // edits to alarmSourceInfo still apply.
    support = new AlarmSupport(this, getAlarmSourceInfo().getAlarmClass());
  }  

  public void changed(Property property, Context cx)
  {
    // Changes during station load or while stopped are ignored, so restoring saved in and lastIn
    // values raises no alert.
    if (!Sys.atSteadyState() || !isRunning()) return;

    // if the in property changed...
    if (property.equals(in))
    {  
        // if in is true and lastIn was false (rising edge)
        //then generate new alert
        if (getIn().getValue() && !getLastIn())
        {
            generateAlarm();
        }
        // lastIn follows every change of in, not only rises. For example, false to true raises an
        // alert and sets lastIn true; a later true to true change raises nothing; true to false
        // sets lastIn false, so the next true raises again.
        setLastIn(getIn().getValue());
    }
  }  

////////////////////////////////////////////////////////////////
//Alarm Handler
////////////////////////////////////////////////////////////////
  private final void generateAlarm()
  {
    BAlarmSourceInfo asi = getAlarmSourceInfo();
        
    support.setAlarmClass(asi.getAlarmClass());

    try
    {
        // The alarm data is built by alarmSourceInfo with the alert state.
        support.newAlert(asi.makeAlarmData(BSourceState.alert));
    }
    catch(Exception e)
    {
        // A failed alert is only printed. lastIn is still set afterwards, so a steady true input
        // does not retry.
        System.out.println("Cannot Generate Alert"+e);
        return;
    }
  }
 
////////////////////////////////////////////////////////////////
//Fields
////////////////////////////////////////////////////////////////
  AlarmSupport support;  
}
