/*
 * Lets a station user send a text message to every Workbench user or to one chosen user, by
 * raising a BWbMessengerNotification built from the action argument. The two actions carry the
 * message types as parameters, and each do-method copies the text and echo flag across, filling in
 * the sender from the invoking context. For the single-user action the default argument is built
 * at call time: a BQL query over the Fox server connections gathers the names of connected users
 * into a dynamic enum, and the tag picked from it later becomes the notification's target.
 */
package com.valdalia.vykonPro.util;

import javax.baja.collection.BITable;
import javax.baja.collection.Column;
import javax.baja.collection.TableCursor;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BIcon;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;

public class BWbMessenger extends BComponent { 


/*-
class BWbMessenger
{
    action void sendBroadcast(BBroadcastMessage msg)
        
    action void sendToSingleUser(BSingleCastMessage msg)
} -*/

    ////////////////////////////////////////////////////////////////
    // Action
    ////////////////////////////////////////////////////////////////
    
    /**
      * Slot for the {@code sendBroadcast} action.
      * @see com.valdalia.vykonPro.util.BWbMessenger#sendBroadcast(BBroadcastMessage parameter)
      */
    public static final Action sendBroadcast = newAction(0, new BBroadcastMessage(), null);
    
    /**
      * Invoke the {@code sendBroadcast} action.
      * @see com.valdalia.vykonPro.util.BWbMessenger#sendBroadcast
      */
   public void sendBroadcast(BBroadcastMessage p) { invoke(sendBroadcast, p, null); }
   
   
    /**
      * Slot for the {@code sendToSingleUser} action.
      * @see com.valdalia.vykonPro.util.BWbMessenger#sendToSingleUser(BSingleCastMessage parameter)
      */
    public static final Action sendToSingleUser = newAction(0, new BSingleCastMessage(), null);
    
    /**
      * Invoke the {@code sendToSingleUser} action.
      * @see com.valdalia.vykonPro.util.BWbMessenger#sendToSingleUser
      */
   public void sendToSingleUser(BSingleCastMessage p) { invoke(sendToSingleUser, p, null); }
   
    
    //////////////////////////////////////////////////////////////////
    // Type
    //////////////////////////////////////////////////////////////////
    
    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BWbMessenger.class);



 @Override
    public BValue getActionParameterDefault(Action action)
    {
        // Only the single-user action gets a live default; the broadcast action falls through to
        // super, which returns the fixed default given to newAction.
        if (action == BWbMessenger.sendToSingleUser)
        {
            return getDefaultSingleCastMessage();
        }
        return super.getActionParameterDefault(action);
    }
    
     public BSingleCastMessage getDefaultSingleCastMessage()
    {
        // The query runs against the FoxService and yields one row per FoxServerConnection,
        // holding that connection's user name in its only column.
        BOrd ord = BOrd.make(
                "service:fox:FoxService|bql:select user.name from "
                        + "fox:FoxServerConnection");
        BITable table = (BITable)ord.resolve(this).get();
   
        // A user with several connections shows up in several rows, so names are kept once each,
        // in first-seen order; rows a, b, a give the list [a, b].
        Array usersArray = new Array(String.class);
        Column column = table.getColumns().get(0);

        TableCursor cursor = (TableCursor)table.cursor();
        while (cursor.next())
        {
            if (!usersArray.contains(cursor.get(column).toString()))
            {
                usersArray.add(cursor.get(column).toString());
            }
        }
            
        // Ordinal 0 selects the first collected name; the range tags are the names themselves,
        // which doSendToSingleUser reads back as the target.
        BDynamicEnum users = BDynamicEnum.make(0, 
                BEnumRange.make((String[])usersArray.trim()));
        return new BSingleCastMessage(users, "", false);
    }
      
  
  
   /**
    * The target is the literal "all"; the sender comes from the context's user, so the action must
    * be invoked with a context that carries a user.
    */
   public void doSendBroadcast(BBroadcastMessage msg, Context cx)
   {
       BWbMessengerNotification notify = new BWbMessengerNotification();
        notify.setTargetUser("all");
        notify.setSourceUser(cx.getUser().getName());
        notify.setMsg(msg.getMessage());
        notify.setEchoMessage(msg.getEchoMessage());
        notify.raise(true);

   }
   
   public void doSendToSingleUser(BSingleCastMessage msg, Context cx)
   {
   
        BWbMessengerNotification notify = new BWbMessengerNotification();
        // The tag of the selected ordinal is the user name taken from the range built in
        // getDefaultSingleCastMessage.
        notify.setTargetUser(msg.getUser().getTag());
        notify.setSourceUser(cx.getUser().getName());
        notify.setMsg(msg.getMessage());
        notify.setEchoMessage(msg.getEchoMessage());
        notify.raise(true);
        
   }
    
 
     public BIcon getIcon() { return icon; }
    private static final BIcon icon = BIcon.std("note.png");
    
    
    
}
