// Stand-in for Niagara's BConstrainedPane: only what vykonPro calls.
package javax.baja.ui.pane;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/** One content widget, no smaller than a minimum size and within a maximum size. */
public class BConstrainedPane extends BPane
{
  public BConstrainedPane() {}
  public BConstrainedPane(BWidget content) { setChild("content", content); }

  /**
   * The sizes are only stored here; no layout applies them, unlike Niagara's pane, which holds its
   * content within them.
   */
  public void setMinSize(double w, double h) { minWidth = w; minHeight = h; }
  public void setMaxWidth(double w) { maxWidth = w; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BConstrainedPane.class);

  private double minWidth, minHeight;
  private double maxWidth = Double.MAX_VALUE;
}
