package com.valdalia.vykonPro.util;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Holds message text and an echoMessage flag. This class adds no behaviour of its own, so anything
 * done with them is done by whatever reads these slots. The multiLine facet on message lets the
 * editor accept line breaks.
 */
public class BBroadcastMessage extends BComponent
{ 
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "message"

  /**
   * Slot for the {@code message} property.
   * @see com.valdalia.vykonPro.util.BBroadcastMessage#getMessage
   * @see com.valdalia.vykonPro.util.BBroadcastMessage#setMessage
   */
  public static final Property message = newProperty(0, "", BFacets.make("multiLine", BBoolean.make("true")));
  
  /**
   * Get the {@code message} property.
   * @see #message
   */
  public String getMessage() { return getString(message); }
  
  /**
   * Set the {@code message} property.
   * @see #message
   */
  public void setMessage(String v) { setString(message, v, null); }
  
  //endregion Property "message"
  
  //region Property "echoMessage"
  
  /**
   * Slot for the {@code echoMessage} property.
   * @see com.valdalia.vykonPro.util.BBroadcastMessage#getEchoMessage
   * @see com.valdalia.vykonPro.util.BBroadcastMessage#setEchoMessage
   */
  public static final Property echoMessage = newProperty(0, false, null);
  
  /**
   * Get the {@code echoMessage} property.
   * @see #echoMessage
   */
  public boolean getEchoMessage() { return getBoolean(echoMessage); }
  
  /**
   * Set the {@code echoMessage} property.
   * @see #echoMessage
   */
  public void setEchoMessage(boolean v) { setBoolean(echoMessage, v, null); }
  
  //endregion Property "echoMessage"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBroadcastMessage.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
}
