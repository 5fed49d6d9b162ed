/*
 * Edits a BRotationOrder by showing its order string in a read-only string field editor, beside a
 * toolbar button that runs a component reorder command on it. doLoadValue picks the rotation
 * order, fills the label and links the order property to the update action. Each later change to
 * order then runs doUpdate, which refreshes the label.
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

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Action "update"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code update} action.
   * @see com.valdalia.vykonPro.ui.BRotationOrderFE#update()
   */
  public static final Action update = newAction(0, null);
  
  /**
   * Invoke the {@code update} action.
   * @see com.valdalia.vykonPro.ui.BRotationOrderFE#update
   */
  public void update() { invoke(update, null, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRotationOrderFE.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
	
	public BRotationOrderFE()
	{
		// Two columns: the label sits in the first cell and the button in the second.
		BGridPane pane = new BGridPane(2);
		label = BWbFieldEditor.makeFor(BString.DEFAULT);
		linkButton = new BButton(new Reorder());
		linkButton.setButtonStyle(BButtonStyle.toolBar);
		linkButton.setText("Reorder Loads");
		linkButton.setImage(arrow);
		pane.add(null, label);
		pane.add(null, linkButton);
		setContent(pane);
	}
	

	@Override
	protected void doLoadValue(BObject value, Context cx)
	{
		ro = (BRotationOrder)value;
		// The parent is cast to a widget. When its first binding is bound, the component that
		// binding targets replaces the loaded value as ro.
		BWidget genericFe = (BWidget) getParent();
     	BBinding[] bindings = genericFe.getBindings();
		BComponent comp = null;
     	
     	if (bindings.length > 0 && bindings[0].isBound())
     	{
         	comp = bindings[0].getTarget().getComponent(); 
     	}
     	
     	if ( comp != null) 
     	{
     		ro = (BRotationOrder)comp;
     	}
     	
		label.loadValue(BString.make(ro.getOrder()),cx);
		label.setReadonly(true);

		// From here on, each change to the order property invokes update, and doUpdate reloads the
		// label.
		linkTo(ro, BRotationOrder.order, update);
	}
	
	   public void doUpdate()
	     {
		   // ro is leased before getOrder is read. The relayout lets the pane adjust to the new
		   // text width.
		   ro.lease(1);
		   label.loadValue(BString.make(ro.getOrder()));
		   getContent().relayout();
	     }

	
	/**
	 * Compute the preferred size.
	 */
	public void computePreferredSize()
	{

		label.computePreferredSize();
		linkButton.computePreferredSize();

		// Adds 4.0 of gap in width and padding in height. For example, a 120 by 20 label and a 90
		// by 22 button give 214 by 26.
		double w = label.getPreferredWidth() + 4.0 + linkButton.getPreferredWidth();
		double h = Math.max(label.getPreferredHeight(),linkButton.getPreferredHeight()) + 4.0;
		setPreferredSize(w,h);
	}
	
	class Reorder extends Command
    {
        public Reorder()
        {
            // The command's resources are looked up under commands.reorder in the module that
            // contains BRotationOrder.
            super(BRotationOrderFE.this, module, "commands.reorder");

            icon = arrow;

        }
        
        /**
         * The command supplies no label; the button's text comes from setText in the constructor.
         */
        public String getLabel()
        {
            return null;
        }

        public CommandArtifact doInvoke(CommandEvent cmdEvent) 
        {
            try
            {
                // Reorders ro with this editor's owner as the parent widget. Any exception is
                // printed, and null is returned instead of an artifact.
                CommandArtifact result = new ComponentReorderCommand(getOwner(), ro).doInvoke();
                return result;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return null;
        }
    }
	
	
	private static BImage arrow = BImage.make("module://icons/x16/arrowRight.png");
	private static BModule module = Sys.getModuleForClass(BRotationOrder.class);  
	
	// State
	private BWbFieldEditor label;
	private BButton linkButton;
	private BRotationOrder ro;

}
