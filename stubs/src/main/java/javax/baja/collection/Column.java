// Stand-in for Niagara's Column: only what vykonPro calls.
package javax.baja.collection;

import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Type;

/** A table column: its name, the type of its cells and the facets they are shown with. */
public class Column
{
  public Column(String name, Type type, BFacets facets)
  {
    this.name = name;
    this.type = type;
    this.facets = facets == null ? BFacets.NULL : facets;
  }

  public String getName() { return name; }
  public String getDisplayName(Context cx) { return name; }
  public Type getType() { return type; }
  public BFacets getFacets() { return facets; }
  public String toString() { return name; }

  private final String name;
  private final Type type;
  private final BFacets facets;
}
