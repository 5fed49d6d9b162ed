// Stand-in for Niagara's BColor: only what vykonPro calls.
package javax.baja.gx;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** An RGB colour; text form #rrggbb. */
public final class BColor extends BSimple
{
  public static final BColor white = make(255, 255, 255);

  public static BColor make(int red, int green, int blue) { return new BColor((red & 255) << 16 | (green & 255) << 8 | (blue & 255)); }
  /** #rrggbb, or a colour name (black, white, red, green, blue, yellow, orange, gray). */
  public static BColor make(String s)
  {
    // Reads only #rrggbb and these eight names, without alpha; Niagara's BColor also takes other
    // CSS colour names and rgb()/rgba() forms.
    s = s.trim();
    if (!s.startsWith("#"))
    {
      int i = java.util.Arrays.asList(NAMES).indexOf(s);
      if (i < 0) throw new IllegalArgumentException("Unknown colour " + s);
      s = VALUES[i];
    }
    return new BColor(Integer.parseInt(s.substring(1), 16));
  }
  private static final String[] NAMES = { "black", "white", "red", "green", "blue", "yellow", "orange", "gray" };
  private static final String[] VALUES = { "#000000", "#ffffff", "#ff0000", "#008000", "#0000ff", "#ffff00", "#ffa500", "#808080" };
  private BColor(int rgb) { this.rgb = rgb; }
  public BBrush toBrush() { return BBrush.make(this); }

  public String encodeToString() { return String.format("#%06x", rgb); }
  public BObject decodeFromString(String s) { return make(s); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BColor.class);

  private final int rgb;
}
