// Stand-in for Niagara's BWbPlugin: only what vykonPro calls.
package javax.baja.workbench;

import javax.baja.sys.BComplex;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/**
 * What Workbench shows on an ord: a view or an editor. It is modified when the user changed something in it (a
 * change in a widget inside reaches the plugin that holds it), until saved or cleared.
 */
public class BWbPlugin extends BWidget
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbPlugin.class);

  public boolean isModified() { return modified; }

  /** Marks this plugin modified, and the plugin that holds it. */
  public void setModified()
  {
    modified = true;
    for (BComplex c = getParent(); c != null; c = c.getParent())
      if (c instanceof BWbPlugin) { ((BWbPlugin)c).setModified(); return; }
  }

  public void clearModified() { modified = false; }

  private boolean modified;
}
