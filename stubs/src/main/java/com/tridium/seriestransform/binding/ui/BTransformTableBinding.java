// Stand-in for Niagara's BTransformTableBinding: only what vykonPro calls.
package com.tridium.seriestransform.binding.ui;

import com.tridium.seriestransform.BTransformQuery;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBinding;

/** The table binding of a transform graph's series: the query it runs. */
public class BTransformTableBinding extends BBinding
{
  public static final Property query = newProperty(0, new BTransformQuery(), null);
  public BTransformQuery getQuery() { return (BTransformQuery)get(query); }
  public void setQuery(BTransformQuery v) { set(query, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTransformTableBinding.class);

  public String toString(Context cx) { return "query " + getQuery().toString(cx); }
}
