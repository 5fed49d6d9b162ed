// Stand-in for Niagara's BFrozenEnum: only what vykonPro calls.
package javax.baja.sys;

/** An enum whose values are the static fields of its class: tag = field name, ordinal as constructed. */
public abstract class BFrozenEnum extends BEnum
{
  protected BFrozenEnum(int ordinal) { this.ordinal = ordinal; }

  public int getOrdinal() { return ordinal; }
  public BEnumRange getRange() { return BEnumRange.make(getType()); }
  public BObject decodeFromString(String s) { return getRange().decode(s); }
  public boolean equals(Object o) { return o != null && o.getClass() == getClass() && ((BFrozenEnum)o).ordinal == ordinal; }
  public int hashCode() { return ordinal; }

  private final int ordinal;
}
