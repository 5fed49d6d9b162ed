// Stand-in for Niagara's MouseCursor: only what vykonPro calls.
package javax.baja.ui;

/** The mouse pointer's shape over a widget. */
public final class MouseCursor
{
  public static final MouseCursor normal = new MouseCursor("normal");
  public static final MouseCursor hand = new MouseCursor("hand");

  private MouseCursor(String name) { this.name = name; }
  public String toString() { return name; }

  private final String name;
}
