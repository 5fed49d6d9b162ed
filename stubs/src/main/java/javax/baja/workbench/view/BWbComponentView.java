// Stand-in for Niagara's BWbComponentView: only what vykonPro calls.
package javax.baja.workbench.view;

import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.workbench.BWbPlugin;
import javax.baja.workbench.BWbShell;

/**
 * A Workbench view on a component: loading it hands the component to doLoadValue and registers for its events, which
 * reach handleComponentEvent as they happen (changed 0, added 1, removed 2, reordered 4).
 */
public class BWbComponentView extends BWbPlugin
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbComponentView.class);

  public void setContent(BWidget w) { setChild("content", w); }
  public BWidget getContent() { return getChild("content"); }

  public BWbShell getWbShell() { return getShell() instanceof BWbShell ? (BWbShell)getShell() : null; }

  public BObject getCurrentValue() { return value; }

  public void loadValue(BObject value) { loadValue(value, null); }
  public void loadValue(BObject value, Context cx)
  {
    this.value = value;
    if (value instanceof BComponent) registerForComponentEvents((BComponent)value, 0);
    doLoadValue(value, cx);
  }

  protected void doLoadValue(BObject value, Context cx) {}

  /** Registers for the events of a component and, with depth 1 or more, of its child components so deep. */
  public void registerForComponentEvents(BComponent c, int depth)
  {
    if (!known.containsKey(c))
    {
      known.put(c, names(c));
      c.subscribe(subscriber);
    }
    if (depth > 0) for (BComponent k : c.getChildren(BComponent.class)) registerForComponentEvents(k, depth - 1);
  }

  /** Stops all event registrations (the view is closed). */
  public void unregisterForAllComponentEvents()
  {
    for (BComponent c : known.keySet()) c.unsubscribe(subscriber);
    known.clear();
  }

  public void handleComponentEvent(BComponentEvent event) {}

  protected String dumpText() { return ""; }

  private final Map<BComponent, Set<String>> known = new IdentityHashMap<>();
  private final BComponent.Subscriber subscriber = (source, slot) ->
  {
    Set<String> before = known.get(source);
    if (before == null) return;
    Set<String> now = names(source);
    known.put(source, now);
    int id;
    String name = slot == null ? "" : slot.getName();
    if (slot == null) id = BComponentEvent.PROPERTY_REORDERED;
    else if (!before.contains(name) && now.contains(name)) id = BComponentEvent.PROPERTY_ADDED;
    else if (before.contains(name) && !now.contains(name)) id = BComponentEvent.PROPERTY_REMOVED;
    else id = BComponentEvent.PROPERTY_CHANGED;
    handleComponentEvent(new BComponentEvent(id, source, name));
  };

  private static Set<String> names(BComponent c)
  {
    Set<String> s = new HashSet<>();
    for (Slot slot : c.getSlotsArray()) s.add(slot.getName());
    return s;
  }

  private BObject value;
}
