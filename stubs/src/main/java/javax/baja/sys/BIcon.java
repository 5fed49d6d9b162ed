// Stand-in for Niagara's BIcon: only what vykonPro calls.
package javax.baja.sys;

import javax.baja.naming.BOrd;

/** An icon, known by its ord; nothing is drawn. */
public final class BIcon extends BSimple
{
  public static BIcon std(String name) { return new BIcon(BOrd.make("module://icons/x16/" + name)); }
  public static BIcon make(BOrd ord) { return new BIcon(ord); }
  public static BIcon make(String ord) { return new BIcon(BOrd.make(ord)); }
  private BIcon(BOrd ord) { this.ord = ord; }

  public BOrd getImageOrd() { return ord; }
  public String encodeToString() { return ord.toString(); }
  public BObject decodeFromString(String s) { return make(s); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIcon.class);

  private final BOrd ord;
}
