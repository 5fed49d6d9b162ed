// Stand-in for Niagara's NiagaraVirtualUtil: only what vykonPro calls.
package com.tridium.nv;

import javax.baja.naming.BOrd;

/** Ords of Niagara virtual components. */
public final class NiagaraVirtualUtil
{
  private NiagaraVirtualUtil() {}

  /** A station ord as seen through the virtual gateway: its queries after the base, relative. */
  public static BOrd fromServerOrdToClientVirtual(BOrd base, BOrd ord)
  {
    String b = base.toString(), o = ord.toString();
    return o.startsWith(b) ? BOrd.make("slot:" + o.substring(b.length())) : ord;
  }
}
