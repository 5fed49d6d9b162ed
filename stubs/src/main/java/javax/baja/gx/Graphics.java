// Stand-in for Niagara's Graphics: only what vykonPro calls.
package javax.baja.gx;

import java.util.ArrayList;
import java.util.List;

/** A headless canvas: it records each thing drawn, where, and with which brush, pen and font. */
public class Graphics
{
  public void setBrush(BBrush brush) { this.brush = brush; }
  public void setPen(BPen pen) { this.pen = pen; }
  public void setFont(BFont font) { this.font = font; }

  /**
   * Each draw call only appends a text line to ops, with coordinates rounded to tenths; nothing is
   * painted, unlike Niagara's Graphics, which renders.
   */
  public void fillRect(double x, double y, double w, double h) { ops.add("fillRect " + at(x, y) + " " + size(w, h) + " " + brush()); }
  public void strokeRect(double x, double y, double w, double h)
  {
    ops.add("strokeRect " + at(x, y) + " " + size(w, h) + " " + brush() + " pen " + (pen == null ? "1" : pen.encodeToString()));
  }
  public void drawString(String s, double x, double y) { ops.add("drawString \"" + s + "\" at " + at(x, y) + " " + brush() + " " + (font == null ? "" : font.encodeToString())); }
  public void drawImage(BImage image, double x, double y) { ops.add("drawImage " + image.encodeToString() + " at " + at(x, y)); }

  /** What was drawn, in order. */
  public List<String> getOps() { return ops; }

  private String brush() { return brush == null ? "#000000" : brush.encodeToString(); }
  private static String at(double x, double y) { return BInsets.num(round(x)) + "," + BInsets.num(round(y)); }
  private static String size(double w, double h) { return BInsets.num(round(w)) + "x" + BInsets.num(round(h)); }
  private static double round(double d) { return Math.round(d * 10) / 10.0; }

  private BBrush brush;
  private BPen pen;
  private BFont font;
  private final List<String> ops = new ArrayList<>();
}
