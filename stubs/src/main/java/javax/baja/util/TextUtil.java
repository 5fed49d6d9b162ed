// Stand-in for Niagara's TextUtil: only what vykonPro calls.
package javax.baja.util;

import java.util.ArrayList;
import java.util.List;

public final class TextUtil
{
  private TextUtil() {}

  public static String[] splitAndTrim(String s, char sep)
  {
    List<String> list = new ArrayList<>();
    for (String p : s.split(java.util.regex.Pattern.quote(String.valueOf(sep)), -1)) list.add(p.trim());
    return list.toArray(new String[0]);
  }

  public static String replace(String s, String from, String to) { return s.replace(from, to); }
}
