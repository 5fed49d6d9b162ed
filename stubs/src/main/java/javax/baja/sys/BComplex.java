// Stand-in for Niagara's BComplex: only what vykonPro calls.
package javax.baja.sys;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A value made of slots. Frozen slots are the static Property/Action/Topic fields of the class and its superclasses
 * (found lazily, superclass first; a subclass field of the same name replaces the inherited slot). Each instance
 * gets its own copy of every complex default; simple defaults are shared.
 */
public abstract class BComplex extends BValue
{
////////////////////////////////////////////////////////////////
// Slot declaration
////////////////////////////////////////////////////////////////

  protected static Property newProperty(int flags, BValue def, BFacets facets) { return new Property(flags, def, facets, caller(), null); }
  protected static Property newProperty(int flags, boolean def, BFacets facets) { return newProperty(flags, BBoolean.make(def), facets); }
  protected static Property newProperty(int flags, int def, BFacets facets) { return newProperty(flags, BInteger.make(def), facets); }
  protected static Property newProperty(int flags, long def, BFacets facets) { return newProperty(flags, BLong.make(def), facets); }
  protected static Property newProperty(int flags, float def, BFacets facets) { return newProperty(flags, BFloat.make(def), facets); }
  protected static Property newProperty(int flags, double def, BFacets facets) { return newProperty(flags, BDouble.make(def), facets); }
  protected static Property newProperty(int flags, String def, BFacets facets) { return newProperty(flags, BString.make(def), facets); }
  protected static Action newAction(int flags, BFacets facets) { return new Action(flags, null, facets, caller(), null); }
  protected static Action newAction(int flags, BValue parameterDefault, BFacets facets) { return new Action(flags, parameterDefault, facets, caller(), null); }
  protected static Topic newTopic(int flags, BFacets facets) { return new Topic(flags, facets, caller(), null); }

  private static Class<?> caller()
  {
    return StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE)
      .walk(s -> s.map(StackWalker.StackFrame::getDeclaringClass).filter(c -> c != BComplex.class).findFirst().get());
  }

  /** The frozen slots of a class, superclass first. */
  static List<Slot> frozenSlots(Class<?> c)
  {
    List<Slot> list = FROZEN.get(c);
    if (list != null) return list;
    list = c.getSuperclass() == null || !BComplex.class.isAssignableFrom(c.getSuperclass())
      ? new ArrayList<>() : new ArrayList<>(frozenSlots(c.getSuperclass()));
    Slot.nameFrozen(c);
    for (Field f : c.getDeclaredFields())
    {
      if (!Modifier.isStatic(f.getModifiers()) || !Slot.class.isAssignableFrom(f.getType())) continue;
      Slot s;
      try { f.setAccessible(true); s = (Slot)f.get(null); }
      catch (Exception e) { throw new BajaRuntimeException(e.toString(), e); }
      if (s == null || !f.getName().equals(s.name)) continue;
      int at = -1;
      for (int i = 0; i < list.size(); i++) if (list.get(i).name.equals(s.name)) at = i;
      if (at >= 0) list.set(at, s); else list.add(s);
    }
    FROZEN.put(c, list);
    return list;
  }
  private static final Map<Class<?>, List<Slot>> FROZEN = new ConcurrentHashMap<>();

  private void ensureSlots()
  {
    if (slots != null) return;
    slots = new ArrayList<>(frozenSlots(getClass()));
    values = new IdentityHashMap<>();
    for (Slot s : slots)
      if (s instanceof Property)
      {
        BValue v = ((Property)s).def;
        if (v instanceof BComplex) v = adopt((Property)s, v.newCopy());
        values.put(s, v);
      }
  }

  private BValue adopt(Property p, BValue v)
  {
    if (v instanceof BComplex)
    {
      BComplex c = (BComplex)v;
      // A complex value that already has another parent is copied here and the copy is adopted,
      // whereas Niagara refuses such a value with AlreadyParentedException; the object the caller
      // passed is then not the one stored.
      if (c.parent != null && c.parent != this) c = (BComplex)c.newCopy();
      c.parent = this;
      c.propertyInParent = p;
      v = c;
    }
    return v;
  }

////////////////////////////////////////////////////////////////
// Slots
////////////////////////////////////////////////////////////////

  public BComplex getParent() { return parent; }
  public BComponent getParentComponent() { return parent instanceof BComponent ? (BComponent)parent : null; }
  public Property getPropertyInParent() { return propertyInParent; }
  public String getName() { return propertyInParent == null ? null : propertyInParent.getName(); }

  public String getDisplayName(Context cx)
  {
    if (parent == null) return getName();
    return parent.getDisplayName(propertyInParent, cx);
  }
  public String getDisplayName(Slot slot, Context cx) { return slot.getDefaultDisplayName(cx); }

  public Slot getSlot(String name)
  {
    ensureSlots();
    for (Slot s : slots) if (s.getName().equals(name)) return s;
    return null;
  }
  public Property getProperty(String name) { Slot s = getSlot(name); return s instanceof Property ? (Property)s : null; }
  public Action getAction(String name) { Slot s = getSlot(name); return s instanceof Action ? (Action)s : null; }
  public SlotCursor getActions() { ensureSlots(); return new SlotCursor(this, new ArrayList<>(slots), Action.class); }
  public SlotCursor getProperties() { ensureSlots(); return new SlotCursor(this, new ArrayList<>(slots), Property.class); }
  public Slot[] getSlotsArray() { return slotsOf(Slot.class, new Slot[0]); }
  public Property[] getPropertiesArray() { return slotsOf(Property.class, new Property[0]); }
  public Property[] getDynamicPropertiesArray()
  {
    List<Property> list = new ArrayList<>();
    for (Property p : getPropertiesArray()) if (p.isDynamic()) list.add(p);
    return list.toArray(new Property[0]);
  }

  @SuppressWarnings("unchecked")
  private <T extends Slot> T[] slotsOf(Class<T> c, T[] a)
  {
    ensureSlots();
    List<T> list = new ArrayList<>();
    for (Slot s : slots) if (c.isInstance(s)) list.add((T)s);
    return list.toArray(a);
  }

  /** The property values that are instances of the class, in slot order. */
  @SuppressWarnings("unchecked")
  public <T> T[] getChildren(Class<T> c)
  {
    ensureSlots();
    List<T> list = new ArrayList<>();
    for (Slot s : slots) if (s instanceof Property && c.isInstance(values.get(s))) list.add((T)values.get(s));
    return list.toArray((T[])Array.newInstance(c, list.size()));
  }

  public int getFlags(Slot slot)
  {
    ensureSlots();
    Integer f = flags == null ? null : flags.get(slot);
    return f != null ? f : slot.flags;
  }
  public void setFlags(Slot slot, int f) { setFlags(slot, f, null); }
  public void setFlags(Slot slot, int f, Context cx)
  {
    ensureSlots();
    if (flags == null) flags = new IdentityHashMap<>();
    flags.put(slot, f);
  }

  public BFacets getSlotFacets(Slot slot) { return slot.getFacets(); }

////////////////////////////////////////////////////////////////
// Get and set
////////////////////////////////////////////////////////////////

  public BValue get(Property p) { ensureSlots(); return values.get(p); }
  public BValue get(String name) { Property p = getProperty(name); return p == null ? null : get(p); }

  public boolean getBoolean(Property p) { return ((BBoolean)get(p)).getBoolean(); }
  public int getInt(Property p) { return ((BNumber)get(p)).getInt(); }
  public long getLong(Property p) { return ((BNumber)get(p)).getLong(); }
  public float getFloat(Property p) { return ((BNumber)get(p)).getFloat(); }
  public double getDouble(Property p) { return ((BNumber)get(p)).getDouble(); }
  public String getString(Property p) { return get(p).toString(); }

  public void set(Property p, BValue v) { set(p, v, null); }
  public void set(String name, BValue v) { set(getProperty(name), v, null); }
  public void set(String name, BValue v, Context cx) { set(getProperty(name), v, cx); }
  public void set(Property p, BValue v, Context cx)
  {
    ensureSlots();
    if (p == null || !values.containsKey(p)) throw new BajaRuntimeException("No such property " + p + " on " + getType());
    BValue old = values.get(p);
    if (old == v || (old != null && old.equivalent(v))) return;
    if (old instanceof BComplex) { ((BComplex)old).parent = null; }
    values.put(p, adopt(p, v));
    propertyChanged(p, cx);
  }
  public void setBoolean(Property p, boolean v, Context cx) { set(p, BBoolean.make(v), cx); }
  public void setInt(Property p, int v, Context cx) { set(p, BInteger.make(v), cx); }
  public void setLong(Property p, long v, Context cx) { set(p, BLong.make(v), cx); }
  public void setFloat(Property p, float v, Context cx) { set(p, BFloat.make(v), cx); }
  public void setDouble(Property p, double v, Context cx) { set(p, BDouble.make(v), cx); }
  public void setString(Property p, String v, Context cx) { set(p, BString.make(v), cx); }

  /** A change inside a complex is a change of the property that holds it, up to the owning component. */
  void propertyChanged(Property p, Context cx)
  {
    if (parent != null) parent.propertyChanged(propertyInParent, cx);
  }

  /** Adds a dynamic property; the value is adopted as it is. */
  Property addSlot(String name, BValue value, int f, BFacets facets)
  {
    ensureSlots();
    if (name == null)
    {
      String base = value.getType().getTypeName();
      name = base;
      for (int i = 1; getSlot(name) != null; i++) name = base + i;
    }
    else if (getSlot(name) != null) throw new BajaRuntimeException("Duplicate name " + name);
    Property p = new Property(f, value, facets, null, name);
    slots.add(p);
    values.put(p, adopt(p, value));
    return p;
  }

  BValue removeSlot(Property p)
  {
    ensureSlots();
    if (p == null || p.isFrozen()) throw new BajaRuntimeException("Cannot remove " + p);
    slots.remove(p);
    BValue v = values.remove(p);
    if (v instanceof BComplex) ((BComplex)v).parent = null;
    return v;
  }

  void reorderSlots(Property[] order)
  {
    ensureSlots();
    List<Slot> dyn = new ArrayList<>();
    for (Property p : order) if (p.isDynamic() && slots.contains(p)) dyn.add(p);
    for (Slot s : slots) if (s.isDynamic() && !dyn.contains(s)) dyn.add(s);
    slots.removeIf(Slot::isDynamic);
    slots.addAll(dyn);
  }

////////////////////////////////////////////////////////////////
// Copy and compare
////////////////////////////////////////////////////////////////

  public BValue newCopy(boolean exact)
  {
    BComplex copy;
    try
    {
      Constructor<? extends BComplex> k = getClass().getDeclaredConstructor();
      k.setAccessible(true);
      copy = k.newInstance();
    }
    catch (Exception e) { throw new BajaRuntimeException("Cannot copy " + getClass().getName() + ": " + e, e); }
    copyInto(copy, exact);
    return copy;
  }

  void copyInto(BComplex copy, boolean exact)
  {
    ensureSlots();
    copy.ensureSlots();
    for (Slot s : slots)
    {
      if (!(s instanceof Property)) continue;
      BValue v = values.get(s);
      if (v instanceof BComplex) v = v.newCopy(exact);
      if (s.isFrozen()) { copy.values.put(s, copy.adopt((Property)s, v)); }
      else copy.addSlot(s.getName(), v, getFlags(s), s.getFacets());
    }
    if (flags != null) for (Map.Entry<Slot, Integer> e : flags.entrySet()) if (e.getKey().isFrozen()) copy.setFlags(e.getKey(), e.getValue());
  }

  public boolean equivalent(Object o)
  {
    if (o == this) return true;
    if (o == null || o.getClass() != getClass()) return false;
    BComplex c = (BComplex)o;
    ensureSlots();
    c.ensureSlots();
    Property[] mine = getPropertiesArray(), theirs = c.getPropertiesArray();
    if (mine.length != theirs.length) return false;
    for (int i = 0; i < mine.length; i++)
    {
      if (!mine[i].getName().equals(theirs[i].getName())) return false;
      BValue a = values.get(mine[i]), b = c.values.get(theirs[i]);
      if (a == null ? b != null : !a.equivalent(b)) return false;
    }
    return true;
  }

  public String toString(Context cx)
  {
    StringBuilder sb = new StringBuilder();
    for (Property p : getPropertiesArray())
    {
      if (sb.length() > 0) sb.append(' ');
      sb.append(p.getName()).append('=').append(get(p).toString(cx));
    }
    return sb.toString();
  }
  public String toString() { return toString(null); }

  BComplex parent;
  Property propertyInParent;
  private List<Slot> slots;
  private Map<Slot, BValue> values;
  private Map<Slot, Integer> flags;
}
