// Stand-in for Niagara's Id: only what vykonPro calls.
package javax.baja.tag;

/** A tag or relation name: the dictionary's namespace and the name, written dictionary:name. */
public final class Id
{
  public static Id newId(String dictionary, String name) { return new Id(dictionary, name); }
  private Id(String dictionary, String name) { this.dictionary = dictionary; this.name = name; }

  public String getDictionary() { return dictionary; }
  public String getName() { return name; }
  public String getQName() { return dictionary.isEmpty() ? name : dictionary + ":" + name; }

  public boolean equals(Object o) { return o instanceof Id && ((Id)o).getQName().equals(getQName()); }
  public int hashCode() { return getQName().hashCode(); }
  public String toString() { return getQName(); }

  private final String dictionary;
  private final String name;
}
