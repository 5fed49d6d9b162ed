// Stand-in for Niagara's ParameterSlot: only what vykonPro calls.
package com.tridium.seriestransform.graph;

import javax.baja.naming.SlotPath;

/** A parameter of a transform graph: the slot path, from the graph, of a node property a query may set. */
public class ParameterSlot
{
  public ParameterSlot(SlotPath path) { this.path = path; }

  public SlotPath getSlotPath() { return path; }

  private final SlotPath path;
}
