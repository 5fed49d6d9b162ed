// Stand-in for Niagara's BLong: only what vykonPro calls.
package javax.baja.sys;

public final class BLong extends BNumber implements javax.baja.data.BIDataValue
{
  public static final BLong DEFAULT = new BLong(0);
  public static BLong make(long v) { return v == 0 ? DEFAULT : new BLong(v); }
  private BLong(long v) { this.v = v; }

  public int getInt() { return (int)v; }
  public long getLong() { return v; }
  public double getDouble() { return v; }
  public String encodeToString() { return String.valueOf(v); }
  public BObject decodeFromString(String s) { return make(Long.parseLong(s.trim())); }
  public String toString(Context cx) { return String.valueOf(v); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLong.class);

  private final long v;
}
