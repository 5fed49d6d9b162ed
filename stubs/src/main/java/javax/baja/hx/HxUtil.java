// Stand-in for Niagara's HxUtil: only what vykonPro calls.
package javax.baja.hx;

import javax.baja.gx.BBrush;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.sys.BComplex;
import javax.baja.ui.BBorder;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;

/** Helpers the hx agents share: images, fonts, colours, alignment and borders as HTML, styles and script. */
public final class HxUtil
{
  private HxUtil() {}

  /** The quote an onload script's strings use. */
  public static String getOuterQuote(HxOp op) { return "'"; }

  /** A URI made safe for a single-quoted script string. */
  public static String encodeSingleQuotes(String s) { return s.replace("'", "%27"); }

  /** Writes an img element of the image, with the given attributes. */
  public static void makeImageJS(BImage image, String attrs, HxOp op)
  {
    op.getHtmlWriter().w("<img src='").w(HtmlEncode(image)).w("' ").w(attrs).w("/>");
  }

  /** Writes the script that shows the image in the element, with the given attributes. */
  public static void changeImageJS(String id, BImage image, String attrs, HxOp op)
  {
    op.getHtmlWriter().w("hx.setImage(").w(PropertiesCollection.quote(id)).w(",").w(PropertiesCollection.quote(HtmlEncode(image)))
      .w(",").w(PropertiesCollection.quote(attrs)).w(");");
  }

  private static String HtmlEncode(BImage image) { return javax.baja.io.HtmlWriter.escape(image.getOrd().toString()); }

  /** The text colour, font and wrapping of an element; a null brush or font leaves it as it is. */
  public static void makeFont(BBrush fg, BFont font, PropertiesCollection style, PropertiesCollection props, boolean wordWrap, HxOp op)
  {
    if (fg != null && !fg.isNull()) style.add("color", fg.encodeToString());
    if (font != null && !font.isNull())
    {
      style.add("fontFamily", font.getName());
      style.add("fontSize", num(font.getSize()) + "pt");
      style.add("fontWeight", font.isBold() ? "bold" : "normal");
      style.add("fontStyle", font.isItalic() ? "italic" : "normal");
    }
    style.add("whiteSpace", wordWrap ? "normal" : "nowrap");
  }

  /** The background colour of an element: the brush, else the default brush; none when both are null. */
  public static void makeBackground(BBrush bg, BBrush def, PropertiesCollection style, HxOp op)
  {
    BBrush b = bg != null && !bg.isNull() ? bg : def;
    style.add("backgroundColor", b == null || b.isNull() ? "transparent" : b.encodeToString());
  }

  /** The text alignment (left, center, right) and vertical alignment (top, middle, bottom); a null align is left out. */
  public static void makeAlignment(BHalign h, BValign v, PropertiesCollection style)
  {
    if (h != null) style.add("textAlign", h.getTag());
    if (v != null) style.add("verticalAlign", v == BValign.center ? "middle" : v == BValign.fill ? "top" : v.getTag());
  }

  /** The border of an element: width, solid, colour; none for no border. */
  public static void makeBorder(BBorder border, PropertiesCollection style)
  {
    style.add("border", border == null || border == BBorder.none ? "none" : num(border.getWidth()) + "px solid " + border.getColor().encodeToString());
  }

  /** Whether the widget shows: it has a size and it and the widgets holding it are visible. */
  public static boolean isWidgetEffectivelyVisible(BWidget widget, int width, int height)
  {
    if (width <= 0 || height <= 0) return false;
    for (BComplex w = widget; w instanceof BWidget; w = w.getParent()) if (!((BWidget)w).getVisible()) return false;
    return true;
  }

  private static String num(double d) { return d == Math.rint(d) ? String.valueOf((long)d) : String.valueOf(d); }
}
