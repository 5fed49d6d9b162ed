// Stand-in for Niagara's BInterface: only what vykonPro calls.
package javax.baja.sys;

/** A Baja interface type. */
public interface BInterface
{
}
