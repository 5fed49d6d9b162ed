// Stand-in for Niagara's BSingleton: only what vykonPro calls.
package javax.baja.sys;

/** A Baja type with one instance, held in its public static INSTANCE field (Type.getInstance answers it). */
public abstract class BSingleton extends BObject
{
  protected BSingleton() {}
}
