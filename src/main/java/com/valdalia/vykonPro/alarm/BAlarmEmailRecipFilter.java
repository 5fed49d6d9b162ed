package com.valdalia.vykonPro.alarm;

import com.valdalia.vykonPro.util.BVykonProService;

import java.util.ArrayList;

import javax.baja.alarm.BAlarmClass;
import javax.baja.alarm.BAlarmClassFolder;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BIAlarmClassFolder;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BLink;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.util.BCompositeTopic;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;

/**
 *  BAlarmEmailRecipFilter class is a filter used on a BAlarmEmailRecpt.
 *  Its purpose is to only take the most recent escalation route,
 *  and filter out notes changes.
 *
 */

public class BAlarmEmailRecipFilter extends BComponent
{
////////////////////////////////////////////////////////////////
//Properties
////////////////////////////////////////////////////////////////

  //*@
  //* Property to determine whether component attempts to filter out
  //* notes changes.
  //*
  //*@
  //////////////////////////////////////
  //filterNotes Property
  //////////////////////////////////////
  public static final Property filterNotes = newProperty(256,false,null);
  public boolean getFilterNotes() { return getBoolean(filterNotes); }
  public void setFilterNotes(boolean v) { setBoolean(filterNotes,v,null); }
  
  //*@
  //* Property to determine whether component attempts to filter to
  //* only fire the most recent alarmClass escalation route.
  //*
  //*@
  //////////////////////////////////////
  //filterEscalation Property
  //////////////////////////////////////
  public static final Property filterEscalation = newProperty(256,false,null);
  public boolean getFilterEscalation() { return getBoolean(filterEscalation); }
  public void setFilterEscalation(boolean v) { setBoolean(filterEscalation,v,null); }  
  
////////////////////////////////////////////////////////////////
// Actions
////////////////////////////////////////////////////////////////

  //*@
  //* Action fired of inbound alarm, that determines whether
  //* to fire route or not
  //*
  //*@
  //////////////////////////////////////
  //filterAlarm Action
  //////////////////////////////////////
  public static final Action filterAlarm = newAction(24,new BAlarmRecord(),null);
  public void filterAlarm(BAlarmRecord record) { invoke(filterAlarm,record,null); }


////////////////////////////////////////////////////////////////
//Topics
////////////////////////////////////////////////////////////////

  //////////////////////////////////////
  //route Topic
  //////////////////////////////////////
  public static final Topic route = newTopic(0,null);
  public void fireRoute(BAlarmRecord record) { fire(route,record,null); }

////////////////////////////////////////////////////////////////
//Type
////////////////////////////////////////////////////////////////
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmEmailRecipFilter.class);

////////////////////////////////////////////////////////////////
//Operator Overrides
////////////////////////////////////////////////////////////////

  public IFuture post(Action action, BValue arg, Context cx)
  {
    // filterAlarm runs on the VykonPro service worker; other actions use the default post.
    if (action == filterAlarm) return BVykonProService.getInstance().getWorker().post(new Invocation(this, action, arg, cx));
    return super.post(action, arg, cx);
  }
  
////////////////////////////////////////////////////////////////
//Action Handlers
////////////////////////////////////////////////////////////////

  
  public void doFilterAlarm(BAlarmRecord ar)
  {
    // The record is routed unchanged, and only when both the escalation and notes checks pass.
    if (accept(ar))
    {fireRoute(ar);}
  }
    
  public boolean accept(BAlarmRecord ar)
  {
    //**********************************************************************
    //Escalation filter logic
    //**********************************************************************
    
    if (getFilterEscalation())
    {
      // The result fields are reset on every call, so nothing carries over from an earlier alarm.
      acceptEscalation=false;
      //Need to see if alarm has any escalation or not
        
      Object escalated = ar.getAlarmFacet("escalated");
      // The "escalated" facet may be missing, which is handled the same as an empty value.
      String escstatus = escalated == null ? null : escalated.toString();
        
      // Not escalated uses classes linked on "alarm"; otherwise the last character is parsed as
      // the level, so "2" selects escalatedAlarm2, and a non-digit throws NumberFormatException.
      if (escstatus == null || escstatus.length()==0)
      {
        //The alarm has not been escalated so get the list of alarmClasses
        //currently on this route
        aclasses = getSubscribedAlarmClasses("alarm");
      }
      else
      {
        //The alarm has been escalated so get the list of alarmClasses based off
        //the escalation value
        aclasses = getSubscribedEscalatedAlarmClasses((Integer.parseInt(escstatus.substring(escstatus.length()-1))));
      }//end-else

      //For each alarmClass on the route, check if the inbound
      //Alarm is part of the route or not
      for(int i = 0; i<aclasses.length;i++)
      {
        // Compares the record's alarm class name with the names of the linked source components.
        if (ar.getAlarmClass().equals(aclasses[i]))
        {
          acceptEscalation=true;
        }
      }//end-for
    }//end-if
    else
    {
      acceptEscalation=true;
    }
   
    //**********************************************************************
    //Notes filter logic
    //**********************************************************************
    if (getFilterNotes())
    {
      acceptNotes=false;
      // A note that contains the record's lastUpdate time is taken as a notes change and rejected;
      // a record with no notes passes.
      if(ar.getAlarmFacet("notes")!= null)
          {
            String astring = ar.getAlarmFacet("notes").toString();
            // Seconds are left out, so the search looks for the timestamp only to the minute.
            BFacets f = BFacets.make(BFacets.SHOW_SECONDS,BBoolean.make(false));
            String lastupdate = ar.getLastUpdate().toString(f);
            if(astring.indexOf(lastupdate)==-1)
            {
              acceptNotes=true;
            }
          }
        else
        {
          acceptNotes=true;
        }
    }
    else
    {
      acceptNotes=true;
    }

    
    //**********************************************************************
    //Return accept logic
    //**********************************************************************
    if(acceptNotes && acceptEscalation)
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Returns all subscribed AlarmClass names on the escalatedAlarmN 
   * Route of a BAlarmEmailRecipFilter
   *
   * @param level the escalation route, 1-3
   */
  public String[] getSubscribedEscalatedAlarmClasses(int level)
  {
      // Only levels 1 to 3 map to escalatedAlarm1 to escalatedAlarm3; any other level gives an
      // empty list, so no class matches.
      if (level >= 1 && level <= 3)
          return getSubscribedAlarmClasses("escalatedAlarm" + level);
      return new String[0];
  }
  
  /**
   * Iterates over all subscriptions to find subscribed AlarmClasses
   * on a given AlarmFilter route.
   *
   * @param subSlotName - the the route to search
   */
  private final String[] getSubscribedAlarmClasses(String subSlotName)
  {
      ArrayList list = new ArrayList();
      // Checks only the links stored as properties on this component.
      for (SlotCursor c = getProperties(); c.next(BLink.class);)
      {
          // A link that fails is logged and skipped, so the other links are still checked.
          try
          {
              BLink link = (BLink)c.get();
              // An inactive link is activated first so that its source component can be resolved.
              if (!link.isActive()) link.activate();
              BComponent source = link.getSourceComponent();
              if (source instanceof BAlarmClass &&
                  link.getSourceSlotName().equals(subSlotName))
              {
                  // This is a direct link from an alarm class on the requested topic.
                  list.add(source.getName());
              }
              else
              {
                  // A link from an alarm class folder is followed through each folder's composite
                  // topic mirror until it reaches an alarm class on the requested topic, or
                  // something that is not a folder.
                  while (source instanceof BIAlarmClassFolder)
                  {
                      // get slot from folder
                      link = ((BCompositeTopic)((BAlarmClassFolder)source).get(link.getSourceSlotName())).getMirror().link;
                
                      // make component
                      source = link.getSourceComponent();
                      
                      if (source instanceof BAlarmClass && 
                          link.getSourceSlotName().equals(subSlotName))
                      {
                          list.add(source.getName());
                          break;
                      }
                  } 
              } 
          }
          catch(Exception e) { System.out.println(getSlotPath() + " - " + e.getMessage()); }
      }
      // Holds alarm class names; the same name can appear more than once.
      return (String[])list.toArray(new String[list.size()]);
  }
  
////////////////////////////////////////////////////////////////
//Initializers
////////////////////////////////////////////////////////////////

  private final void initFields()
  {
    aclasses = null;
    acceptEscalation = false;
    acceptNotes=false;
  }
  
  
////////////////////////////////////////////////////////////////
//Constructors
////////////////////////////////////////////////////////////////
  
  public BAlarmEmailRecipFilter()
  {
    initFields();
  }
  
////////////////////////////////////////////////////////////////
//Fields
////////////////////////////////////////////////////////////////
  private boolean acceptEscalation;
  private boolean acceptNotes;
  String[] aclasses;
}
