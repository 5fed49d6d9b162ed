// Stand-in for Niagara's Slot: only what vykonPro calls.
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * A named member of a complex: a property, an action or a topic. Frozen slots are static fields named after the
 * field, found by reflection when first asked for; dynamic slots are made with their name.
 */
public abstract class Slot
{
  Slot(int flags, BFacets facets, Class<?> declaringClass, String name)
  {
    this.flags = flags;
    this.facets = facets == null ? BFacets.NULL : facets;
    this.declaringClass = declaringClass;
    this.name = name;
  }

  public String getName()
  {
    if (name == null) nameFrozen(declaringClass);
    return name;
  }

  public String getDefaultDisplayName(Context cx) { return getName(); }
  public BFacets getFacets() { return facets; }
  public boolean isFrozen() { return declaringClass != null; }
  public boolean isDynamic() { return declaringClass == null; }

  public String toString() { return getName(); }

  /** Names each slot declared as a static field of c after its field. */
  static void nameFrozen(Class<?> c)
  {
    if (c == null) return;
    for (Field f : c.getDeclaredFields())
    {
      if (!Modifier.isStatic(f.getModifiers()) || !Slot.class.isAssignableFrom(f.getType())) continue;
      try
      {
        f.setAccessible(true);
        Slot s = (Slot)f.get(null);
        if (s != null && s.declaringClass == c && s.name == null) s.name = f.getName();
      }
      catch (Exception e) { throw new BajaRuntimeException(e.toString(), e); }
    }
  }

  final int flags;
  final BFacets facets;
  final Class<?> declaringClass;
  String name;
}
