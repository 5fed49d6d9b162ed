// Stand-in for Niagara's SlotPath: only what vykonPro calls.
package javax.baja.naming;

/** A path of slot names from the station root, such as /Drivers/Seq1; names escape other characters as $xx. */
public class SlotPath
{
  public SlotPath(String body) { this.body = body; }

  public String getBody() { return body; }
  /** The path without its last name ("" for a single name). */
  public SlotPath getParent() { int i = body.replaceAll("/+$", "").lastIndexOf('/'); return new SlotPath(i < 0 ? "" : body.substring(0, i)); }
  public String[] getNames() { return body.replaceAll("^/+|/+$", "").isEmpty() ? new String[0] : body.replaceAll("^/+|/+$", "").split("/"); }
  public String toString() { return "slot:" + body; }

  public static String escape(String s)
  {
    if (s == null) return null;
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      boolean ok = c < 128 && (Character.isLetter(c) || c == '_' || (Character.isDigit(c) && i > 0));
      if (ok) sb.append(c);
      else if (c < 256) sb.append('$').append(String.format("%02x", (int)c));
      else sb.append("$u").append(String.format("%04x", (int)c));
    }
    return sb.toString();
  }

  public static String unescape(String s)
  {
    if (s == null) return null;
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (c == '$' && i + 6 <= s.length() && s.charAt(i + 1) == 'u' && s.substring(i + 2, i + 6).matches("[0-9a-fA-F]{4}"))
      {
        sb.append((char)Integer.parseInt(s.substring(i + 2, i + 6), 16));
        i += 5;
        continue;
      }
      if (c == '$' && i + 3 <= s.length() && s.substring(i + 1, i + 3).matches("[0-9a-fA-F]{2}"))
      {
        sb.append((char)Integer.parseInt(s.substring(i + 1, i + 3), 16));
        i += 2;
        continue;
      }
      sb.append(c);
    }
    return sb.toString();
  }

  private final String body;
}
