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
  public static BImage make(BIcon icon) { return new BImage(icon.getImageOrd(), false); }
  private BImage(BOrd ord, boolean disabled) { this.ord = ord; this.disabled = disabled; }

  public BOrd getOrd() { return ord; }
  public BImage getDisabledImage() { return new BImage(ord, true); }
  public boolean isDisabled() { return disabled; }

  public String encodeToString() { return (disabled ? "disabled:" : "") + ord; }
  public BObject decodeFromString(String s) { return s.startsWith("disabled:") ? make(s.substring(9)).getDisabledImage() : make(s); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BImage.class);

  private final BOrd ord;
  private final boolean disabled;
}
