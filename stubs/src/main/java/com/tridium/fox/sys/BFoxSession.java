// Stand-in for Niagara's BFoxSession: only what vykonPro calls.
package com.tridium.fox.sys;

import com.tridium.workbench.shell.BNiagaraWbShell;
import javax.baja.naming.BISession;
import javax.baja.sys.BObject;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BNotification;
import javax.baja.workbench.util.BNotificationHandler;

/** A Workbench's session with the station: its connection (the user), and the Workbench shell it serves. */
public class BFoxSession extends BObject implements BISession
{
  public BFoxSession(BFoxClientConnection connection, BNiagaraWbShell shell)
  {
    this.connection = connection;
    this.shell = shell;
  }

  /** The session of the Workbench now running; null when none is. */
  public static BFoxSession current()
  {
    BNiagaraWbShell shell = BNiagaraWbShell.current();
    return shell == null ? null : shell.getSession();
  }

  public BFoxClientConnection getConnection() { return connection; }

  /** A notification from the station: each handler registered as an agent on its type handles it in the shell. */
  public void received(BNotification n)
  {
    for (Type t : Sys.getAgents(n.getType()))
      if (BNotificationHandler.class.isAssignableFrom(t.getTypeClass()))
      {
        try { shell.run(() -> ((BNotificationHandler)t.getInstance()).handle(shell, n, null)); }
        catch (Exception e) { throw new BajaRuntimeException(e.toString(), e); }
      }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxSession.class);

  private final BFoxClientConnection connection;
  private final BNiagaraWbShell shell;
}
