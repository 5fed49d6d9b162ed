// Stand-in for Niagara's BComponent: only what vykonPro calls.
package javax.baja.sys;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.tag.Entity;
import javax.baja.tag.Tag;
import javax.baja.tag.Tags;
import javax.baja.tagdictionary.BTagDictionary;
import javax.baja.util.IFuture;

/**
 * A component in the station tree: dynamic slots, life cycle callbacks, actions dispatched by reflection to their
 * do-methods, topics, and links (stored as BLink properties on the target, seen as knobs from the source).
 */
public class BComponent extends BComplex implements Entity
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BComponent.class);

////////////////////////////////////////////////////////////////
// Callbacks
////////////////////////////////////////////////////////////////

  public void started() throws Exception {}
  public void stopped() throws Exception {}
  public void descendantsStarted() throws Exception {}
  public void atSteadyState() throws Exception {}
  public void changed(Property property, Context cx) {}
  public void added(Property property, Context cx) {}
  public void removed(Property property, BValue oldValue, Context cx) {}
  public void reordered(Context cx) {}
  public void clockChanged(BRelTime shift) throws Exception {}
  public boolean isParentLegal(BComponent parent) { return true; }
  public boolean isChildLegal(BComponent child) { return true; }

////////////////////////////////////////////////////////////////
// Tree
////////////////////////////////////////////////////////////////

  public BComponent getParentComponent() { return parent instanceof BComponent ? (BComponent)parent : null; }
  public boolean isRunning() { return running; }
  public boolean isMounted() { return Sys.station != null && (this == Sys.station || (getParentComponent() != null && getParentComponent().isMounted())); }

  public SlotPath getSlotPath()
  {
    BComponent p = getParentComponent();
    if (p == null) return new SlotPath("/");
    String base = p.getSlotPath().getBody();
    return new SlotPath((base.endsWith("/") ? base : base + "/") + SlotPath.escape(getName()));
  }
  public javax.baja.space.BComponentSpace getComponentSpace() { return isMounted() ? javax.baja.space.BComponentSpace.of(Sys.station) : null; }
  public BOrd getNavOrd() { return BOrd.make("station:|" + getSlotPath()); }
  public BOrd getOrdInSession() { return getNavOrd(); }
  public BOrd getAbsoluteOrd() { return BOrd.make("local:|" + getNavOrd()); }

  public void lease() {}
  public void lease(int depth) {}
  /** Leases the components (keeps them subscribed); the stand-in's components are always live. */
  public static void lease(BComponent[] components, int depth, long millis) {}
  public BOrd getSlotPathOrd() { return BOrd.make(getSlotPath().toString()); }
  public static void lease(BComponent[] components, int depth) {}
  /**
   * Always false in this stub, which has no move operation; Niagara returns true while a component
   * is being moved to a new parent.
   */
  public boolean isPendingMove() { return false; }

  public Property add(String name, BValue value) { return add(name, value, 0, null, null); }
  public Property add(String name, BValue value, int flags) { return add(name, value, flags, null, null); }
  public Property add(String name, BValue value, int flags, Context cx) { return add(name, value, flags, null, cx); }
  public Property add(String name, BValue value, int flags, BFacets facets, Context cx)
  {
    Property p = addSlot(name, value, flags, facets);
    BValue v = get(p);
    if (v instanceof BLink) ((BLink)v).activate();
    added(p, cx);
    if (v instanceof BComponent && running) BStation.startTree((BComponent)v);
    fireEvent(p);
    return p;
  }

  public void remove(String name) { remove(getProperty(name), null); }
  public void remove(Property p) { remove(p, null); }
  public void remove(BComplex child) { remove(child.getPropertyInParent(), null); }
  public void remove(Property p, Context cx)
  {
    BValue v = get(p);
    if (v instanceof BComponent && ((BComponent)v).running) BStation.stopTree((BComponent)v);
    if (v instanceof BLink) ((BLink)v).deactivate();
    removeSlot(p);
    removed(p, v, cx);
    fireEvent(p);
  }

  /** Removes every dynamic property. */
  public void removeAll() { removeAll(null); }
  public void removeAll(Context cx) { for (Property p : getDynamicPropertiesArray()) remove(p, cx); }

  public void rename(Property p, String newName) { rename(p, newName, null); }
  /**
   * Niagara calls the component's renamed callback after a rename; this stub has no such callback
   * and only swaps the slot in place, keeping its position among the dynamic slots.
   */
  public void rename(Property p, String newName, Context cx)
  {
    BValue v = get(p);
    int flags = getFlags(p);
    BFacets f = p.getFacets();
    List<Property> order = new ArrayList<>();
    for (Property q : getDynamicPropertiesArray()) order.add(q);
    removeSlot(p);
    Property np = addSlot(newName, v, flags, f);
    order.set(order.indexOf(p), np);
    reorderSlots(order.toArray(new Property[0]));
    fireEvent(np);
  }

  public void reorder(Property[] order) { reorder(order, null); }
  public void reorder(Property[] order, Context cx)
  {
    reorderSlots(order);
    reordered(cx);
    fireEvent(null);
  }

  public void setFlags(Slot slot, int flags, Context cx)
  {
    super.setFlags(slot, flags, cx);
    fireEvent(slot);
  }

  void propertyChanged(Property p, Context cx)
  {
    changed(p, cx);
    if (running) for (BLink k : knobs) if (k.fromSlot.equals(p.getName())) k.propagate(get(p));
    fireEvent(p);
  }

////////////////////////////////////////////////////////////////
// Actions and topics
////////////////////////////////////////////////////////////////

  public BValue invoke(Action action, BValue arg) { return invoke(action, arg, null); }
  public BValue invoke(Action action, BValue arg, Context cx)
  {
    if ((getFlags(action) & Flags.ASYNC) != 0) { post(action, arg, cx); return null; }
    return doInvoke(action, arg, cx);
  }

  /** The argument an action takes when none is given: a copy of its declared default. */
  /** What the context's user may do here: the user's permissions; everything for a call made for no user. */
  public javax.baja.security.BPermissions getPermissions(Context cx)
  {
    // The component itself is ignored, so a user gets the same permissions on every component;
    // Niagara grants them per category of the component.
    javax.baja.user.BUser u = cx == null ? null : cx.getUser();
    return u == null ? javax.baja.security.BPermissions.all : u.getPermissions();
  }

  public BValue getActionParameterDefault(Action action)
  {
    return action.getParameterDefault() == null ? null : action.getParameterDefault().newCopy();
  }

  /** Runs an asynchronous action; a component may hand it to a worker instead. */
  public IFuture post(Action action, BValue arg, Context cx)
  {
    doInvoke(action, arg, cx);
    return null;
  }

  /** Calls doName(), doName(arg) or doName(arg, cx), then the actions linked from this one. */
  public BValue doInvoke(Action action, BValue arg, Context cx)
  {
    if (arg == null && action.getParameterDefault() != null) arg = action.getParameterDefault().newCopy();
    String name = action.getName();
    String m = "do" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
    Object result = null;
    for (Class<?> c = getClass(); c != null; c = c.getSuperclass())
    {
      Method found = null;
      for (Method method : c.getDeclaredMethods())
        if (method.getName().equals(m) && method.getParameterCount() <= 2
            && (found == null || method.getParameterCount() > found.getParameterCount())) found = method;
      if (found == null) continue;
      Object[] args = found.getParameterCount() == 0 ? new Object[0]
        : found.getParameterCount() == 1 ? new Object[] { arg } : new Object[] { arg, cx };
      try
      {
        found.setAccessible(true);
        result = found.invoke(this, args);
      }
      catch (InvocationTargetException e)
      {
        Throwable t = e.getCause();
        if (t instanceof RuntimeException) throw (RuntimeException)t;
        if (t instanceof Error) throw (Error)t;
        throw new BajaRuntimeException(t.toString(), t);
      }
      catch (IllegalAccessException e) { throw new BajaRuntimeException(e.toString(), e); }
      break;
    }
    for (BLink k : new ArrayList<>(knobs)) if (k.fromSlot.equals(name)) k.propagate(arg);
    return result instanceof BValue ? (BValue)result : null;
  }

  public void fire(Topic topic, BValue event, Context cx)
  {
    for (BLink k : new ArrayList<>(knobs)) if (k.fromSlot.equals(topic.getName())) k.propagate(event);
    fireEvent(topic);
  }

////////////////////////////////////////////////////////////////
// Links
////////////////////////////////////////////////////////////////

  public BLink[] getLinks() { return getChildren(BLink.class); }

  /** Links a source slot to a slot of this component. */
  public BLink linkTo(BComponent source, Slot sourceSlot, Slot targetSlot) { return linkTo(null, source, sourceSlot, targetSlot); }
  public BLink linkTo(String name, BComponent source, Slot sourceSlot, Slot targetSlot)
  {
    BLink link = new BLink(source, sourceSlot.getName(), targetSlot.getName());
    add(name, link);
    return link;
  }

  /** The links into this slot of this component. */
  public BLink[] getLinks(Slot slot)
  {
    List<BLink> list = new ArrayList<>();
    for (BLink l : getLinks()) if (l.getTargetSlotName().equals(slot.getName())) list.add(l);
    return list.toArray(new BLink[0]);
  }

  /** The links out of this component, seen from here. */
  public Knob[] getKnobs()
  {
    List<Knob> list = new ArrayList<>();
    for (BLink l : knobs) list.add(new Knob(l));
    return list.toArray(new Knob[0]);
  }
  public Knob[] getKnobs(Slot slot)
  {
    List<Knob> list = new ArrayList<>();
    for (BLink l : knobs) if (l.fromSlot.equals(slot.getName())) list.add(new Knob(l));
    return list.toArray(new Knob[0]);
  }

////////////////////////////////////////////////////////////////
// Tags
////////////////////////////////////////////////////////////////

  /** The tags the tag dictionaries in the station imply on this component, dictionary by dictionary in tree order. */
  public Tags tags()
  {
    // Only implied tags come back, found again on every call by walking the station's tag
    // dictionaries; Niagara's tags() also covers the direct tags stored on the component.
    return () -> {
      List<Tag> all = new ArrayList<>();
      if (Sys.getStation() != null) impliedTags(Sys.getStation(), all);
      return all;
    };
  }

  private void impliedTags(BComponent c, List<Tag> all)
  {
    for (BComponent k : c.getChildren(BComponent.class))
    {
      if (k instanceof BTagDictionary) all.addAll(((BTagDictionary)k).getImpliedTags(this));
      impliedTags(k, all);
    }
  }

////////////////////////////////////////////////////////////////
// Events to views
////////////////////////////////////////////////////////////////

  /** Something that watches a component's changes, such as a view. */
  public interface Subscriber { void componentEvent(BComponent source, Slot slot); }

  /**
   * Views register here and get the component and slot directly; in Niagara they are Subscriber
   * objects that receive BComponentEvent instances.
   */
  public void subscribe(Subscriber s) { subscribers.add(s); }
  public void unsubscribe(Subscriber s) { subscribers.remove(s); }

  void fireEvent(Slot slot)
  {
    for (Subscriber s : new ArrayList<>(subscribers)) s.componentEvent(this, slot);
  }

  boolean running;
  final List<BLink> knobs = new ArrayList<>();
  private final List<Subscriber> subscribers = new ArrayList<>();
}
