// Stand-in for Niagara's BBinding: only what vykonPro calls.
package javax.baja.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Topic;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Binds its parent widget to what an ord resolves to. */
public class BBinding extends BComponent
{
  public static final Property ord = newProperty(0, BOrd.NULL, null);
  public BOrd getOrd() { return (BOrd)get(ord); }
  public void setOrd(BOrd v) { set(ord, v, null); }

  public boolean isBound() { return !getOrd().isNull(); }
  public OrdTarget getTarget() { return getOrd().resolve(); }
  public BWidget getWidget() { return (BWidget)getParent(); }
  /** The bound object. */
  public BObject get() { return getTarget().get(); }
  public BWidgetShell getShell() { return getWidget() == null ? null : getWidget().getShell(); }

  public void started() {}
  public void stopped() {}

////////////////////////////////////////////////////////////////
// The widget's side
////////////////////////////////////////////////////////////////

  /** The value this binding puts on a widget property; null leaves the widget's own value. */
  public BValue getOnWidget(Property prop) { return null; }
  /** The widget fired a topic or had an action invoked; true when the binding handled it. */
  public boolean firedOnWidget(Topic topic, BValue event, Context cx) { return false; }
  public boolean invokedOnWidget(Action action, BValue value, Context cx) { return false; }

  /** The widget's own value of a property: the one it had before this binding put another on it. */
  public BValue getWidgetValue(Property prop) { return own.containsKey(prop.getName()) ? own.get(prop.getName()) : getWidget().get(prop); }

  /** Puts what getOnWidget gives on the widget's properties; one it stops giving gets the widget's own value back. */
  public List<Property> updateWidget()
  {
    List<Property> put = new ArrayList<>();
    BWidget w = getWidget();
    for (Property p : w.getPropertiesArray())
    {
      if (w.get(p) instanceof BComponent || w.get(p) instanceof BLink) continue;
      BValue v = getOnWidget(p);
      if (v != null)
      {
        if (!own.containsKey(p.getName())) own.put(p.getName(), w.get(p));
        w.set(p, v);
        put.add(p);
      }
      else if (own.containsKey(p.getName())) w.set(p, own.remove(p.getName()));
    }
    return put;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBinding.class);

  private final Map<String, BValue> own = new HashMap<>();
}
