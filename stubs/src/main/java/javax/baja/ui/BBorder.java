// Stand-in for Niagara's BBorder: only what vykonPro calls.
package javax.baja.ui;

import javax.baja.gx.BColor;
import javax.baja.gx.BPen;
import javax.baja.gx.Graphics;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A line around a widget: none, or "WIDTH #rrggbb". */
public final class BBorder extends BSimple
{
  public static final BBorder none = new BBorder(0, null);
  public static final BBorder DEFAULT = none;

  public static BBorder make(String s)
  {
    String[] p = s.trim().split("\\s+");
    return p[0].equals("none") ? none : new BBorder(Double.parseDouble(p[0]), BColor.make(p[1]));
  }
  /** A border of the width and style (1 solid) in the brush's colour. */
  public static BBorder make(double width, int style, javax.baja.gx.BBrush brush) { return new BBorder(width, brush.getColor()); }
  public double getWidth() { return width; }
  public BColor getColor() { return color; }
  private BBorder(double width, BColor color) { this.width = width; this.color = color; }

  /** Strokes the border inside the rectangle. */
  public void paint(Graphics g, double x, double y, double w, double h)
  {
    if (this == none || width <= 0) return;
    g.setBrush(color.toBrush());
    g.setPen(BPen.make(width));
    g.strokeRect(x, y, w, h);
  }

  public String encodeToString() { return this == none ? "none" : BPen.make(width).encodeToString() + " " + color.encodeToString(); }
  public BObject decodeFromString(String s) { return make(s); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBorder.class);

  private final double width;
  private final BColor color;
}
