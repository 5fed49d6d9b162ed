// Stand-in for Niagara's BWidget: only what vykonPro calls.
package javax.baja.ui;

import java.util.List;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.event.BMouseEvent;

/**
 * A user interface component, built headless: its child widgets are its properties, nothing is painted. The tree
 * dump shows what each widget shows (label and button text, list items, field editor values, table cells).
 */
public class BWidget extends BComponent
{
  public static final Property visible = newProperty(0, true, null);
  public boolean getVisible() { return getBoolean(visible); }
  public void setVisible(boolean v) { setBoolean(visible, v, null); }

  public static final Property enabled = newProperty(0, true, null);
  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWidget.class);

////////////////////////////////////////////////////////////////
// Shell, bindings, links
////////////////////////////////////////////////////////////////

  /** The shell this widget is shown in: the nearest BWidgetShell up the tree, or null. */
  public BWidgetShell getShell()
  {
    for (BComplex c = this; c != null; c = c.getParent()) if (c instanceof BWidgetShell) return (BWidgetShell)c;
    return null;
  }

  public BBinding[] getBindings() { return getChildren(BBinding.class); }
  public BWidget getParentWidget() { return getParent() instanceof BWidget ? (BWidget)getParent() : null; }
  public BWidget[] getChildWidgets() { return getChildren(BWidget.class); }

  public BLink linkTo(BComponent source, Slot sourceSlot, Slot targetSlot) { return linkTo(null, source, sourceSlot, targetSlot); }
  public BLink linkTo(String name, BComponent source, Slot sourceSlot, Slot targetSlot)
  {
    BLink link = new BLink(source, sourceSlot.getName(), targetSlot.getName());
    add(name, link);
    return link;
  }

  /** Replaces the child widget held under a name. */
  protected void setChild(String name, BWidget w)
  {
    if (getProperty(name) != null) remove(name);
    if (w != null) add(name, w);
  }
  protected BWidget getChild(String name) { return (BWidget)get(name); }

////////////////////////////////////////////////////////////////
// Layout and input
////////////////////////////////////////////////////////////////

  public void computePreferredSize() {}
  public double getPreferredWidth() { return preferredWidth; }
  public double getPreferredHeight() { return preferredHeight; }
  public void setPreferredSize(double w, double h) { preferredWidth = w; preferredHeight = h; }
  public void relayout() {}
  public void repaint() {}
  public void setMouseCursor(MouseCursor cursor) { this.cursor = cursor; }
  public MouseCursor getMouseCursor() { return cursor; }

  /** Handles a mouse event sent to this widget; a plain widget ignores it. */
  public void mouseEvent(BMouseEvent event) {}

////////////////////////////////////////////////////////////////
// Dump
////////////////////////////////////////////////////////////////

  /** Adds this widget's lines to a tree dump (path: Type text), then its visible child widgets', indented. */
  public void dump(List<String> out, String path, String indent)
  {
    if (!getVisible()) return;
    String self = dumpText();
    String in = indent;
    if (self != null)
    {
      String[] lines = self.split("\n", -1);
      out.add(indent + path + ": " + getType().getTypeName() + (lines[0].isEmpty() ? "" : " " + lines[0]));
      in = indent + "  ";
      for (int i = 1; i < lines.length; i++) out.add(in + lines[i]);
    }
    for (Property p : getPropertiesArray())
      if (get(p) instanceof BWidget) ((BWidget)get(p)).dump(out, path.isEmpty() ? p.getName() : path + "/" + p.getName(), in);
  }

  /** What this widget shows, one line (more lines follow a newline); null for a widget that only lays others out. */
  protected String dumpText() { return null; }

  /** Text in quotes, for the dump. */
  protected static String quote(String s) { return "\"" + (s == null ? "" : s) + "\""; }

  private double preferredWidth, preferredHeight;
  private MouseCursor cursor = MouseCursor.normal;
}
