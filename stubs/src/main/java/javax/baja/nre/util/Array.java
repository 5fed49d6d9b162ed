// Stand-in for Niagara's Array: only what vykonPro calls.
package javax.baja.nre.util;

import java.util.ArrayList;

/** A growable list of a given element class; trim() answers the elements as a typed array. */
public class Array<T> extends ArrayList<T>
{
  public Array(Class<T> cls) { this.cls = cls; }

  @SuppressWarnings("unchecked")
  public T[] trim() { return toArray((T[])java.lang.reflect.Array.newInstance(cls, size())); }

  private final Class<T> cls;
}
