// Stand-in for Niagara's RectGeom: only what vykonPro calls.
package javax.baja.gx;

/** A rectangle: x, y, width, height. */
public class RectGeom
{
  public RectGeom(double x, double y, double width, double height) { this.x = x; this.y = y; this.width = width; this.height = height; }

  public double x() { return x; }
  public double y() { return y; }
  public double width() { return width; }
  public double height() { return height; }

  private final double x, y, width, height;
}
