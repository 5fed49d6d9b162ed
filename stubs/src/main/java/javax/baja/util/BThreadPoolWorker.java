// Stand-in for Niagara's BThreadPoolWorker: only what vykonPro calls.
package javax.baja.util;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A worker component: post() queues work, getWorker() runs it (the shell drains it after each command). */
public abstract class BThreadPoolWorker extends BComponent
{
  public abstract IFuture post(Runnable work);
  public abstract Worker getWorker();
  protected String getWorkerThreadName() { return getName(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BThreadPoolWorker.class);
}
