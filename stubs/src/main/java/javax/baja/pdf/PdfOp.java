// Stand-in for Niagara's PdfOp: only what vykonPro calls.
package javax.baja.pdf;

import java.io.OutputStream;
import javax.baja.sys.BObject;

/** One PDF export: what is exported, where the bytes go, and the page size in points (US letter, portrait). */
public class PdfOp
{
  public PdfOp(BObject target, OutputStream out) { this(target, out, 612, 792); }
  public PdfOp(BObject target, OutputStream out, int width, int height)
  {
    this.target = target;
    this.out = out;
    this.width = width;
    this.height = height;
  }

  public BObject get() { return target; }
  public OutputStream getOutputStream() { return out; }
  public int getWidth() { return width; }
  public int getHeight() { return height; }

  private final BObject target;
  private final OutputStream out;
  private final int width, height;
}
