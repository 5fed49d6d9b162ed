// Stand-in for Niagara's BTrendFlags: only what vykonPro calls.
package javax.baja.history;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The flags of a trend record (start, outOfOrder, hidden, modified, interpolated); text form {hidden} or {}. */
public final class BTrendFlags extends BSimple
{
  private static final List<String> NAMES = Arrays.asList("start", "outOfOrder", "hidden", "modified", "interpolated");

  public static final BTrendFlags DEFAULT = new BTrendFlags(0);

  public static BTrendFlags make(int bits) { return bits == 0 ? DEFAULT : new BTrendFlags(bits); }
  private BTrendFlags(int bits) { this.bits = bits; }

  public int getBits() { return bits; }
  public boolean getBit(String name)
  {
    int i = NAMES.indexOf(name);
    if (i < 0) throw new IllegalArgumentException("Unknown trend flag " + name);
    return (bits & (1 << i)) != 0;
  }

  public String encodeToString()
  {
    List<String> on = new ArrayList<>();
    for (int i = 0; i < NAMES.size(); i++) if ((bits & (1 << i)) != 0) on.add(NAMES.get(i));
    return "{" + String.join(",", on) + "}";
  }
  public BObject decodeFromString(String s)
  {
    int b = 0;
    for (String n : s.replaceAll("[{}\\s]", "").split(",")) if (!n.isEmpty()) b |= 1 << NAMES.indexOf(n);
    return make(b);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTrendFlags.class);

  private final int bits;
}
