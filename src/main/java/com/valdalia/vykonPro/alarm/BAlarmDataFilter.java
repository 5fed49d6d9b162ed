package com.valdalia.vykonPro.alarm;

import com.valdalia.vykonPro.util.BVykonProService;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.data.BIDataValue;
import javax.baja.naming.SlotPath;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;
import javax.baja.util.TextUtil;

/**
 * BAlarmDataFilter takes an alarm and filters the alarmData (FacetsFacet) by removing all but the
 * keys and values defined in the alarmDataFilter. It resolves the msgText format against the
 * alarm record. It fires a new filtered alarm for downstream routing.
 *
 */
public class BAlarmDataFilter extends BComponent
{
////////////////////////////////////////////////////////////////
//Properties
////////////////////////////////////////////////////////////////

  /**
   * Formatted String of keys separated by commas 
   * for alarmData Facets. These keys will located
   * in the alarmRecord AlarmData and maintained.
   * 
   * Example:
   * 
   * msgText, deviceName, ALARM
   * 
   *
   */
//////////////////////////////////////
//keysToInclude Property
//////////////////////////////////////
  public static final Property keysToInclude = newProperty(0,"enter alarmData keys to keep separated by commas",null);
  public String getKeysToInclude() { return getString(keysToInclude); }
  public void setKeysToInclude(String v) { setString(keysToInclude,v,null); }

////////////////////////////////////////////////////////////////
//Actions
////////////////////////////////////////////////////////////////

  /**
   * Recieve an alarm and filter the alarm data and msgText.
   * These values should reflect the keys needing to be kept.
   *
   */
//////////////////////////////////////
//receive Action
//////////////////////////////////////
  public static final Action receive = newAction(24,new BAlarmRecord(),null);
  public void receive(BAlarmRecord record) { invoke(receive,record,null); }

////////////////////////////////////////////////////////////////
//Topics
////////////////////////////////////////////////////////////////

  /**
   * Alarm that has been "filtered" and may be
   * routed
   *
   */
//////////////////////////////////////
//alarm Topic
//////////////////////////////////////
  public static final Topic alarm = newTopic(8,null);
  public void fireAlarm(BAlarmRecord record) { fire(alarm,record,null); }
  
////////////////////////////////////////////////////////////////
//Type
////////////////////////////////////////////////////////////////
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmDataFilter.class);

////////////////////////////////////////////////////////////////
//Icon
////////////////////////////////////////////////////////////////
  private static final BIcon icon = BIcon.std("filter.png");
  public BIcon getIcon() { return icon; }

////////////////////////////////////////////////////////////////
//Component Callbacks
////////////////////////////////////////////////////////////////
  public void started() throws Exception
  {
    // initialize key array to KEEP
    initializeKeys();
  }
  
  public void changed(Property property, Context cx)
  {
    super.changed(property,cx);
  
    // if steady state and a Property has changed...
    if (!Sys.atSteadyState() || !isRunning()) return;

    // if key property changes, initialize key array to KEEP
    if (property.equals(keysToInclude))
    {
      // Edits made before steady state or while stopped are ignored here; started() builds the key
      // list at startup instead.
      initializeKeys();
    }
  }

////////////////////////////////////////////////////////////////
//Initializers
////////////////////////////////////////////////////////////////
  
  /**
   * Method to setup the filteredkeys array from the
   * keysToInclude property. 
   *
   */
  private final void initializeKeys()
  {
    // An empty keysToInclude leaves filteredkeys as it was, so the last non-empty key list stays
    // in effect.
    if (getKeysToInclude().length()>0)
    {
      // Commas split into trimmed keys: "msgText, deviceName, ALARM" gives ["msgText",
      // "deviceName", "ALARM"].
      if (getKeysToInclude().indexOf(",")>-1)
      {
        //Format the keyProperty into an Array of keys
        filteredkeys = TextUtil.splitAndTrim(getKeysToInclude(), ',');
      }
      else
      {
        filteredkeys = new String[1];
      
        // With no comma the whole trimmed value is the single key, so " msgText " keeps only
        // "msgText".
        filteredkeys[0]=getKeysToInclude().trim();//take string value if not seperated by ","
      }
    }
  }

////////////////////////////////////////////////////////////////
//Operation Handler
////////////////////////////////////////////////////////////////  
  
  /**
   * Runs the receive action on the VykonPro service worker
   * instead of the calling thread.
   *
   */
  public IFuture post(Action action, BValue arg, Context cx)
  {
    // Only receive is moved to the VykonPro service worker; every other action takes the default
    // path.
    if (action == receive) return BVykonProService.getInstance().getWorker().post(new Invocation(this, action, arg, cx));
    return super.post(action, arg, cx);
  }

////////////////////////////////////////////////////////////////
//Action Handlers
////////////////////////////////////////////////////////////////

  /**
   * Filter Alarm field values for the alarmData Facets.
   */
  public void doReceive(BAlarmRecord ar)
  {
    // The copy is filtered and fired, so the record passed in keeps its full alarm data.
    BAlarmRecord nar = (BAlarmRecord)ar.newCopy();
    
    //One value entry per kept key
    filteredvalues =  new BIDataValue[filteredkeys.length];

    //For every entry in the filteredkeys array rebuild the alarm data values
    for(int i=0;i<filteredkeys.length;i++)
    {
      // Output keeps every configured key in the configured order; a key missing from the record
      // still appears, with an empty string.
      if (nar.getAlarmFacet(filteredkeys[i]) != null)
      {
          if (filteredkeys[i].equals("msgText"))//Special case for msgText needs resolving
          {
                // msgText holds a BFormat pattern, so it is resolved against the copied record
                // before being stored as plain text.
                String t = ((BString) nar.getAlarmFacet("msgText")).toString();
                BFormat f = BFormat.make(t);                
                // Formatting can return slot-path escaped text, so it is unescaped to give
                // readable message text.
                t = SlotPath.unescape(f.format(nar));
                filteredvalues[i] = BString.make(t);
          } 
          else
          {
            // The facet value must be a BIDataValue or this cast throws and no alarm is fired.
            filteredvalues[i]=(BIDataValue) nar.getAlarmFacet(filteredkeys[i]);//Grabs alarmRecords key:value
          }
      }
      else
      {
        filteredvalues[i] = BString.make("");//Key absent from alarmRecord, keep it with an empty value
      }
    }

    // Replaces the whole alarm data, so keys not listed in keysToInclude are dropped.
    nar.setAlarmData(BFacets.make(filteredkeys, filteredvalues));
    
    //Fire to a new alarm
    fireAlarm(nar);

  }

////////////////////////////////////////////////////////////////
//Fields
////////////////////////////////////////////////////////////////
  
  private String[] filteredkeys;
  //Values array needs to be of type BIDataValue to be put back through BFacets.
  private BIDataValue[] filteredvalues;
  
}
