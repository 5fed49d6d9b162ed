// Stand-in for Niagara's BReportRecipient: only what vykonPro and the shell call.
package javax.baja.report;

import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Takes a report: link a source's route topic into route, which runs handleRoute. */
public abstract class BReportRecipient extends BComponent
{
  public static final Action route = newAction(0, new BReport(), null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BReportRecipient.class);

  public abstract void handleRoute(BReport report) throws Exception;

  public void doRoute(BReport report) throws Exception { handleRoute(report); }
}
