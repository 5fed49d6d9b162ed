// Stand-in for Niagara's BValue: only what vykonPro calls.
package javax.baja.sys;

/** An object that may be stored in a property slot. */
public abstract class BValue extends BObject
{
  public BValue newCopy() { return newCopy(false); }
  public BValue newCopy(boolean exact) { return this; }
}
