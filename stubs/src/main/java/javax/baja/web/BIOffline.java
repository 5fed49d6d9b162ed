// Stand-in for Niagara's BIOffline: only what vykonPro calls.
package javax.baja.web;

/** Marks a JavaScript agent that also works in an offline (no station) page. */
public interface BIOffline
{
}
