// Stand-in for Niagara's BTimeZone: only what vykonPro calls.
package javax.baja.timezone;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A time zone by its id; the station's (local) zone is UTC. */
public final class BTimeZone extends BSimple
{
  public static final BTimeZone UTC = new BTimeZone("UTC");
  public static final BTimeZone DEFAULT = UTC;

  public static BTimeZone getLocal() { return UTC; }
  public static BTimeZone make(String id) { return id.equals("UTC") ? UTC : new BTimeZone(id); }
  private BTimeZone(String id) { this.id = id; }

  public String getId() { return id; }
  public String encodeToString() { return id; }
  public BObject decodeFromString(String s) { return make(s.trim()); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTimeZone.class);

  private final String id;
}
