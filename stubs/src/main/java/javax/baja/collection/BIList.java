// Stand-in for Niagara's BIList: only what vykonPro calls.
package javax.baja.collection;

/** An ordered collection of objects, such as the components a BQL query answers. */
public interface BIList
{
  int size();

  /** Copies the objects, in order, into the array (its first size() places). */
  void list(Object[] into);
}
