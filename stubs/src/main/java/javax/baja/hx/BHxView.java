// Stand-in for Niagara's BHxView: only what vykonPro calls.
package javax.baja.hx;

import java.util.LinkedHashMap;
import java.util.Map;
import javax.baja.agent.BIAgent;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An hx agent: registered on a type (module-include.xml), it writes the HTML of the object it is on (write), then the
 * script that brings the page up to date (update), and answers the events posted back (process: the command whose id
 * the form's hxEvent value names).
 */
public abstract class BHxView extends BObject implements BIAgent
{
  /** Writes the HTML of op.get(). */
  public void write(HxOp op) throws Exception {}

  /** Writes the script that brings the written HTML up to date. */
  public void update(int width, int height, boolean forceUpdate, HxOp op) throws Exception {}

  /** Answers an input event sent to the element the op wrote. */
  public void handle(javax.baja.ui.event.BInputEvent event, HxOp op) throws Exception {}

  /** Runs the registered command the posted hxEvent value names; false when it names none of them. */
  public boolean process(HxOp op) throws Exception
  {
    Command c = commands.get(op.getFormValue(EVENT));
    if (c == null) return false;
    c.handle(op);
    return true;
  }

  protected void registerEvent(Command c) { commands.put(c.getId(), c); }
  public Command getCommand(String id) { return commands.get(id); }

  /** The form value (under the op's path) that names the command an event fires. */
  public static final String EVENT = "hxEvent";

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHxView.class);

  private final Map<String, Command> commands = new LinkedHashMap<>();
}
