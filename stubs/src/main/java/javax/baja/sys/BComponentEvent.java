// Stand-in for Niagara's BComponentEvent: only what vykonPro calls.
package javax.baja.sys;

/** A change of a component seen by a view: a property changed, added, removed, renamed, or the slots reordered. */
public class BComponentEvent
{
  public static final int PROPERTY_CHANGED = 0;
  public static final int PROPERTY_ADDED = 1;
  public static final int PROPERTY_REMOVED = 2;
  public static final int PROPERTY_REORDERED = 4;

  public BComponentEvent(int id, BComponent source, String slotName)
  {
    this.id = id;
    this.source = source;
    this.slotName = slotName;
  }

  public int getId() { return id; }
  public BComponent getSourceComponent() { return source; }
  /** The slot's name; empty for a reorder, which names no slot. */
  public String getSlotName() { return slotName; }

  public String toString() { return "event " + id + " " + slotName; }

  private final int id;
  private final BComponent source;
  private final String slotName;
}
