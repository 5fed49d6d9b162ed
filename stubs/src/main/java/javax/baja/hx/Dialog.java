// Stand-in for Niagara's hx Dialog: only what vykonPro calls.
package javax.baja.hx;

import javax.baja.io.HtmlWriter;

/**
 * A dialog shown over the page: open() writes hx.showDialog("BODY"); the body is its title, its content and a button
 * per command, in single-quoted HTML so it fits the script string. Submit closes it and fires the handler command
 * with the dialog's form values; Cancel closes it.
 */
public abstract class Dialog
{
  public Dialog(BHxView view, Command handler)
  {
    this.view = view;
    this.handler = handler;
  }
  protected String getTitle(HxOp op) { return ""; }
  public Command[] getCommands() { return new Command[] { new Submit(this), new Cancel(this) }; }
  protected void writeContent(HxOp op) throws Exception {}

  public void open(HxOp op) throws Exception
  {
    HtmlWriter out = op.getHtmlWriter();
    out.w("hx.showDialog(\"");
    write(op);
    out.w("\");");
    if (onload.length() > 0) out.w(onload.toString());
  }

  public void write(HxOp op) throws Exception
  {
    HtmlWriter out = op.getHtmlWriter();
    out.w("<div class='dialog'><div class='dialog-title'>").safe(getTitle(op)).w("</div>");
    out.w("<div class='dialog-content'>");
    writeContent(op);
    out.w("</div><div class='dialog-buttons'>");
    for (Command c : getCommands())
      out.w("<button type='button' onclick='").w(c.getInvokeCode(op)).w("'>").safe(c.getLabel()).w("</button>");
    out.w("</div></div>");
  }

  /** Closes the dialog and fires its handler command with the dialog's values. */
  public static class Submit extends Command
  {
    public Submit(Dialog dialog) { super(dialog.view); this.dialog = dialog; }
    public String getLabel() { return "OK"; }
    public String getInvokeCode(HxOp op)
    {
      String id = dialog.handler == null ? "" : dialog.handler.getId();
      return "hx.closeDialog(&quot;" + op.getPath() + "&quot;,&quot;" + id + "&quot;,null);";
    }
    final Dialog dialog;
  }

  /** Closes the dialog, firing nothing. */
  public static class Cancel extends Command
  {
    public Cancel(Dialog dialog) { super(dialog.view); }
    public String getLabel() { return "Cancel"; }
    public String getInvokeCode(HxOp op) { return "hx.closeDialog(null,null,null);"; }
  }

  /** Script run once the dialog shows. */
  protected StringBuffer onload = new StringBuffer();
  private final BHxView view;
  private final Command handler;
}
