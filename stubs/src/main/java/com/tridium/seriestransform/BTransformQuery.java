// Stand-in for Niagara's BTransformQuery: only what vykonPro calls.
package com.tridium.seriestransform;

import com.tridium.seriestransform.graph.BTransformGraph;
import com.tridium.seriestransform.graph.ParameterSlot;
import java.util.ArrayList;
import java.util.List;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BStruct;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A query on a transform graph: the graph's ord and the parameter values to run it with, as
 * ?path=value?path=value (each path a parameter slot of the graph, from the graph).
 */
public class BTransformQuery extends BStruct
{
  public static final Property graphOrd = newProperty(0, BOrd.NULL, null);
  public BOrd getGraphOrd() { return (BOrd)get(graphOrd); }
  public void setGraphOrd(BOrd v) { set(graphOrd, v, null); }

  public static final Property queryParams = newProperty(0, "", null);
  public String getQueryParams() { return getString(queryParams); }
  public void setQueryParams(String v) { setString(queryParams, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTransformQuery.class);

  /** The parameter values of the query, each checked to be a parameter of the graph. */
  public NQueryParameters decodeQueryParameters(BTransformGraph graph)
  {
    List<String> known = new ArrayList<>();
    for (ParameterSlot p : graph.getParameterSlots()) known.add(p.getSlotPath().getBody());
    NQueryParameters params = new NQueryParameters();
    for (String pair : getQueryParams().split("\\?"))
    {
      if (pair.isEmpty()) continue;
      int eq = pair.indexOf('=');
      String path = eq < 0 ? pair : pair.substring(0, eq);
      if (!known.contains(path)) throw new IllegalArgumentException("Not a parameter of " + graph.getSlotPath() + ": " + path);
      params.put(new SlotPath(path), eq < 0 ? "" : pair.substring(eq + 1));
    }
    return params;
  }

  public String toString(Context cx) { return getGraphOrd() + getQueryParams(); }
}
