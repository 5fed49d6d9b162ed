// Stand-in for Niagara's BEnumRange: only what vykonPro calls.
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The ordinals and tags an enum may take: those of a frozen enum type, or a dynamic list. */
public final class BEnumRange extends BSimple
{
  public static final BEnumRange DEFAULT = new BEnumRange(null, new LinkedHashMap<>());
  public static final BEnumRange NULL = DEFAULT;

  /** The range of a frozen enum type: its static fields of its own class, in ordinal order. */
  public static BEnumRange make(Type frozen)
  {
    Map<Integer, String> tags = new LinkedHashMap<>();
    List<Field> fields = new ArrayList<>();
    for (Field f : frozen.cls.getDeclaredFields())
      if (Modifier.isStatic(f.getModifiers()) && f.getType() == frozen.cls && !f.getName().equals("DEFAULT")) fields.add(f);
    fields.sort((a, b) -> Integer.compare(ordinal(a), ordinal(b)));
    for (Field f : fields) tags.putIfAbsent(ordinal(f), f.getName());
    return new BEnumRange(frozen, tags);
  }
  private static int ordinal(Field f)
  {
    try { f.setAccessible(true); return ((BFrozenEnum)f.get(null)).getOrdinal(); }
    catch (Exception e) { throw new BajaRuntimeException(e.toString(), e); }
  }

  public static BEnumRange make(String[] tags)
  {
    int[] ords = new int[tags.length];
    for (int i = 0; i < ords.length; i++) ords[i] = i;
    return make(ords, tags);
  }
  public static BEnumRange make(int[] ordinals, String[] tags)
  {
    Map<Integer, String> m = new LinkedHashMap<>();
    for (int i = 0; i < ordinals.length; i++) m.put(ordinals[i], tags[i]);
    return new BEnumRange(null, m);
  }

  private BEnumRange(Type frozen, Map<Integer, String> tags) { this.frozen = frozen; this.tags = tags; }
  public int[] getOrdinals() { return tags.keySet().stream().mapToInt(Integer::intValue).toArray(); }
  public boolean isOrdinal(int ordinal) { return tags.containsKey(ordinal); }
  public boolean isTag(String tag) { return tags.containsValue(tag); }
  public String getTag(int ordinal) { String t = tags.get(ordinal); return t != null ? t : String.valueOf(ordinal); }
  /**
   * Returns the raw tag and ignores cx; in Niagara the display tag is localized or made friendly,
   * so a tag such as "inAlarm" would show as "In Alarm".
   */
  public String getDisplayTag(int ordinal, Context cx) { return getTag(ordinal); }

  public BEnum get(int ordinal) { return get(ordinal, true); }
  public BEnum get(int ordinal, boolean dynamicIfUnknown)
  {
    if (frozen != null)
    {
      if (!tags.containsKey(ordinal))
      {
        if (dynamicIfUnknown) return BDynamicEnum.make(ordinal, this);
        throw new BajaRuntimeException("Invalid ordinal " + ordinal + " for " + frozen);
      }
      try { Field f = frozen.cls.getDeclaredField(tags.get(ordinal)); f.setAccessible(true); return (BEnum)f.get(null); }
      catch (Exception e) { throw new BajaRuntimeException(e.toString(), e); }
    }
    return BDynamicEnum.make(ordinal, this);
  }
  public BEnum get(String tag)
  {
    for (Map.Entry<Integer, String> e : tags.entrySet()) if (e.getValue().equals(tag)) return get(e.getKey(), false);
    throw new BajaRuntimeException("Invalid tag " + tag);
  }

  /** A tag, or an ordinal. */
  BEnum decode(String s)
  {
    s = s.trim();
    if (isTag(s)) return get(s);
    if (!s.matches("-?\\d+")) throw new BajaRuntimeException("Invalid tag " + s + " (one of " + toString(null) + ")");
    return get(Integer.parseInt(s), true);
  }

  /** The tags with their ordinals. */
  public String toString(Context cx)
  {
    StringBuilder sb = new StringBuilder();
    for (Map.Entry<Integer, String> e : tags.entrySet()) sb.append(sb.length() > 0 ? "," : "").append(e.getValue()).append('=').append(e.getKey());
    return sb.toString();
  }

  public String encodeToString() { return frozen != null ? frozen.toString() : toString(null); }
  public BObject decodeFromString(String s)
  {
    if (s.contains(":") && !s.contains("=")) return make(Sys.getType(s));
    List<Integer> ords = new ArrayList<>();
    List<String> t = new ArrayList<>();
    for (String p : s.split(","))
      if (p.contains("=")) { t.add(p.substring(0, p.indexOf('=')).trim()); ords.add(Integer.parseInt(p.substring(p.indexOf('=') + 1).trim())); }
    return make(ords.stream().mapToInt(Integer::intValue).toArray(), t.toArray(new String[0]));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnumRange.class);

  private final Type frozen;
  private final Map<Integer, String> tags;
}
