// Stand-in for Niagara's BLabel: only what vykonPro calls.
package javax.baja.ui;

import javax.baja.gx.BFont;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.gx.BInsets;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;

/** A line of text. */
public class BLabel extends BWidget
{
  public static final Property text = newProperty(0, "", null);
  public String getText() { return getString(text); }
  public void setText(String v) { setString(text, v, null); }

  public static final Property font = newProperty(0, BFont.DEFAULT, null);
  public BFont getFont() { return (BFont)get(font); }
  public void setFont(BFont v) { set(font, v, null); }

  public static final Property halign = newProperty(0, BHalign.left, null);
  public BHalign getHalign() { return (BHalign)get(halign); }
  public void setHalign(BHalign v) { set(halign, v, null); }

  public static final Property valign = newProperty(0, BValign.center, null);
  public BValign getValign() { return (BValign)get(valign); }
  public void setValign(BValign v) { set(valign, v, null); }

  public static final Property padding = newProperty(0, BInsets.NULL, null);
  public void setPadding(BInsets v) { set(padding, v, null); }

  public BLabel() {}
  public BLabel(String text, BHalign halign) { setText(text); setHalign(halign); }
  public BLabel(String text) { setText(text); }
  public BLabel(String text, BFont font) { setText(text); setFont(font); }

  /**
   * Width is a rough estimate of 0.6 of the font size per character, and padding is ignored,
   * unlike Niagara, which measures the text with the font's metrics.
   */
  public void computePreferredSize() { setPreferredSize(getText().length() * getFont().getSize() * 0.6, getFont().getSize() + 6); }

  protected String dumpText() { return quote(getText()); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLabel.class);
}
