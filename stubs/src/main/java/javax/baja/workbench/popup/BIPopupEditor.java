// Stand-in for Niagara's BIPopupEditor: only what vykonPro calls.
package javax.baja.workbench.popup;

import javax.baja.sys.BInterface;
import javax.baja.workbench.BWbEditor;

/** An editor Workbench pops up on a value (registered as an agent on its type). */
public interface BIPopupEditor extends BInterface
{
  BWbEditor getEditor();
}
