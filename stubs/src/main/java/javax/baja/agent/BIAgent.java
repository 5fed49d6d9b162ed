// Stand-in for Niagara's BIAgent: only what vykonPro calls.
package javax.baja.agent;

/** An object registered on a type (module-include.xml agent elements) to show or edit objects of that type. */
public interface BIAgent
{
}
