package com.valdalia.vykonPro.alarm;

import javax.baja.alarm.BAlarmInstructions;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.alarm.BIAlarmSource;
import javax.baja.alarm.BSourceState;
import javax.baja.control.BPointExtension;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;

/**
 * Alarm source extension for a point. It holds the text, hyperlink, sound, icon, instructions,
 * class and metadata for alerts fired on toAlert. onExecute is empty, so the point's value never
 * changes the extension.
 */
public class BAlertSourceExt extends BPointExtension implements BIAlarmSource
{
////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////


  //////////////////////////////////////
  // alertState Property
  //////////////////////////////////////
  public static final Property alertState = newProperty(1,BSourceState.normal,null);

  /**
   * Get the {@code alertState} property.
   * <PRE>
   * ReadOnly
   * General Points:
   * 0 = normal
   * 1 = alert
   * 2 = offnormal
   * 3 = offnormal_alert
   * 4 = fault
   * 5 = fault_alert
   * </PRE>
   * @see #alertState
   */
  public BSourceState getAlertState() { return (BSourceState)get(alertState); }

  /**
   * Set the {@code alertState} property.
   * <PRE>
   * ReadOnly
   * General Points:
   * 0 = normal
   * 1 = alert
   * 2 = offnormal
   * 3 = offnormal_alert
   * 4 = fault
   * 5 = fault_alert
   * </PRE>
   * @see #alertState
   */
  public void setAlertState(BSourceState v) { set(alertState,v,null); }

  //////////////////////////////////////
  // sourceName Property
  //////////////////////////////////////
  public static final Property sourceName = newProperty(0,BFormat.make("%parent.displayName%"),null);

  /**
   * Get the {@code sourceName} property.
   * Alarm source name
   * @see #sourceName
   */
  public BFormat getSourceName() { return (BFormat)get(sourceName); }

  /**
   * Set the {@code sourceName} property.
   * Alarm source name
   * @see #sourceName
   */
  public void setSourceName(BFormat v) { set(sourceName,v,null); } 

  
  //////////////////////////////////////
  // toAlertText Property
  //////////////////////////////////////
  public static final Property toAlertText = newProperty(0,BFormat.make(""),null);

  /**
   * BFormat object that will be the text of the email alert.  
   *
   * @see #toAlert
   */
  public BFormat getToAlertText() { return (BFormat)get(toAlertText); }
  /**
   * The default is an empty format, so the alert text is blank until it is set.
   */
  public void setToAlertText(BFormat v) { set(toAlertText,v,null); }

  
  //////////////////////////////////////
  // hyperlinkOrd Property
  //////////////////////////////////////
  public static final Property hyperlinkOrd = newProperty(0,BOrd.NULL,BFacets.make("ordRelativize",BBoolean.FALSE,"chooseView",BBoolean.TRUE));

  /**
   * Hyperlink to embed on email.
   * @see #toAlert
   */
  public BOrd getHyperlinkOrd() { return (BOrd)get(hyperlinkOrd); }
  /**
   * The facets keep the ord absolute instead of relativized and let the editor choose a view.
   */
  public void setHyperlinkOrd(BOrd v) { set(hyperlinkOrd,v,null); }

  //////////////////////////////////////
  // soundFile Property
  //////////////////////////////////////
  public static final Property soundFile = newProperty(0,BOrd.NULL,BFacets.make("targetType",BString.make("file:AudioFile")));

  /**
   * Sound file to be played onto the SMTP connection.
   *
   * @see #toAlert
   */
  public BOrd getSoundFile() { return (BOrd)get(soundFile); }
  /**
   * The targetType facet limits the chooser to audio files.
   */
  public void setSoundFile(BOrd v) { set(soundFile,v,null); }

  //////////////////////////////////////
  // alertIcon Property
  //////////////////////////////////////
  public static final Property alertIcon = newProperty(0,BOrd.NULL,BFacets.make("targetType",BString.make("file:ImageFile")));

  /**
   * Icon image that is just for reference. Not used for email image.
   *
   * @see #toAlert
   */
  public BOrd getAlertIcon() { return (BOrd)get(alertIcon); }
  /**
   * The targetType facet limits the chooser to image files.
   */
  public void setAlertIcon(BOrd v) { set(alertIcon,v,null); }

  
  //////////////////////////////////////
  // alarmInstructions Property
  //////////////////////////////////////
  public static final Property alarmInstructions = newProperty(0,BAlarmInstructions.DEFAULT,BFacets.make("fieldEditor",BString.make("alarm:InstructionsFE")));

  /**
   * Instructions to display in the respective field of the Email when Alert is fired.
   * @see #toAlert
   */
  public BAlarmInstructions getAlarmInstructions() { return (BAlarmInstructions)get(alarmInstructions); }
  /**
   * Edited with the alarm instructions field editor.
   */
  public void setAlarmInstructions(BAlarmInstructions v) { set(alarmInstructions,v,null); }
  
  //////////////////////////////////////
  // alarmClass Property
  //////////////////////////////////////
  public static final Property alarmClass = newProperty(0,"defaultAlarmClass",BFacets.make("fieldEditor",BString.make("alarm:AlarmClassFE")));

  /**
   * The class is stored as a plain name, defaulting to "defaultAlarmClass", so renaming the alarm
   * class does not update it.
   */
  public String getAlarmClass() { return getString(alarmClass); }
  public void setAlarmClass(String x) { setString(alarmClass,x,null); }

  //////////////////////////////////////
  // metaData Property
  //////////////////////////////////////
  public static final Property metaData = newProperty(0,BFacets.DEFAULT,null);

  /**
   * Optional data for the alarm record
   *
   * @see #toAlert
   * @see #alarmInstructions
   */
  public BFacets getMetaData() { return (BFacets)get(metaData); }

  /**
   * Set the {@code metaData} property.
   * Optional data for the alarm record
   *
   * @see #toAlert
   * @see #alarmInstructions
   */
  public void setMetaData(BFacets v) { set(metaData,v,null); }


  //////////////////////////////////////
  // status Property
  //////////////////////////////////////
  public static final Property status = newProperty(7,BStatus.DEFAULT,null);

  /**
   * Get the {@code status} property.
   * Summary status of the Point Extension
   * @see #status
   */
  public BStatus getStatus() { return (BStatus)get(status); }

  /**
   * Set the {@code status} property
   * @see #status
   */
  public void setStatus(BStatus v) { set(status,v,null); }
  

////////////////////////////////////////////////////////////////
// Actions
////////////////////////////////////////////////////////////////

  public void onExecute(BStatusValue in, Context cx)
  {
  }

  //////////////////////////////////////
  // ackAlarm Action
  //////////////////////////////////////
  public static final Action ackAlarm = newAction(4,new BAlarmRecord(),null);

  public BBoolean ackAlarm(BAlarmRecord record) { return (BBoolean)invoke(ackAlarm,record,null); }

  /**
   * Acknowledges the record, then routes it again through the station's alarm service so the ack
   * is delivered.
   */
  public BBoolean doAckAlarm(BAlarmRecord record)
  {
    record.ackAlarm();
    ((BAlarmService)Sys.getService(BAlarmService.TYPE)).routeAlarm(record);
    // Always returns TRUE once routing returns; a failure shows up as an exception instead.
    return BBoolean.TRUE;
  }

////////////////////////////////////////////////////////////////
// topics
////////////////////////////////////////////////////////////////
  //////////////////////////////////////
  // Route Topic
  //////////////////////////////////////
  /**
   * Alarm Route - Email
   */
  public static final Topic toAlert = newTopic(0,null);  
  
  /**
   * Delivers the record to anything linked from the toAlert topic.
   */
  public void fireToAlert(BAlarmRecord record) { fire(toAlert,record,null); }

// type
////////////////////////////////////////////////////////////////
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlertSourceExt.class);

}
