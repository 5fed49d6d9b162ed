// Stand-in for Niagara's BBoolean: only what vykonPro calls.
package javax.baja.sys;

public final class BBoolean extends BSimple implements BIBoolean, javax.baja.data.BIDataValue
{
  public static final BBoolean TRUE = new BBoolean(true);
  public static final BBoolean FALSE = new BBoolean(false);
  public static final BBoolean DEFAULT = FALSE;

  public static BBoolean make(boolean b) { return b ? TRUE : FALSE; }
  public static BBoolean make(String s) { return make(Boolean.parseBoolean(s.trim())); }

  private BBoolean(boolean b) { this.b = b; }

  public boolean getBoolean() { return b; }
  public String encodeToString() { return String.valueOf(b); }
  public BObject decodeFromString(String s) { return make(s); }

  /** The facets' trueText/falseText, else true/false. */
  public String toString(Context cx)
  {
    BFacets f = cx == null ? null : cx.getFacets();
    if (f != null && f.get(b ? BFacets.TRUE_TEXT : BFacets.FALSE_TEXT) != null) return f.get(b ? BFacets.TRUE_TEXT : BFacets.FALSE_TEXT).toString();
    return String.valueOf(b);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBoolean.class);

  private final boolean b;
}
