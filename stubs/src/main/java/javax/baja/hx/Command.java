// Stand-in for Niagara's hx Command: only what vykonPro calls.
package javax.baja.hx;

/** Something the page can fire back at its view: hx.fireEvent("path","id") posts the form with hxEvent=id. */
public class Command
{
  public Command(BHxView view) { this.view = view; }

  /** The id the page fires the command by: its class name. */
  public String getId() { return getClass().getSimpleName(); }
  public String getLabel() { return getId(); }
  public BHxView getView() { return view; }

  /** Runs the command on the posted op. */
  public void handle(HxOp op) throws Exception {}

  /** The script (for an HTML attribute) that fires this command at the op. */
  public String getInvokeCode(HxOp op)
  {
    return "hx.fireEvent(&quot;" + op.getPath() + "&quot;,&quot;" + getId() + "&quot;);";
  }

  private final BHxView view;
}
