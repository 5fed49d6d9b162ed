// Stand-in for Niagara's BHistoryId: only what vykonPro calls.
package javax.baja.history;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A history's id: the station (device) that owns it and its name; text form /station/name. */
public final class BHistoryId extends BSimple
{
  public static final BHistoryId NULL = new BHistoryId("", "");
  public static final BHistoryId DEFAULT = NULL;

  public static BHistoryId make(String deviceName, String historyName) { return new BHistoryId(deviceName, historyName); }
  /** From /station/name. */
  public static BHistoryId make(String id)
  {
    String s = id.startsWith("/") ? id.substring(1) : id;
    int slash = s.indexOf('/');
    return slash < 0 ? NULL : make(s.substring(0, slash), s.substring(slash + 1));
  }
  private BHistoryId(String deviceName, String historyName) { this.device = deviceName; this.name = historyName; }
  public String getHistoryName() { return name; }
  public boolean isNull() { return device.isEmpty() && name.isEmpty(); }
  /** Both parts named, the name a single path element. */
  public boolean isValid() { return !device.isEmpty() && !name.isEmpty() && name.indexOf('/') < 0; }

  public String encodeToString() { return isNull() ? "" : "/" + device + "/" + name; }
  public BObject decodeFromString(String s) { return s.trim().isEmpty() ? NULL : make(s.trim()); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHistoryId.class);

  private final String device;
  private final String name;
}
