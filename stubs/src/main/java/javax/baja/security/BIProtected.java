// Stand-in for Niagara's BIProtected: only what vykonPro calls.
package javax.baja.security;

import javax.baja.sys.Context;

/** Something the user's permissions guard. */
public interface BIProtected
{
  /** Whether the context's user may read it. */
  boolean canRead(Context cx);
}
