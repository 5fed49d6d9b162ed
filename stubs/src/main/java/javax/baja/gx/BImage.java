// Stand-in for Niagara's BImage: only what vykonPro calls.
package javax.baja.gx;

import javax.baja.naming.BOrd;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** An image, known by its ord (nothing is drawn headless); a disabled image is the same ord greyed. */
public final class BImage extends BSimple
{
  public static final BImage NULL = new BImage(BOrd.NULL, false);

  public static BImage make(String ord) { return ord == null ? NULL : new BImage(BOrd.make(ord), false); }
  public static BImage make(BOrd ord) { return ord == null || ord.isNull() ? NULL : new BImage(ord, false); }
  public static BImage make(BIcon icon) { return new BImage(icon.getImageOrd(), false); }
  private BImage(BOrd ord, boolean disabled) { this.ord = ord; this.disabled = disabled; }

  /** A blank image of a size, painted through setPixels. */
  public static BImage make(int width, int height)
  {
    BImage img = new BImage(BOrd.NULL, false);
    img.pixels = new int[width * height];
    img.width = width;
    img.height = height;
    return img;
  }

  public boolean isNull() { return pixels == null && ord.isNull(); }

  /** Loaded when the ord names an image that can be read: module://MODULE/PATH on the classpath, or file:PATH. */
  public boolean isLoaded() { return load(); }
  public double getWidth() { return load() ? width : 0; }
  public double getHeight() { return load() ? height : 0; }
  public int[] getPixels() { return load() ? pixels.clone() : new int[0]; }
  public void setPixels(int[] p) { if (load()) System.arraycopy(p, 0, pixels, 0, Math.min(p.length, pixels.length)); }
  /** Shows the next frame of an animated image; true when it changed. A still image never does. */
  public boolean animate() { return false; }

  private boolean load()
  {
    if (pixels != null || tried) return pixels != null;
    tried = true;
    String s = ord.toString();
    try (java.io.InputStream in = s.startsWith("module://") ? BImage.class.getClassLoader().getResourceAsStream(s.substring(9))
      : s.startsWith("file:") ? new java.io.FileInputStream(s.substring(5)) : null)
    {
      java.awt.image.BufferedImage bi = in == null ? null : javax.imageio.ImageIO.read(in);
      if (bi == null) return false;
      width = bi.getWidth();
      height = bi.getHeight();
      pixels = bi.getRGB(0, 0, width, height, null, 0, width);
    }
    catch (java.io.IOException e) { return false; }
    return true;
  }

  public BOrd getOrd() { return ord; }
  /** The ords the image is drawn from: its ord, none for a null image. */
  public javax.baja.naming.BOrdList getOrdList() { return javax.baja.naming.BOrdList.make(ord); }
  public BImage getDisabledImage() { return new BImage(ord, true); }
  public boolean isDisabled() { return disabled; }

  public String encodeToString() { return ord.isNull() && pixels != null ? "pixels:" + width + "x" + height : (disabled ? "disabled:" : "") + ord; }
  public BObject decodeFromString(String s) { return s.startsWith("disabled:") ? make(s.substring(9)).getDisabledImage() : make(s); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BImage.class);

  private final BOrd ord;
  private final boolean disabled;
  private int[] pixels;
  private int width, height;
  private boolean tried;
}
