// Stand-in for Niagara's BDynamicEnum: only what vykonPro calls.
package javax.baja.sys;

/** An ordinal in any range. */
public final class BDynamicEnum extends BEnum
{
  public static final BDynamicEnum DEFAULT = new BDynamicEnum(0, BEnumRange.DEFAULT);

  public static BDynamicEnum make(int ordinal) { return new BDynamicEnum(ordinal, BEnumRange.DEFAULT); }
  public static BDynamicEnum make(int ordinal, BEnumRange range) { return new BDynamicEnum(ordinal, range == null ? BEnumRange.DEFAULT : range); }
  public static BDynamicEnum make(BEnum e) { return new BDynamicEnum(e.getOrdinal(), e.getRange()); }
  private BDynamicEnum(int ordinal, BEnumRange range) { this.ordinal = ordinal; this.range = range; }

  public int getOrdinal() { return ordinal; }
  public BEnumRange getRange() { return range; }
  public BObject decodeFromString(String s) { return make(range.decode(s).getOrdinal(), range); }
  public boolean equals(Object o) { return o instanceof BDynamicEnum && ((BDynamicEnum)o).ordinal == ordinal && ((BDynamicEnum)o).range.equals(range); }
  public int hashCode() { return ordinal; }
  /** With no range of its own, the tag comes from the context's range facet (the slot's). */
  public String toString(Context cx)
  {
    BObject r = range == BEnumRange.DEFAULT && cx != null ? cx.getFacet(BFacets.RANGE) : null;
    return r instanceof BEnumRange ? ((BEnumRange)r).getDisplayTag(ordinal, cx) : super.toString(cx);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDynamicEnum.class);

  private final int ordinal;
  private final BEnumRange range;
}
