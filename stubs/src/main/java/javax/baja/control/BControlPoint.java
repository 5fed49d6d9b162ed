// Stand-in for Niagara's BControlPoint: only what vykonPro calls.
package javax.baja.control;

import javax.baja.status.BIStatus;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A control point: an out status value shown with its facets. It executes when started and when any other property
 * changes: onExecute computes out, then each point extension under it gets onExecute(out).
 */
public abstract class BControlPoint extends BComponent implements BIStatus
{
  /** The status of out. */
  public BStatus getStatus() { return getStatusValue().getStatus(); }

  public static final Property facets = newProperty(0, BFacets.NULL, null);
  public BFacets getFacets() { return (BFacets)get(facets); }
  public void setFacets(BFacets v) { set(facets, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BControlPoint.class);

  public abstract Property getOutProperty();
  public BStatusValue getStatusValue() { return (BStatusValue)get(getOutProperty()); }
  public BStatusValue getOutStatusValue() { return getStatusValue(); }

  public BFacets getSlotFacets(Slot slot)
  {
    if (slot == getOutProperty()) return getFacets();
    return super.getSlotFacets(slot);
  }

  /** A point reads as its out value, shown with the point's facets. */
  public String toString(Context cx) { return getStatusValue().toString(new javax.baja.sys.BasicContext(cx, getFacets())); }

  public void started() throws Exception { execute(); }

  public void changed(Property p, Context cx)
  {
    if (isRunning() && p != getOutProperty()) execute();
  }

  public void execute()
  {
    BStatusValue out = getStatusValue();
    onExecute(out, null);
    for (BPointExtension ext : getChildren(BPointExtension.class)) ext.onExecute(out, null);
  }

  public void onExecute(BStatusValue out, Context cx) {}

  /** A writable's out: the first of in1..in16 whose status is not null, else fallback; its level is out's activeLevel facet. */
  static void drive(BControlPoint p, BStatusValue out, Property fallback)
  {
    BStatusValue active = (BStatusValue)p.get(fallback);
    String level = "def";
    for (int i = 1; i <= 16; i++)
    {
      BStatusValue in = (BStatusValue)p.get("in" + i);
      if (!in.getStatus().isNull()) { active = in; level = String.valueOf(i); break; }
    }
    out.setValueValue(active.getValueValue());
    // The level is a string here; Niagara puts a BPriorityLevel enum in the activeLevel facet.
    out.setStatus(BStatus.make(active.getStatus().getBits(), BFacets.make("activeLevel", BString.make(level))));
  }
}
