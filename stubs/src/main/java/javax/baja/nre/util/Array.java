// Stand-in for Niagara's Array: only what vykonPro calls.
package javax.baja.nre.util;

import java.util.ArrayList;
import java.util.List;

/** A growable list that trims to a typed array. */
public class Array<T>
{
  public Array(Class<T> cls) { this.cls = cls; }

  public void add(T item) { items.add(item); }
  public int size() { return items.size(); }

  /** The items as an array of the element class. */
  @SuppressWarnings("unchecked")
  public T[] trim() { return items.toArray((T[])java.lang.reflect.Array.newInstance(cls, items.size())); }

  private final Class<T> cls;
  private final List<T> items = new ArrayList<>();
}
