// Stand-in for Niagara's BNumber: only what vykonPro calls.
package javax.baja.sys;

/** A simple number; prints with its facets' precision (and units, when the facets carry them). */
public abstract class BNumber extends BSimple implements BINumeric
{
  public abstract double getDouble();
  public int getInt() { return (int)getDouble(); }
  public long getLong() { return (long)getDouble(); }
  public float getFloat() { return (float)getDouble(); }
  public double getNumeric() { return getDouble(); }

  public String toString(Context cx) { return BDouble.toString(getDouble(), cx); }

  public static final Type TYPE = Sys.loadType(BNumber.class);
}
