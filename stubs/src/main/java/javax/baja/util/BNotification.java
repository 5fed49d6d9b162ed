// Stand-in for Niagara's BNotification: only what vykonPro calls.
package javax.baja.util;

import com.tridium.fox.sys.BFoxServerConnection;
import com.tridium.fox.sys.BFoxService;
import javax.baja.sys.BStruct;
import javax.baja.sys.ServiceNotFoundException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A notice the station raises to the Workbenches connected to it: each one hands it to the notification handler
 * registered as an agent on the notification's type.
 */
public class BNotification extends BStruct
{
  /** Sends a copy of this notification over each fox connection of the station, in the order they connected (the
   *  project always passes true; the stand-in reads no meaning into the flag). */
  public void raise(boolean flag)
  {
    BFoxService fox;
    try { fox = (BFoxService)Sys.getService(BFoxService.TYPE); }
    catch (ServiceNotFoundException e) { return; }
    for (BFoxServerConnection c : fox.getConnections()) c.getClientSession().received((BNotification)newCopy());
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNotification.class);
}
