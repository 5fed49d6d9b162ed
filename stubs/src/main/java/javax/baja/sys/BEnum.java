// Stand-in for Niagara's BEnum: only what vykonPro calls.
package javax.baja.sys;

/** An ordinal with a tag from a range. */
public abstract class BEnum extends BSimple
{
  public abstract int getOrdinal();
  public abstract BEnumRange getRange();
  public BEnum getEnum() { return this; }
  public String getTag() { return getRange().getTag(getOrdinal()); }
  public String getDisplayTag(Context cx) { return getRange().getDisplayTag(getOrdinal(), cx); }
  public boolean isActive() { return getOrdinal() != 0; }
  public String encodeToString() { return getTag(); }
  public String toString(Context cx) { return getDisplayTag(cx); }
}
