// Stand-in for Niagara's PropertiesCollection: only what vykonPro calls.
package javax.baja.hx;

import java.util.LinkedHashMap;
import java.util.Map;
import javax.baja.io.HtmlWriter;

/**
 * Named values an update sets on an element of the page: its styles, its properties (title, className, innerHTML) or
 * its event handlers. write() writes one script statement, hx.setStyles/setProps/setEvents("id",{"name":"value",...});
 * nothing when empty. add() escapes the value for HTML, addUnsafe() keeps it as is, append() adds a space-separated word.
 */
public abstract class PropertiesCollection
{
  PropertiesCollection(String setter) { this.setter = setter; }

  public void add(String name, String value) { values.put(name, HtmlWriter.escape(value)); }
  public void addUnsafe(String name, String value) { values.put(name, value); }
  public void append(String name, String value)
  {
    String old = values.get(name);
    values.put(name, old == null || old.isEmpty() ? value : old + " " + value);
  }
  public String get(String name) { return values.get(name); }
  public boolean isEmpty() { return values.isEmpty(); }

  /** Sets the values on the op's own element. */
  public void write(HxOp op) { write(op.getPath(), op); }

  /** Sets the values on the element with the id. */
  public void write(String id, HxOp op)
  {
    if (values.isEmpty()) return;
    StringBuilder sb = new StringBuilder("hx.").append(setter).append("(").append(quote(id)).append(",{");
    boolean first = true;
    for (Map.Entry<String, String> e : values.entrySet())
    {
      if (!first) sb.append(",");
      sb.append(quote(e.getKey())).append(":").append(quote(e.getValue()));
      first = false;
    }
    op.getHtmlWriter().w(sb.append("});").toString());
  }

  /** A JavaScript string literal in double quotes. */
  public static String quote(String s)
  {
    StringBuilder sb = new StringBuilder("\"");
    for (char c : String.valueOf(s).toCharArray())
    {
      if (c == '"' || c == '\\') sb.append('\\').append(c);
      else if (c == '\n') sb.append("\\n");
      else if (c == '\r') sb.append("\\r");
      else if (c == '<') sb.append("\\x3c");
      else sb.append(c);
    }
    return sb.append('"').toString();
  }

  public static class Styles extends PropertiesCollection { public Styles() { super("setStyles"); } }
  public static class Properties extends PropertiesCollection { public Properties() { super("setProps"); } }
  /** Event handlers: their values are script, kept as they are. */
  public static class Events extends PropertiesCollection
  {
    public Events() { super("setEvents"); }
    public void add(String name, String value) { addUnsafe(name, value); }
  }

  private final String setter;
  private final Map<String, String> values = new LinkedHashMap<>();
}
