// Stand-in for Niagara's ComponentReorderCommand: only what vykonPro calls.
package javax.baja.workbench.commands;

import java.util.ArrayList;
import java.util.List;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.sys.BString;

/**
 * Reorders a component's dynamic slots: opens a dialog with their names, in order, in a text field; OK reorders
 * them as given there (names left out keep their order after the given ones).
 */
public class ComponentReorderCommand extends Command
{
  public ComponentReorderCommand(BWidget owner, BComponent component)
  {
    super(owner, Sys.getModuleForClass(ComponentReorderCommand.class), "reorder");
    this.component = component;
  }

  public CommandArtifact doInvoke() throws Exception
  {
    List<String> names = new ArrayList<>();
    for (Property p : component.getDynamicPropertiesArray()) names.add(p.getName());
    BGridPane dialog = new BGridPane(1);
    dialog.add("title", new BLabel("Reorder " + component.getDisplayName(null)));
    order = BWbFieldEditor.makeFor(BString.make(String.join(",", names)));
    dialog.add("order", order);
    dialog.add("ok", new BButton(new Ok()));
    BWbShell shell = (BWbShell)getOwner().getShell();
    shell.openDialog(dialog);
    return null;
  }

  class Ok extends Command
  {
    Ok() { super(ComponentReorderCommand.this.getOwner(), null, "ok"); }

    public String getLabel() { return "OK"; }

    public CommandArtifact doInvoke() throws Exception
    {
      List<Property> list = new ArrayList<>();
      for (String name : order.saveValue().toString().split(","))
      {
        Property p = component.getProperty(name.trim());
        if (p == null || !p.isDynamic())
        {
          BDialog.error(getOwner(), "Reorder", "No dynamic slot " + name.trim() + " on " + component.getDisplayName(null), null);
          return null;
        }
        list.add(p);
      }
      component.reorder(list.toArray(new Property[0]));
      ((BWbShell)getOwner().getShell()).closeDialog();
      return null;
    }
  }

  private final BComponent component;
  private BWbFieldEditor order;
}
