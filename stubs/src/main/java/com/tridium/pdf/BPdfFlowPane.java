// Stand-in for Niagara's BPdfFlowPane: only what vykonPro calls.
package com.tridium.pdf;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/** Widgets flowed down the pages of a PDF, in the order added. */
public class BPdfFlowPane extends BWidget
{
  /** Lays the pane out: its preferred size is the widest child by the children's heights added up. */
  public void setupPane()
  {
    double w = 0, h = 0;
    for (Property p : getPropertiesArray())
    {
      if (!(get(p) instanceof BWidget)) continue;
      BWidget k = (BWidget)get(p);
      k.computePreferredSize();
      w = Math.max(w, k.getPreferredWidth());
      h += k.getPreferredHeight();
    }
    setPreferredSize(w, h);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPdfFlowPane.class);
}
