// Stand-in for Niagara's BColor: only what vykonPro calls.
package javax.baja.gx;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** An RGB colour; text form #rrggbb. */
public final class BColor extends BSimple
{
  public static BColor make(int red, int green, int blue) { return new BColor((red & 255) << 16 | (green & 255) << 8 | (blue & 255)); }
  public static BColor make(String s) { return new BColor(Integer.parseInt(s.trim().substring(1), 16)); }
  private BColor(int rgb) { this.rgb = rgb; }

  public int getRgb() { return rgb; }
  public BBrush toBrush() { return BBrush.make(this); }

  public String encodeToString() { return String.format("#%06x", rgb); }
  public BObject decodeFromString(String s) { return make(s); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BColor.class);

  private final int rgb;
}
