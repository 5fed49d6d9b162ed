// Stand-in for Niagara's GridPaneTheme: only what vykonPro calls.
package com.tridium.ui.theme;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;

/** How grid panes look: a light grey header. */
public class GridPaneTheme
{
  public BBrush getControlHeader() { return BColor.make("#dcdcdc").toBrush(); }
}
