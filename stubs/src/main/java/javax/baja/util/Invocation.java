// Stand-in for Niagara's Invocation: only what vykonPro calls.
package javax.baja.util;

import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;

/** An action invocation to run later: run() calls the action's do-method directly. */
public class Invocation implements Runnable, IFuture
{
  public Invocation(BComponent component, Action action, BValue arg, Context cx)
  {
    this.component = component;
    this.action = action;
    this.arg = arg;
    this.cx = cx;
  }

  public void run() { component.doInvoke(action, arg, cx); }

  private final BComponent component;
  private final Action action;
  private final BValue arg;
  private final Context cx;
}
