// Stand-in for Niagara's BEnumSet: only what vykonPro calls.
package javax.baja.sys;

import java.util.Arrays;
import java.util.stream.Collectors;

/** A set of enum ordinals; text form the ordinals in order, comma separated (empty: none). */
public final class BEnumSet extends BSimple
{
  public static final BEnumSet NULL = new BEnumSet(new int[0]);
  public static final BEnumSet DEFAULT = NULL;

  public static BEnumSet make(int[] ordinals) { return ordinals.length == 0 ? NULL : new BEnumSet(ordinals); }
  private BEnumSet(int[] ordinals) { this.ordinals = Arrays.stream(ordinals).distinct().sorted().toArray(); }

  public boolean contains(int ordinal) { return Arrays.binarySearch(ordinals, ordinal) >= 0; }
  public int[] getOrdinals() { return ordinals.clone(); }

  public String encodeToString() { return Arrays.stream(ordinals).mapToObj(String::valueOf).collect(Collectors.joining(",")); }
  public BObject decodeFromString(String s)
  {
    if (s.trim().isEmpty()) return NULL;
    return make(Arrays.stream(s.split(",")).mapToInt(p -> Integer.parseInt(p.trim())).toArray());
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnumSet.class);

  private final int[] ordinals;
}
