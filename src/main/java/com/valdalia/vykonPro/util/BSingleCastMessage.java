package com.valdalia.vykonPro.util;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *  Allows a message to be sent to a single user in the Workbench.
 */
public class BSingleCastMessage extends BComponent { 


/*-
  class BSingleCastMessage
  {
     properties
     {
        user : BDynamicEnum default {[ 0 ]}
        message : string default {[""]} facets {[multiLine=true]}
        echoMessage : boolean default{[false]}
     }
  }
-*/
/*-+ vykonPro.BSingleCastMessage(0xfab0231133712f13) +-*/
    /* Generated Code - DO NOT EDIT THIS COMMENT BLOCK */
    /**
      * Slot for the {@code user} property.
      * @see com.valdalia.vykonPro.util.BSingleCastMessage#getUser
      * @see com.valdalia.vykonPro.util.BSingleCastMessage#setUser
      */
    public static final Property user = newProperty(0, BDynamicEnum.make(0), null);
    
    /**
      * Get the {@code user} property.
      * @see com.valdalia.vykonPro.util.BSingleCastMessage#user
      */
    public BDynamicEnum getUser() { return (BDynamicEnum)get(user); }
    
    /**
      * Set the {@code user} property.
      * @see com.valdalia.vykonPro.util.BSingleCastMessage#user
      */
    public void setUser(BDynamicEnum v) { set(user, v, null); }
    
    /**
      * Slot for the {@code message} property.
      * @see com.valdalia.vykonPro.util.BSingleCastMessage#getMessage
      * @see com.valdalia.vykonPro.util.BSingleCastMessage#setMessage
      */
    public static final Property message = newProperty(0, "", BFacets.make("multiLine",BBoolean.make("true")));
    
    /**
      * Get the {@code message} property.
      * @see com.valdalia.vykonPro.util.BSingleCastMessage#message
      */
    public String getMessage() { return getString(message); }
    
    /**
      * Set the {@code message} property.
      * @see com.valdalia.vykonPro.util.BSingleCastMessage#message
      */
    public void setMessage(String v) { setString(message, v, null); }
    
    /**
      * Slot for the {@code echoMessage} property.
      * Whether to display this message locally.
      * @see com.valdalia.vykonPro.util.BSingleCastMessage#getEchoMessage
      * @see com.valdalia.vykonPro.util.BSingleCastMessage#setEchoMessage
      */
    public static final Property echoMessage = newProperty(0, false, null);
    
    /**
      * Get the {@code echoMessage} property.
      * Whether to display this message locally.
      * @see com.valdalia.vykonPro.util.BSingleCastMessage#echoMessage
      */
    public boolean getEchoMessage() { return getBoolean(echoMessage); }
    
    /**
      * Set the {@code echoMessage} property.
      * Whether to display this message locally.
      * @see com.valdalia.vykonPro.util.BSingleCastMessage#echoMessage
      */
    public void setEchoMessage(boolean v) { setBoolean(echoMessage, v, null); }
    
    //////////////////////////////////////////////////////////////////
    // Type
    //////////////////////////////////////////////////////////////////
    
    /**
      * Get the Type.
      * @see com.valdalia.vykonPro.util.BSingleCastMessage#TYPE
      */
    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BSingleCastMessage.class);
/*+ // END BAJA AUTO GENERATED CODE +*/

    
    public BSingleCastMessage() { }
    public BSingleCastMessage(BDynamicEnum user, String message, boolean echo) {
        setUser(user);
        setMessage(message);
        setEchoMessage(echo);
    }

}
