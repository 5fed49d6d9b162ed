// Stand-in for Niagara's Taggable: only what vykonPro calls.
package javax.baja.tag;

/** Something that has tags. */
public interface Taggable
{
  Tags tags();
}
