// Stand-in for Niagara's BTransformGraph: only what vykonPro calls.
package com.tridium.seriestransform.graph;

import java.util.List;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BSimple;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A graph of transform nodes (its child components). Its parameters are the simple properties of its nodes, at any
 * depth, that are neither read-only, hidden nor transient: what a query on the graph may set.
 */
public class BTransformGraph extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTransformGraph.class);

  /** The parameters, node by node in slot order. */
  public ParameterSlot[] getParameterSlots()
  {
    List<ParameterSlot> list = new java.util.ArrayList<>();
    parameters(this, "", list);
    return list.toArray(new ParameterSlot[0]);
  }

  private static void parameters(BComponent parent, String path, List<ParameterSlot> list)
  {
    for (BComponent node : parent.getChildren(BComponent.class))
    {
      String at = path + node.getName();
      for (Property p : node.getPropertiesArray())
        if (node.get(p) instanceof BSimple && (node.getFlags(p) & (Flags.READONLY | Flags.HIDDEN | Flags.TRANSIENT)) == 0)
          list.add(new ParameterSlot(new SlotPath(at + "/" + p.getName())));
      parameters(node, at + "/", list);
    }
  }
}
