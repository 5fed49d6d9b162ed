// Stand-in for Niagara's CompUtil: only what vykonPro calls.
package com.tridium.util;

import java.util.Optional;
import javax.baja.sys.BComplex;

/** Component tree helpers. */
public final class CompUtil
{
  private CompUtil() {}

  /** The nearest ancestor (the value itself excluded) that is of the class, if any. */
  public static <T> Optional<T> closestAncestor(BComplex value, Class<T> cls)
  {
    for (BComplex c = value.getParent(); c != null; c = c.getParent())
      if (cls.isInstance(c)) return Optional.of(cls.cast(c));
    return Optional.empty();
  }
}
