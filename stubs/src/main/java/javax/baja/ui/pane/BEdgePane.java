// Stand-in for Niagara's BEdgePane: only what vykonPro calls.
package javax.baja.ui.pane;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/** A widget on top and one in the center. */
public class BEdgePane extends BWidget
{
  public void setTop(BWidget w) { setChild("top", w); }
  public void setCenter(BWidget w) { setChild("center", w); }
  public BWidget getTop() { return getChild("top"); }
  public BWidget getCenter() { return getChild("center"); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEdgePane.class);
}
