// Stand-in for Niagara's BDialog: only what vykonPro calls.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Dialog boxes: headless, the shell of the owning widget records what it was asked to show. */
public class BDialog extends BWidget
{
  public static void error(BWidget owner, String title, String message, Throwable e)
  {
    message(owner, "error " + title + ": " + message + (e == null ? "" : " (" + e + ")"));
  }

  public static void message(BWidget owner, String text)
  {
    BWidgetShell shell = owner == null ? null : owner.getShell();
    if (shell instanceof BDialogShell) ((BDialogShell)shell).dialog(text);
    else System.out.println("dialog " + text);
  }

  /** A shell that shows dialog boxes. */
  public interface BDialogShell { void dialog(String text); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDialog.class);
}
