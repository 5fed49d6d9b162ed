// Stand-in for Niagara's BNotificationHandler: only what vykonPro calls.
package javax.baja.workbench.util;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BNotification;
import javax.baja.workbench.BWbShell;

/** Shows a notification in a Workbench; registered as an agent on the notification types it handles. */
public abstract class BNotificationHandler extends BObject
{
  public abstract void handle(BWbShell shell, BNotification n, Context cx);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNotificationHandler.class);
}
