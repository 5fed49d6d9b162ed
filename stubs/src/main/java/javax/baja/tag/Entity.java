// Stand-in for Niagara's Entity: only what vykonPro calls.
package javax.baja.tag;

/** Something tags and relations are about: a component in the station. */
public interface Entity extends Taggable
{
}
