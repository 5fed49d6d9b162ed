// Stand-in for Niagara's BUuid: only what vykonPro calls.
package javax.baja.util;

import java.util.UUID;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A universally unique id; text form 8-4-4-4-12 hex digits, or null. */
public final class BUuid extends BSimple
{
  public static final BUuid DEFAULT = new BUuid(null);

  public static BUuid make(UUID uuid) { return uuid == null ? DEFAULT : new BUuid(uuid); }
  private BUuid(UUID uuid) { this.uuid = uuid; }

  public boolean isNull() { return uuid == null; }
  public String encodeToString() { return uuid == null ? "null" : uuid.toString(); }
  public BObject decodeFromString(String s) { return s.trim().equals("null") ? DEFAULT : make(UUID.fromString(s.trim())); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUuid.class);

  private final UUID uuid;
}
