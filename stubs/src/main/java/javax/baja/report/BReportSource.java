// Stand-in for Niagara's BReportSource: only what vykonPro and the shell call.
package javax.baja.report;

import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

/** Makes a report: generate runs handleGenerate and fires the report it answers (if any) on route, and answers it. */
public abstract class BReportSource extends BComponent
{
  public static final Action generate = newAction(0, null);
  public static final Topic route = newTopic(0, null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BReportSource.class);

  public void started() {}

  public abstract BReport handleGenerate() throws Exception;

  public BReport doGenerate() throws Exception
  {
    BReport report = handleGenerate();
    if (report != null) fire(route, report, null);
    return report;
  }
}
