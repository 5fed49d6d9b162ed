// Stand-in for Niagara's BBitString: only what vykonPro calls.
package javax.baja.sys;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A set of bits, each with a tag; text form the tags of the bits that are set, or the empty tag. */
public abstract class BBitString extends BSimple
{
  public abstract int[] getOrdinals();
  public abstract boolean getBit(int ordinal);
  public abstract String getTag(int ordinal);
  public abstract boolean isEmpty();
  public abstract String getEmptyTag();

  /** The one shared instance of an equal value. */
  public BSimple intern()
  {
    BSimple prior = INTERNED.putIfAbsent(this, this);
    return prior != null ? prior : this;
  }
  private static final Map<BSimple, BSimple> INTERNED = new java.util.concurrent.ConcurrentHashMap<>();

  public String toString(Context cx)
  {
    if (isEmpty()) return getEmptyTag();
    List<String> on = new ArrayList<>();
    for (int o : getOrdinals()) if (getBit(o)) on.add(getTag(o));
    return String.join(",", on);
  }

  /** The tags of a bit string class, by ordinal (the ordinal is the bit's mask). */
  public static class Support
  {
    public Support(BBitString def) { this.def = def; }

    public void add(int ordinal, String tag) { tags.put(ordinal, tag); }
    public int[] getOrdinals() { return tags.keySet().stream().mapToInt(Integer::intValue).toArray(); }
    public boolean isOrdinal(int ordinal) { return tags.containsKey(ordinal); }
    public String getTag(int ordinal)
    {
      String t = tags.get(ordinal);
      if (t == null) throw new BajaRuntimeException("Invalid ordinal " + ordinal + " for " + def.getType());
      return t;
    }
    public String getDisplayTag(int ordinal, Context cx) { return getTag(ordinal); }
    public boolean isTag(String tag) { return tags.containsValue(tag); }
    public int tagToOrdinal(String tag)
    {
      for (Map.Entry<Integer, String> e : tags.entrySet()) if (e.getValue().equals(tag)) return e.getKey();
      throw new BajaRuntimeException("Invalid tag " + tag + " for " + def.getType());
    }

    private final BBitString def;
    private final Map<Integer, String> tags = new LinkedHashMap<>();
  }
}
