// Stand-in for Niagara's BCollectionInterval: only what vykonPro calls.
package javax.baja.history;

import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** How often a history collects: irregular (on change or on demand) or each interval; text form irregular or 15m. */
public final class BCollectionInterval extends BSimple
{
  public static final BCollectionInterval IRREGULAR = new BCollectionInterval(null);
  public static final BCollectionInterval DEFAULT = IRREGULAR;

  public static BCollectionInterval make(BRelTime interval) { return interval == null ? IRREGULAR : new BCollectionInterval(interval); }
  private BCollectionInterval(BRelTime interval) { this.interval = interval; }

  public boolean isIrregular() { return interval == null; }
  public BRelTime getInterval() { return interval == null ? BRelTime.DEFAULT : interval; }

  public String encodeToString() { return interval == null ? "irregular" : interval.encodeToString(); }
  public BObject decodeFromString(String s) { return s.trim().equals("irregular") ? IRREGULAR : make(BRelTime.decode(s)); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCollectionInterval.class);

  private final BRelTime interval;
}
