// Stand-in for Niagara's HtmlWriter: only what vykonPro calls.
package javax.baja.io;

import java.io.PrintWriter;
import java.io.Writer;

/** Writes HTML and script text: w() as is, safe() escaped for HTML, attr() as name='value' with the value escaped. */
public class HtmlWriter extends PrintWriter
{
  public HtmlWriter(Writer out) { super(out); }

  public HtmlWriter w(Object o) { print(String.valueOf(o)); return this; }
  public HtmlWriter w(String s) { print(s); return this; }
  public HtmlWriter w(int i) { print(i); return this; }
  public HtmlWriter w(char c) { print(c); return this; }

  /** Text escaped for HTML. */
  public HtmlWriter safe(String s) { print(escape(s)); return this; }

  /** A space, then name='value', the value escaped. */
  public HtmlWriter attr(String name, Object value) { print(" " + name.trim() + "='" + escape(String.valueOf(value)) + "'"); return this; }

  public static String escape(String s)
  {
    StringBuilder sb = new StringBuilder();
    for (char c : String.valueOf(s).toCharArray())
    {
      switch (c)
      {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
}
