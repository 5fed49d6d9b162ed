// Stand-in for Niagara's NQueryParameters: only what vykonPro calls.
package com.tridium.seriestransform;

import java.util.ArrayList;
import java.util.List;
import javax.baja.naming.SlotPath;

/** The parameter values of a transform query: a text value for each parameter slot path, in query order. */
public class NQueryParameters
{
  public void put(SlotPath path, String value) { paths.add(path); values.add(value); }

  public SlotPath[] getSlotPaths() { return paths.toArray(new SlotPath[0]); }
  public String get(SlotPath path)
  {
    for (int i = 0; i < paths.size(); i++) if (paths.get(i).getBody().equals(path.getBody())) return values.get(i);
    return null;
  }

  private final List<SlotPath> paths = new ArrayList<>();
  private final List<String> values = new ArrayList<>();
}
