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

  public String getName() { return name; }
  public double getSize() { return size; }
  public boolean isBold() { return bold; }
  public boolean isItalic() { return italic; }

  public String encodeToString()
  {
    String sz = size == Math.rint(size) ? String.valueOf((long)size) : String.valueOf(size);
    return (bold ? "bold " : "") + (italic ? "italic " : "") + sz + "pt " + name;
  }
  public BObject decodeFromString(String s) { return make(s); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFont.class);

  private final String name;
  private final double size;
  private final boolean bold, italic;
}
