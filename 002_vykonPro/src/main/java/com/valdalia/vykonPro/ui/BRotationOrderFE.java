/*
 * Field editor for a rotation order. It shows the order string read-only, with a toolbar button
 * beside it that runs the workbench component reorder command on that component. doLoadValue picks
 * the component to edit, preferring the parent widget's first bound binding target. It then links
 * the component's order property to the update action. Each later change therefore runs doUpdate,
 * which reloads the label. The Reorder command and doUpdate both use the ro field, so doLoadValue
 * must run before either of them.
 */
package com.valdalia.vykonPro.ui;

import com.valdalia.vykonPro.hvac.BRotationOrder;

import javax.baja.gx.BImage;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BModule;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBinding;
import javax.baja.ui.BButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.CommandEvent;
import javax.baja.ui.enums.BButtonStyle;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.commands.ComponentReorderCommand;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BRotationOrderFE extends BWbFieldEditor
{
  // /////////////////////////////////////////////////////////////
  // Action
  // //////////////////////////////////////////////////////////////

  public static final Action update = newAction(0, null);

  /**
   * Invoking the action runs doUpdate. It is wired to the component's order property in
   * doLoadValue.
   */
  public void update()
  {
    invoke(update, null, null);
  }

  // /////////////////////////////////////////////////////////////
  // Type
  // //////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRotationOrderFE.class);

  // /////////////////////////////////////////////////////////////
  // Constructor
  // //////////////////////////////////////////////////////////////

  public BRotationOrderFE()
  {
    BGridPane grid = new BGridPane(2);
    // Uses the standard string field editor, so the order text is displayed like any other string
    // value.
    label = BWbFieldEditor.makeFor(BString.DEFAULT);
    linkButton = new BButton(new Reorder());
    linkButton.setButtonStyle(BButtonStyle.toolBar);
    linkButton.setText("Reorder Loads");
    linkButton.setImage(arrow);
    grid.add(null, label);
    grid.add(null, linkButton);

    setContent(grid);
  }


  // /////////////////////////////////////////////////////////////
  // Component Interface
  // //////////////////////////////////////////////////////////////

  public void doUpdate()
  {
    // Leases the component to depth 1 so its order value is current before it is read.
    ro.lease(1);
    label.loadValue(BString.make(ro.getOrder()));
    getContent().relayout();
  }

  // ////////////////////////////////////////////////////////////
  // Loading
  // ////////////////////////////////////////////////////////////

  public void computePreferredSize()
  {
    label.computePreferredSize();
    linkButton.computePreferredSize();
    // Width is the label plus the button plus 4, and height is the taller of the two plus 4; for
    // example, widths 80 and 100 with heights 20 and 22 give 184 by 26.
    int padding = 4;
    setPreferredSize(label.getPreferredWidth() + padding + linkButton.getPreferredWidth(), 
        Math.max(label.getPreferredHeight(), linkButton.getPreferredHeight()) + padding);
  }

  protected void doLoadValue(BObject target, Context cx)
  {
	ro = (BRotationOrder) target;
    
	// The parent must be a BWidget; the cast fails otherwise.
	BBinding[] bindings = ((BWidget)getParent()).getBindings();

    BComponent owner = null;
    
    // Takes the target of the first binding only. If that target is not a BRotationOrder, the cast
    // below throws.
    if(bindings.length > 0 && bindings[0].isBound() )
    	owner = bindings[0].getTarget().getComponent();
    
    if(owner != null)
    	ro = (BRotationOrder)owner;
    
	label.loadValue(BString.make(ro.getOrder()), cx);
	label.setReadonly(true);

    // After this link, every change to the order property calls update.
    linkTo(ro, BRotationOrder.order, update);
  }

  // //////////////////////////////////////////////////////////////
  // Attributes
  // ////////////////////////////////////////////////////////////^

  private BWbFieldEditor label;
  private BButton linkButton;
  private BRotationOrder ro;
  private static BImage arrow = BImage.make("module://icons/x16/arrowRight.png");

  class Reorder extends Command
  {
    /**
     * The command key is looked up with the module that holds BRotationOrder, which is resolved
     * once into the static field below.
     */
    public Reorder() { super(BRotationOrderFE.this, module, "commands.reorder"); icon = arrow; }

    public String getLabel()
    {
      return null;
    }

    public CommandArtifact doInvoke(CommandEvent commandEvent)
    {
      try
      {
        // Reorders the children of ro, the component chosen in doLoadValue, using this editor as
        // the owner for any dialog.
        ComponentReorderCommand cmd = new ComponentReorderCommand(getOwner(), ro);
        return cmd.doInvoke();
      } catch (Exception err)
      {
        // On failure the error is printed and no artifact is returned, so nothing can be undone.
        err.printStackTrace();
        return null;
      }
    }
  }

  private static BModule module = Sys.getModuleForClass(BRotationOrder.class);
}
