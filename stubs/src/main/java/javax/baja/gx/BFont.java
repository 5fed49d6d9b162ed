// Stand-in for Niagara's BFont: only what vykonPro calls.
package javax.baja.gx;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A font: text form "[bold] [italic] SIZEpt NAME", as in "bold 11pt Tahoma". */
public final class BFont extends BSimple
{
  public static final BFont DEFAULT = make("12pt Dialog");
  /** No font: a widget then uses its theme's. */
  public static final BFont NULL = new BFont("", 0, false, false);

  public static BFont make(String s)
  {
    boolean bold = false, italic = false;
    double size = 12;
    StringBuilder name = new StringBuilder();
    for (String t : s.trim().split("\\s+"))
    {
      if (t.equals("bold")) bold = true;
      else if (t.equals("italic")) italic = true;
      else if (t.matches("[0-9.]+pt")) size = Double.parseDouble(t.substring(0, t.length() - 2));
      else name.append(name.length() > 0 ? " " : "").append(t);
    }
    return new BFont(name.toString(), size, bold, italic);
  }
  private BFont(String name, double size, boolean bold, boolean italic) { this.name = name; this.size = size; this.bold = bold; this.italic = italic; }

  public boolean isNull() { return this == NULL; }

  /** Headless metrics: each character is 0.6 of the size wide, a line 1.25 of the size high, 0.25 below the baseline. */
  public double getHeight() { return Math.ceil(size * 1.25); }
  public double getDescent() { return Math.ceil(size * 0.25); }
  /**
   * Every character counts the same width in this stub, unlike Niagara, which measures the string
   * with the real font's metrics.
   */
  public double width(String s) { return s.length() * size * 0.6; }

  public String getName() { return name; }
  public double getSize() { return size; }
  public boolean isBold() { return bold; }
  public boolean isItalic() { return italic; }

  public String encodeToString()
  {
    if (isNull()) return "null";
    String sz = size == Math.rint(size) ? String.valueOf((long)size) : String.valueOf(size);
    return (bold ? "bold " : "") + (italic ? "italic " : "") + sz + "pt " + name;
  }
  public BObject decodeFromString(String s) { return s.trim().equals("null") ? NULL : make(s); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFont.class);

  private final String name;
  private final double size;
  private final boolean bold, italic;
}
