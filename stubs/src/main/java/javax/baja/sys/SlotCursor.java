// Stand-in for Niagara's SlotCursor: only what vykonPro calls.
package javax.baja.sys;

import java.util.List;

/** Walks a complex's slots of one kind; next(Class) skips properties whose value is not of that class. */
public class SlotCursor
{
  SlotCursor(BComplex owner, List<Slot> slots, Class<?> kind)
  {
    this.owner = owner;
    this.slots = slots;
    this.kind = kind;
  }

  public boolean next()
  {
    while (++i < slots.size()) if (kind.isInstance(slots.get(i))) return true;
    return false;
  }

  public boolean next(Class<?> valueClass)
  {
    while (next()) if (slot() instanceof Property && valueClass.isInstance(get())) return true;
    return false;
  }

  public Slot slot() { return slots.get(i); }
  public Property property() { return (Property)slot(); }
  public Action action() { return (Action)slot(); }
  public BValue get() { return owner.get(property()); }

  private final BComplex owner;
  private final List<Slot> slots;
  private final Class<?> kind;
  private int i = -1;
}
