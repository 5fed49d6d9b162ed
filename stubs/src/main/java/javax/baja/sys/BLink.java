// Stand-in for Niagara's BLink: only what vykonPro calls.
package javax.baja.sys;

import javax.baja.naming.BOrd;
import javax.baja.status.BStatusValue;

/**
 * A link, stored as a property of its target component: property to property (copy and set), property to action
 * (invoke with the value), topic to action and action to action.
 */
public class BLink extends BStruct
{
  public static final Property sourceOrd = newProperty(0, BOrd.NULL, null);
  public static final Property sourceSlotName = newProperty(0, "", null);
  public static final Property targetSlotName = newProperty(0, "", null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLink.class);

  public BLink() {}

  public BLink(BComponent source, String sourceSlot, String targetSlot)
  {
    this.source = source;
    set(sourceOrd, source.getSlotPath() == null ? BOrd.NULL : BOrd.make(source.getSlotPath().toString()));
    set(sourceSlotName, BString.make(sourceSlot));
    set(targetSlotName, BString.make(targetSlot));
    this.fromSlot = sourceSlot;
  }

  public BComponent getSourceComponent() { return source; }
  public BComponent getTargetComponent() { return (BComponent)getParent(); }
  public String getSourceSlotName() { return fromSlot; }
  public String getTargetSlotName() { return getString(targetSlotName); }
  public Slot getSourceSlot() { return source.getSlot(fromSlot); }
  public Slot getTargetSlot() { return getTargetComponent().getSlot(getTargetSlotName()); }

  public boolean isActive() { return source != null && source.knobs.contains(this); }

  public void activate()
  {
    if (source == null) throw new BajaRuntimeException("Link has no source");
    source.knobs.add(this);
    if (source.isRunning() && getTargetComponent().isRunning()) activatePropagate();
  }

  /** A property link hands the source's value on when it becomes active. */
  void activatePropagate()
  {
    if (getSourceSlot() instanceof Property && getTargetSlot() instanceof Property) propagate(source.get((Property)getSourceSlot()));
  }

  void deactivate() { if (source != null) source.knobs.remove(this); }

  /** Hands the source's value or event to the target slot. */
  void propagate(BValue v)
  {
    BComponent target = getTargetComponent();
    Slot slot = getTargetSlot();
    if (slot instanceof Action) target.invoke((Action)slot, copy(v, ((Action)slot).getParameterDefault()), null);
    else if (slot instanceof Property && v != null) target.set((Property)slot, copy(v, target.get((Property)slot)), null);
  }

  private static BValue copy(BValue v, BValue like)
  {
    if (v == null) return null;
    if (like != null && v.getClass() != like.getClass())
    {
      if (v instanceof BStatusValue && !(like instanceof BStatusValue)) return ((BStatusValue)v).getValueValue();
      if (like instanceof BStatusValue && !(v instanceof BStatusValue))
      {
        BStatusValue s = (BStatusValue)like.newCopy();
        s.setValueValue(v);
        return s;
      }
    }
    return v.newCopy();
  }

  BComponent source;
  String fromSlot;
}
