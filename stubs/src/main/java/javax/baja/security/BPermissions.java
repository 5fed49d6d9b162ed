// Stand-in for Niagara's BPermissions: only what vykonPro calls.
package javax.baja.security;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * What a user may do: operator read 1, write 2, invoke 4 and admin read 16, write 32, invoke 64 (the bits the callers
 * test). Text form: the letters of the rights held, r w i for operator and R W I for admin ("rwi", "rwiRWI", "").
 */
public final class BPermissions extends BSimple
{
  public static final int OPERATOR_READ = 1;
  public static final int OPERATOR_WRITE = 2;
  public static final int OPERATOR_INVOKE = 4;
  public static final int ADMIN_READ = 16;
  public static final int ADMIN_WRITE = 32;
  public static final int ADMIN_INVOKE = 64;

  public static final BPermissions none = new BPermissions(0);
  public static final BPermissions all = new BPermissions(0x77);
  public static final BPermissions DEFAULT = none;

  public static BPermissions make(int bits) { return bits == 0 ? none : bits == 0x77 ? all : new BPermissions(bits); }
  public static BPermissions make(String s)
  {
    int bits = 0;
    for (char c : s.trim().toCharArray())
    {
      int i = LETTERS.indexOf(c);
      if (i < 0) throw new IllegalArgumentException("Bad permissions " + s);
      bits |= BITS[i];
    }
    return make(bits);
  }
  private BPermissions(int bits) { this.bits = bits; }

  /** Whether all the given bits are held. */
  public boolean has(int mask) { return (bits & mask) == mask; }

  public String encodeToString()
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < BITS.length; i++) if ((bits & BITS[i]) != 0) sb.append(LETTERS.charAt(i));
    return sb.toString();
  }
  public BObject decodeFromString(String s) { return make(s); }
  public String toString() { return encodeToString(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPermissions.class);

  private static final String LETTERS = "rwiRWI";
  private static final int[] BITS = { 1, 2, 4, 16, 32, 64 };
  private final int bits;
}
