// Stand-in for Niagara's ListSelection: only what vykonPro calls.
package javax.baja.ui.list;

/** The item chosen in a list (-1 for none). */
public class ListSelection
{
  public ListSelection(int item) { this.item = item; }

  public int getItem() { return item; }

  private final int item;
}
