// Stand-in for Niagara's Knob: only what vykonPro calls.
package javax.baja.sys;

/** A link seen from its source component. */
public class Knob
{
  Knob(BLink link) { this.link = link; }
  public BComponent getSourceComponent() { return link.getSourceComponent(); }
  public Slot getSourceSlot() { return link.getSourceSlot(); }
  public BComponent getTargetComponent() { return link.getTargetComponent(); }
  public Slot getTargetSlot() { return link.getTargetSlot(); }

  private final BLink link;
}
