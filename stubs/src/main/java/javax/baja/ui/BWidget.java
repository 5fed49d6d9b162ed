// Stand-in for Niagara's BWidget: only what vykonPro calls.
package javax.baja.ui;

import com.tridium.workbench.shell.BNiagaraWbShell;
import java.util.List;
import javax.baja.gx.Graphics;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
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

  public static final Property layout = newProperty(0, BLayout.DEFAULT, null);
  public BLayout getLayout() { return (BLayout)get(layout); }
  public void setLayout(BLayout v) { set(layout, v, null); }

  public static final Property styleClasses = newProperty(0, "", null);

  /** Each mouse event the widget gets, for bindings and links. */
  public static final Topic mouseEvent = newTopic(0, null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWidget.class);

  public boolean isEnabled() { return getEnabled(); }

////////////////////////////////////////////////////////////////
// Shell, bindings, links
////////////////////////////////////////////////////////////////

  /** The shell this widget is shown in: the nearest BWidgetShell up the tree; for a px widget in the station, the
   *  current Workbench; else null. */
  public BWidgetShell getShell()
  {
    for (BComplex c = this; c != null; c = c.getParent()) if (c instanceof BWidgetShell) return (BWidgetShell)c;
    return isMounted() ? BNiagaraWbShell.current() : null;
  }

  /** The widget holding this one; null at the top of a page. */
  public BWidget getParentWidget() { return getParent() instanceof BWidget ? (BWidget)getParent() : null; }

  public BBinding[] getBindings() { return getChildren(BBinding.class); }
  public boolean hasBindings() { return getBindings().length > 0; }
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
  /**
   * Does nothing in this stub, unlike Niagara, which schedules a new layout of the widget; call
   * relayoutSync to lay out.
   */
  public void relayout() {}
  /**
   * Does nothing in this stub, unlike Niagara, which asks for the widget to be painted again.
   */
  public void repaint() {}
  /** Sets the pointer shape over this widget; answers the one it replaces. */
  public MouseCursor setMouseCursor(MouseCursor cursor) { MouseCursor prior = this.cursor; this.cursor = cursor; return prior; }

  public double getWidth() { return width; }
  public double getHeight() { return height; }
  public void doLayout(BWidget[] kids) {}
  public void paint(Graphics g) {}
  /** The next animation frame; the Workbench calls it ten times a second. */
  public void animate() {}

  /** Lays the widget out now: its size from an absolute layout, else its preferred size; then doLayout. */
  public void relayoutSync()
  {
    computePreferredSize();
    BLayout l = getLayout();
    width = l.isAbs() ? l.getWidth() : getPreferredWidth();
    height = l.isAbs() ? l.getHeight() : getPreferredHeight();
    doLayout(getChildren(BWidget.class));
  }
  public MouseCursor getMouseCursor() { return cursor; }

  /** Handles a mouse event sent to this widget: the mouseEntered.. callback of its id, then fires mouseEvent to the
   *  links and hands it to each binding. */
  public void mouseEvent(BMouseEvent event)
  {
    switch (event.getId())
    {
      case BMouseEvent.MOUSE_ENTERED: mouseEntered(event); break;
      case BMouseEvent.MOUSE_EXITED: mouseExited(event); break;
      case BMouseEvent.MOUSE_PRESSED: mousePressed(event); break;
      case BMouseEvent.MOUSE_RELEASED: mouseReleased(event); break;
      default: break;
    }
    fire(mouseEvent, event, null);
    for (BBinding b : getBindings()) b.firedOnWidget(mouseEvent, event, null);
  }
  public void mouseEntered(BMouseEvent event) {}
  public void mouseExited(BMouseEvent event) {}
  public void mousePressed(BMouseEvent event) {}
  public void mouseReleased(BMouseEvent event) {}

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

  /** What the dump shows for this widget alone. */
  public String getDumpText() { return dumpText(); }

  /** What this widget shows, one line (more lines follow a newline); null for a widget that only lays others out. */
  protected String dumpText() { return null; }

  /** Text in quotes, for the dump. */
  protected static String quote(String s) { return "\"" + (s == null ? "" : s) + "\""; }

  private double preferredWidth, preferredHeight, width, height;
  private MouseCursor cursor = MouseCursor.normal;
}
