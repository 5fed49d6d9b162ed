// Stand-in for Niagara's BStruct: only what vykonPro calls.
package javax.baja.sys;

/** A complex with frozen properties only, held by value. */
public abstract class BStruct extends BComplex
{
}
