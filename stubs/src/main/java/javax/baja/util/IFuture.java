// Stand-in for Niagara's IFuture: only what vykonPro calls.
package javax.baja.util;

/** The handle of posted work. */
public interface IFuture
{
}
