// Stand-in for Niagara's MouseEventCommand: only what vykonPro calls.
package javax.baja.hx.px;

import javax.baja.hx.BHxView;
import javax.baja.hx.Command;
import javax.baja.sys.BComplex;
import javax.baja.ui.BWidget;

/** Sends the page's mouse events on a widget back to its agent. */
public class MouseEventCommand extends Command
{
  public MouseEventCommand(BHxView view) { super(view); }

  /** Whether the widget takes mouse events: it and the widgets holding it are enabled and visible. */
  public static boolean isMouseEnabled(BWidget widget)
  {
    for (BComplex w = widget; w instanceof BWidget; w = w.getParent())
      if (!((BWidget)w).getEnabled() || !((BWidget)w).getVisible()) return false;
    return widget != null;
  }
}
