// Stand-in for Niagara's BFormat: only what vykonPro calls.
package javax.baja.util;

import java.lang.reflect.Method;
import javax.baja.sys.BComplex;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Text with %path% fields, each a dotted walk from the object through slots and getters (parent, name,
 * displayName, slotPath, out.value, ...); %.% is the object itself and %% a percent sign. A value prints with the
 * facets of the slot it came from; a path that fails prints as ERROR: path. %time()% is the time now.
 */
public final class BFormat extends BSimple
{
  public static final BFormat DEFAULT = new BFormat("");

  public static BFormat make(String pattern) { return pattern == null || pattern.isEmpty() ? DEFAULT : new BFormat(pattern); }
  private BFormat(String pattern) { this.pattern = pattern; }

  public String getFormat() { return pattern; }
  public String format(Object target) { return format(target, null); }

  public String format(Object target, Context cx)
  {
    StringBuilder sb = new StringBuilder();
    int i = 0;
    while (i < pattern.length())
    {
      int a = pattern.indexOf('%', i);
      int b = a < 0 ? -1 : pattern.indexOf('%', a + 1);
      if (b < 0) { sb.append(pattern.substring(i)); break; }
      sb.append(pattern, i, a);
      String path = pattern.substring(a + 1, b);
      sb.append(path.isEmpty() ? "%" : field(target, path, cx));
      i = b + 1;
    }
    return sb.toString();
  }

  private static String field(Object target, String path, Context cx)
  {
    Object cur = target;
    BFacets facets = cx == null ? null : cx.getFacets();
    if (path.equals("time()")) cur = Clock.time();
    else if (!path.equals("."))
    {
      for (String name : path.split("\\."))
      {
        Object next = null;
        if (cur instanceof BComplex && ((BComplex)cur).getProperty(name) != null)
        {
          Property p = ((BComplex)cur).getProperty(name);
          next = ((BComplex)cur).get(p);
          if (!(cur instanceof javax.baja.sys.BStruct) || facets == null) facets = ((BComplex)cur).getSlotFacets(p);
        }
        else if (cur != null) next = call(cur, name, cx);
        if (next == null) return "ERROR: " + path;
        cur = next;
      }
    }
    if (cur instanceof BObject) return ((BObject)cur).toString(new BasicContext(cx, facets));
    return String.valueOf(cur);
  }

  private static Object call(Object o, String name, Context cx)
  {
    String getter = "get" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
    for (String m : new String[] { getter, name })
    {
      try
      {
        Method method = o.getClass().getMethod(m);
        return method.invoke(o);
      }
      catch (Exception e) { /* try with a context */ }
      try
      {
        Method method = o.getClass().getMethod(m, Context.class);
        return method.invoke(o, cx);
      }
      catch (Exception e) { /* no such getter */ }
    }
    return null;
  }

  public String encodeToString() throws java.io.IOException { return pattern; }
  public BObject decodeFromString(String s) { return make(s); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFormat.class);

  private final String pattern;
}
