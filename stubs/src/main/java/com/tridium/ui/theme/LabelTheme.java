// Stand-in for Niagara's LabelTheme: only what vykonPro calls.
package com.tridium.ui.theme;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.gx.Graphics;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;

/** How labels look when they do not say: the default font, black text, grey text when disabled, no icon. */
public class LabelTheme
{
  public BFont getTextFont() { return BFont.DEFAULT; }
  public BBrush getTextBrush() { return BColor.make("#000000").toBrush(); }
  public BImage getIcon(BLabel label) { return BImage.NULL; }
  public BBrush getTextDisabled(BWidget w) { return BColor.make("#808080").toBrush(); }

  public void paintDisabledText(Graphics g, BWidget w, String text, double x, double y)
  {
    g.setBrush(BColor.make("#808080").toBrush());
    g.drawString(text, x, y);
  }
}
