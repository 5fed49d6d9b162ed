// Stand-in for Niagara's BStatus: only what vykonPro calls.
package javax.baja.status;

import java.util.ArrayList;
import java.util.List;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Status bits of a value, with optional facets (such as activeLevel); text form {fault,alarm}. */
public final class BStatus extends BSimple implements BIStatus
{
  public static final int DISABLED = 1;
  public static final int FAULT = 2;
  public static final int DOWN = 4;
  public static final int ALARM = 8;
  public static final int STALE = 16;
  public static final int OVERRIDDEN = 32;
  public static final int NULL = 64;
  public static final int UNACKED_ALARM = 128;
  private static final String[] NAMES = { "disabled", "fault", "down", "alarm", "stale", "overridden", "null", "unackedAlarm" };

  public static final BStatus ok = new BStatus(0, BFacets.NULL);
  public static final BStatus disabled = new BStatus(DISABLED, BFacets.NULL);
  public static final BStatus fault = new BStatus(FAULT, BFacets.NULL);
  public static final BStatus down = new BStatus(DOWN, BFacets.NULL);
  public static final BStatus alarm = new BStatus(ALARM, BFacets.NULL);
  public static final BStatus stale = new BStatus(STALE, BFacets.NULL);
  public static final BStatus overridden = new BStatus(OVERRIDDEN, BFacets.NULL);
  public static final BStatus nullStatus = new BStatus(NULL, BFacets.NULL);
  public static final BStatus unackedAlarm = new BStatus(UNACKED_ALARM, BFacets.NULL);
  public static final BStatus DEFAULT = ok;

  public static BStatus make(int bits) { return make(bits, BFacets.NULL); }
  public static BStatus make(int bits, BFacets facets) { return bits == 0 && (facets == null || facets.isNull()) ? ok : new BStatus(bits, facets == null ? BFacets.NULL : facets); }
  /** The status with one bit set or cleared, keeping its facets. */
  public static BStatus make(BStatus s, int bit, boolean on) { return make(on ? s.bits | bit : s.bits & ~bit, s.facets); }
  public static BStatus makeFault(BStatus s, boolean on) { return make(s, FAULT, on); }

  private BStatus(int bits, BFacets facets) { this.bits = bits; this.facets = facets; }

  public BStatus getStatus() { return this; }
  public int getBits() { return bits; }
  public BFacets getFacets() { return facets; }
  public boolean isOk() { return (bits & (DISABLED | FAULT | DOWN | ALARM | STALE | NULL | UNACKED_ALARM)) == 0; }
  public boolean isValid() { return (bits & (DISABLED | FAULT | DOWN | STALE | NULL)) == 0; }
  public boolean isDisabled() { return (bits & DISABLED) != 0; }
  public boolean isFault() { return (bits & FAULT) != 0; }
  public boolean isDown() { return (bits & DOWN) != 0; }
  public boolean isAlarm() { return (bits & ALARM) != 0; }
  public boolean isStale() { return (bits & STALE) != 0; }
  public boolean isOverridden() { return (bits & OVERRIDDEN) != 0; }
  public boolean isNull() { return (bits & NULL) != 0; }
  public boolean isUnackedAlarm() { return (bits & UNACKED_ALARM) != 0; }

  public String encodeToString()
  {
    List<String> on = new ArrayList<>();
    for (int i = 0; i < NAMES.length; i++) if ((bits & (1 << i)) != 0) on.add(NAMES[i]);
    String s = "{" + (on.isEmpty() ? "ok" : String.join(",", on)) + "}";
    return facets.isNull() ? s : s + " " + facets.encodeToString();
  }
  public String toString(Context cx) { return encodeToString(); }

  public BObject decodeFromString(String s) { return decode(s); }
  /** {fault,alarm} or fault,alarm, optionally followed by facets. */
  public static BStatus decode(String s)
  {
    s = s.trim();
    String facetText = "";
    if (s.startsWith("{") && s.indexOf('}') > 0) { facetText = s.substring(s.indexOf('}') + 1).trim(); s = s.substring(1, s.indexOf('}')); }
    int bits = 0;
    for (String n : s.split(","))
    {
      n = n.trim();
      if (n.isEmpty() || n.equals("ok")) continue;
      int i = java.util.Arrays.asList(NAMES).indexOf(n);
      if (i < 0) throw new IllegalArgumentException("Unknown status " + n);
      bits |= 1 << i;
    }
    return make(bits, facetText.isEmpty() ? BFacets.NULL : (BFacets)BFacets.NULL.decodeFromString(facetText));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatus.class);

  private final int bits;
  private final BFacets facets;
}
