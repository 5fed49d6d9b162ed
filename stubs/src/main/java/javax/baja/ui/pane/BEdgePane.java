// Stand-in for Niagara's BEdgePane: only what vykonPro calls.
package javax.baja.ui.pane;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;

/** A widget on each edge (top, bottom, left, right) and one in the center; an empty place holds a BNullWidget. */
public class BEdgePane extends BPane
{
  public static final Property top = newProperty(0, new BNullWidget(), null);
  public static final Property bottom = newProperty(0, new BNullWidget(), null);
  public static final Property left = newProperty(0, new BNullWidget(), null);
  public static final Property right = newProperty(0, new BNullWidget(), null);
  public static final Property center = newProperty(0, new BNullWidget(), null);

  public void setTop(BWidget w) { set(top, w, null); }
  public void setCenter(BWidget w) { set(center, w, null); }
  public void setBottom(BWidget w) { set(bottom, w, null); }
  public BWidget getTop() { return (BWidget)get(top); }
  public BWidget getCenter() { return (BWidget)get(center); }
  public BWidget getBottom() { return (BWidget)get(bottom); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEdgePane.class);
}
