// Stand-in for Niagara's BHxPxWidget: only what vykonPro calls.
package javax.baja.hx.px;

import javax.baja.hx.BHxView;
import javax.baja.hx.HxOp;
import javax.baja.hx.PropertiesCollection;
import javax.baja.naming.OrdTarget;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/**
 * The hx agent of a px widget: it writes the widget's element; its update sizes the element to the widget and shows
 * or hides it; the widget's child widgets are written by their own agents.
 */
public abstract class BHxPxWidget extends BHxView
{
  public BWidget[] getChildWidgets(BWidget widget, Context cx) { return widget.getChildren(BWidget.class); }

  /** The command a mouse event on the widget fires; null when the widget takes no mouse events. */
  public MouseEventCommand getMouseEventHandler() { return new MouseEventCommand(this); }

  /** Writes the child widgets, each by its own agent. */
  public void write(HxOp op) throws Exception
  {
    BWidget w = (BWidget)op.get();
    for (BWidget kid : getChildWidgets(w, op))
    {
      BHxPxWidget agent = agentFor(kid);
      if (agent != null) writeWidget(agent, op.make(kid.getName(), new OrdTarget(op, kid)));
    }
  }

  /** Writes a widget's element, a div whose id is the op's path, with what its agent writes inside. */
  public static void writeWidget(BHxPxWidget agent, HxOp op) throws Exception
  {
    op.getHtmlWriter().w("<div").attr("id", op.getPath()).w(">");
    agent.write(op);
    op.getHtmlWriter().w("</div>");
  }

  /** The first px agent registered on the widget's type; null when it has none. */
  public static BHxPxWidget agentFor(BWidget w) throws Exception
  {
    for (Type t : Sys.getAgents(w.getType()))
      if (BHxPxWidget.class.isAssignableFrom(t.getTypeClass())) return (BHxPxWidget)t.getTypeClass().getField("INSTANCE").get(null);
    return null;
  }

  public void update(int width, int height, boolean forceUpdate, HxOp op) throws Exception
  {
    BWidget w = (BWidget)op.get();
    PropertiesCollection style = new PropertiesCollection.Styles();
    if (width > 0) style.add("width", width + "px");
    if (height > 0) style.add("height", height + "px");
    style.add("visibility", w.getVisible() ? "visible" : "hidden");
    style.write(op);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHxPxWidget.class);
}
