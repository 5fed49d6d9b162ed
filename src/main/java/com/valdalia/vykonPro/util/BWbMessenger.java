package com.valdalia.vykonPro.util;

import com.tridium.fox.sys.BFoxServerConnection;

import javax.baja.collection.BITable;
import javax.baja.collection.Column;
import javax.baja.collection.TableCursor;
import javax.baja.naming.BOrd;
import javax.baja.nre.util.Array;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BIcon;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
Sends a message to workbench users, either to all of them or to a
single connected user, by raising a messenger notification.
*/

public class BWbMessenger
extends BComponent
{
  ////////////////////////////////////////////////////////////////
// Action slot "sendBroadcast"
////////////////////////////////////////////////////////////////

/**
 * Slot for the <code>sendBroadcast</code> action.
 *
 * @see com.valdalia.vykonPro.util.BWbMessenger#sendBroadcast
 */
public static final Action sendBroadcast = newAction(0, new BBroadcastMessage(), null);

  /**
 * Invoke the <code>sendBroadcast</code> action.
 *
 * @see com.valdalia.vykonPro.util.BWbMessenger#sendBroadcast
 */
public void sendBroadcast(BBroadcastMessage parameter) { invoke(sendBroadcast, parameter, null); }
  
////////////////////////////////////////////////////////////////
// Action slot "sendToSingleUser"
////////////////////////////////////////////////////////////////

/**
 * Slot for the <code>sendToSingleUser</code> action.
 *
 * @see com.valdalia.vykonPro.util.BWbMessenger#sendToSingleUser
 */
public static final Action sendToSingleUser = newAction(0, new BSingleCastMessage(), null);

  /**
 * Invoke the <code>sendToSingleUser</code> action.
 *
 * @see com.valdalia.vykonPro.util.BWbMessenger#sendToSingleUser
 */
public void sendToSingleUser(BSingleCastMessage parameter) { invoke(sendToSingleUser, parameter, null); }
  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

/** @return Niagara Type of this object. */
@Override
public Type getType() { return TYPE; }

/** @return Niagara Type of this object. */
public static final Type TYPE = Sys.loadType(BWbMessenger.class);

/**
 * Only sendToSingleUser gets a computed default, so the user choice is rebuilt from live
 * connections each time the action is invoked.
 */
@Override
public BValue getActionParameterDefault(Action action)
{
  if(action == sendToSingleUser) return getDefaultSingleCastMessage(); 
  else return super.getActionParameterDefault(action);
}

public BSingleCastMessage getDefaultSingleCastMessage()
{
	// Selects the user name of every Fox server connection under the Fox service.
	BOrd queryOrd = BOrd.make("service:fox:FoxService|bql:select user.name from fox:FoxServerConnection");	
	BITable<BFoxServerConnection> res = (BITable)queryOrd.resolve(this).get();
	
	Array<String> nameArray = new Array<String>(String.class);		 
                   
  // The query selects a single column, so column 0 holds the user name.
  Column userCol = (Column) res.getColumns().get(0);
  try (TableCursor<BFoxServerConnection> c = res.cursor())
  {
    // A user with several open connections is listed once, in first-seen order.
    while (c.next())		       	       
    if (!(nameArray.contains(c.cell(userCol).toString())))
    	nameArray.add(c.cell(userCol).toString()); //add only unique names
  }    
  
  String[] names =  nameArray.trim();  
	
	// Enum ordinals follow that order, and ordinal 0 preselects the first name found.
	BEnumRange range = BEnumRange.make(names);
	BDynamicEnum user = BDynamicEnum.make(0, range);	
	return new BSingleCastMessage(user, "", false);
}

public void doSendBroadcast(BBroadcastMessage msg, Context cx)
{
  // Both send paths build the notification the same way and differ only in the target.
  BWbMessengerNotification n = new BWbMessengerNotification();	  
  n.setTargetUser("all");	  
  // The invoking context must carry a user, since the sender name is read from it.
  n.setSourceUser(cx.getUser().getName());
  n.setMsg(msg.getMessage()); 
  n.setEchoMessage(msg.getEchoMessage());
  n.raise(true);	    
}

public void doSendToSingleUser(BSingleCastMessage msg, Context cx)
{
  BWbMessengerNotification n = new BWbMessengerNotification();	  
  // The target is the tag of the chosen enum entry, which is the user name from the range.
  n.setTargetUser(msg.getUser().getTag());	  
  n.setSourceUser(cx.getUser().getName());
  n.setMsg(msg.getMessage()); 
  n.setEchoMessage(msg.getEchoMessage());
  n.raise(true);	    
}
 
/** Get the icon */
@Override
public BIcon getIcon() { return icon; }
private static final BIcon icon = BIcon.std("note.png");

}
