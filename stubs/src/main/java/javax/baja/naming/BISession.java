// Stand-in for Niagara's BISession: only what vykonPro calls.
package javax.baja.naming;

/** A session with a station: what ords resolved through it belong to. */
public interface BISession
{
}
