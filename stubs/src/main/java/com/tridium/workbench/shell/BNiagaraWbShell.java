// Stand-in for Niagara's BNiagaraWbShell: only what vykonPro calls.
package com.tridium.workbench.shell;

import com.tridium.fox.sys.BFoxClientConnection;
import com.tridium.fox.sys.BFoxSession;
import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.BWbShell;

/**
 * A user's Workbench, logged in to the station through a fox session. One of them is current: px pages in the
 * station show in it. While it runs Workbench work (run), Sys.isStation() is false.
 */
public class BNiagaraWbShell extends BWbShell
{
  public BNiagaraWbShell(String user, BOrd homeOrd)
  {
    this.session = new BFoxSession(new BFoxClientConnection(user), this);
    this.homeOrd = homeOrd;
  }

  public BFoxSession getSession() { return session; }
  public String getUser() { return session.getConnection().getUsername(); }

  /** The Workbench's commands: home goes to the home ord. */
  public final Commands commands = new Commands();
  public class Commands
  {
    public BOrd getHomeOrd() { return homeOrd; }
  }

////////////////////////////////////////////////////////////////
// Current Workbench
////////////////////////////////////////////////////////////////

  /** The Workbench shown now; null before a user logs in. */
  public static BNiagaraWbShell current() { return running != null ? running : current; }
  public void makeCurrent() { current = this; }
  /** A new station run: no one is logged in. */
  public static void noneCurrent() { current = null; }

  /** True while a Workbench runs work. */
  public static boolean inWorkbench() { return running != null; }

  /** Work a Workbench does. */
  public interface Work { void run() throws Exception; }

  /** Runs work in this Workbench. */
  public void run(Work work) throws Exception
  {
    BNiagaraWbShell prior = running;
    running = this;
    try { work.run(); }
    finally { running = prior; }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNiagaraWbShell.class);

  private static BNiagaraWbShell current, running;
  private final BFoxSession session;
  private final BOrd homeOrd;
}
