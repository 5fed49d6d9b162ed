package com.valdalia.vykonPro.util;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BNotification;

/**
 *  Allows a message of broadcast or single cast to be delivered to Workbench users.
 */
public class BWbMessengerNotification extends BNotification { 


/*-
  class BWbMessengerNotification
  {
     properties
     {
        targetUser: string default {[ "all" ]} 
        sourceUser: string default { [ "unknown" ]} 
        msg: string default { [ "" ]}
        echoMessage : boolean default{[false]}
     }
  }
-*/
/*-+ vykonPro.BWbMessengerNotification(-400617180) +-*/
    /* Generated Code - DO NOT EDIT THIS COMMENT BLOCK */
    /**
      * Slot for the {@code targetUser} property.
      * Name of the target Workbench user that will receive the message.
      * @see com.valdalia.vykonPro.util.BWbMessengerNotification#getTargetUser
      * @see com.valdalia.vykonPro.util.BWbMessengerNotification#setTargetUser
      */
    public static final Property targetUser = newProperty(0, "all", null);
    
    /**
      * Get the {@code targetUser} property.
      * Name of the target Workbench user that will receive the message.
      * @see com.valdalia.vykonPro.util.BWbMessengerNotification#targetUser
      */
    public String getTargetUser() { return getString(targetUser); }
    
    /**
      * Set the {@code targetUser} property.
      * Name of the target Workbench user that will receive the message.
      * @see com.valdalia.vykonPro.util.BWbMessengerNotification#targetUser
      */
    public void setTargetUser(String v) { setString(targetUser, v, null); }
    
    /**
      * Slot for the {@code sourceUser} property.
      * Name of the source Workbench user that the message comes from.
      * @see com.valdalia.vykonPro.util.BWbMessengerNotification#getSourceUser
      * @see com.valdalia.vykonPro.util.BWbMessengerNotification#setSourceUser
      */
    public static final Property sourceUser = newProperty(0, "unknown", null);
    
    /**
      * Get the {@code sourceUser} property.
      * Name of the source Workbench user that the message comes from.
      * @see com.valdalia.vykonPro.util.BWbMessengerNotification#sourceUser
      */
    public String getSourceUser() { return getString(sourceUser); }
    
    /**
      * Set the {@code sourceUser} property.
      * Name of the source Workbench user that the message comes from.
      * @see com.valdalia.vykonPro.util.BWbMessengerNotification#sourceUser
      */
    public void setSourceUser(String v) { setString(sourceUser, v, null); }
    
    /**
      * Slot for the {@code msg} property.
      * The message payload.
      * @see com.valdalia.vykonPro.util.BWbMessengerNotification#getMsg
      * @see com.valdalia.vykonPro.util.BWbMessengerNotification#setMsg
      */
    public static final Property msg = newProperty(0, "", null);
    
    /**
      * Get the {@code msg} property.
      * The message payload.
      * @see com.valdalia.vykonPro.util.BWbMessengerNotification#msg
      */
    public String getMsg() { return getString(msg); }
    
    /**
      * Set the {@code msg} property.
      * The message payload.
      * @see com.valdalia.vykonPro.util.BWbMessengerNotification#msg
      */
    public void setMsg(String v) { setString(msg, v, null); }
    
    /**
      * Slot for the {@code echoMessage} property.
      * Whether to display this message locally.
      * @see com.valdalia.vykonPro.util.BWbMessengerNotification#getEchoMessage
      * @see com.valdalia.vykonPro.util.BWbMessengerNotification#setEchoMessage
      */
    public static final Property echoMessage = newProperty(0, false, null);
    
    /**
      * Get the {@code echoMessage} property.
      * Whether to display this message locally.
      * @see com.valdalia.vykonPro.util.BWbMessengerNotification#echoMessage
      */
    public boolean getEchoMessage() { return getBoolean(echoMessage); }
    
    /**
      * Set the {@code echoMessage} property.
      * Whether to display this message locally.
      * @see com.valdalia.vykonPro.util.BWbMessengerNotification#echoMessage
      */
    public void setEchoMessage(boolean v) { setBoolean(echoMessage, v, null); }
    
    /**
      * Get the Type.
      * @see com.valdalia.vykonPro.util.BWbMessengerNotification#TYPE
      */
    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BWbMessengerNotification.class);

/*+ // END BAJA AUTO GENERATED CODE +*/


}
