// Stand-in for Niagara's ComponentTableController: only what vykonPro calls.
package javax.baja.workbench.component.table;

import javax.baja.ui.table.TableController;

/** The controller of a component table. */
public class ComponentTableController extends TableController
{
}
