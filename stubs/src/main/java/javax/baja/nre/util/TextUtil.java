// Stand-in for Niagara's TextUtil (nre): only what vykonPro calls.
package javax.baja.nre.util;

public final class TextUtil
{
  private TextUtil() {}

  public static String[] splitAndTrim(String s, char sep) { return javax.baja.util.TextUtil.splitAndTrim(s, sep); }
  public static String replace(String s, String from, String to) { return s.replace(from, to); }
}
