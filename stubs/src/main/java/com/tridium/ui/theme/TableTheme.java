// Stand-in for Niagara's TableTheme: only what vykonPro calls.
package com.tridium.ui.theme;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;

/** How tables look: grey grid lines, white bands. */
public class TableTheme
{
  public BBrush getGridBrush() { return BColor.make("#c0c0c0").toBrush(); }
  public BBrush getBandBrush() { return BColor.make("#ffffff").toBrush(); }
}
