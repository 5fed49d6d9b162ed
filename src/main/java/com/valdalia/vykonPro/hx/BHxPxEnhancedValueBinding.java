package com.valdalia.vykonPro.hx;

import com.tridium.hx.fieldeditors.BHxDefaultFE;
import com.tridium.web.WebUtil;
import com.valdalia.vykonPro.ui.BEnhancedValueBinding;

import java.io.IOException;

import javax.baja.agent.BIAgent;
import javax.baja.hx.BHxFieldEditor;
import javax.baja.hx.Command;
import javax.baja.hx.Dialog;
import javax.baja.hx.HxOp;
import javax.baja.hx.PropertiesCollection;
import javax.baja.hx.px.binding.BHxPxBinding;
import javax.baja.io.HtmlWriter;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.security.BPermissions;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.event.BInputEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.util.Lexicon;
import javax.baja.util.TextUtil;

/**
 * HxPxEnhancedValueBinding is the Hx agent for {@link BEnhancedValueBinding}.
 * <p>
 * It shows the binding summary of the target value as the tooltip, supports
 * hyperlink navigation on a left click and shows a context menu for invoking
 * the target component's actions on a right click.
 */

public class BHxPxEnhancedValueBinding
  extends BHxPxBinding
  implements BIAgent
{

////////////////////////////////////////////////////////////////
// Singleton Instance
////////////////////////////////////////////////////////////////

  /**
   * Static singleton instance.
   */
  public static final BHxPxEnhancedValueBinding INSTANCE = new BHxPxEnhancedValueBinding();

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  
  /**
   * Return the static type instance.
   */
  public static final Type TYPE = Sys.loadType(BHxPxEnhancedValueBinding.class);

//////////////////////////////////////////////////////////////////////////
// Constructor
//////////////////////////////////////////////////////////////////////////

  public BHxPxEnhancedValueBinding()
  {
    // The command must exist before any menu or dialog is built, because they read
    // invokeActionCommand from this field.
    registerEvent(invokeActionCommand = new InvokeActionCommand());
  }

//////////////////////////////////////////////////////////////////////////
// Behaviors
//////////////////////////////////////////////////////////////////////////

////////////////////////////////////////////////////////////////
// Rendering
////////////////////////////////////////////////////////////////
  
  /**
   * Update the view state.
   */
  @Override
  public void update(int column, int row, boolean rowUpdate, HxOp op) throws IOException 
  {

	  BEnhancedValueBinding b = (BEnhancedValueBinding)op.get();
	  // Tooltip and cursor are written to the op two bases up.
	  HxOp base = (HxOp) op.getBase().getBase();
	
	  // sync tooltip
	  if (b.isBound()) 
	  {
		// update the dynamic properties
		PropertiesCollection props = new PropertiesCollection.Properties();
		// The tooltip is the binding summary formatted against the current target value. An
		// unbound binding gets no tooltip.
		String text = b.getSummary().format(b.getTarget().get());
		props.add("title", text);
		props.write(base);
	  }  
	  
	  // for hyperlink navigation
	  if (b.getHyperlink().isNull()) b.resolveHyperlink();
	  if (!b.getHyperlink().isNull()) 
	  {
	    PropertiesCollection props = new PropertiesCollection.Styles();
	    props.add("cursor", "pointer");
	    props.write(base); 
	  }

  }
  
////////////////////////////////////////////////////////////////
// Console Events
////////////////////////////////////////////////////////////////
  
  /**
   * Handle commands
   */
  @Override
  public void handle(BInputEvent event, HxOp op) throws Exception 
  {

	  BEnhancedValueBinding b = (BEnhancedValueBinding)op.get();
	  HtmlWriter out =  op.getHtmlWriter();  
	
	  if (event instanceof BMouseEvent) 
	  {
		BMouseEvent me = (BMouseEvent)event;
		  
		// if the hyperlink is null try again
		if (b.getHyperlink().isNull()) b.resolveHyperlink();
		  
		// if button 1 down then follow link                           
		if (me.isButton1Down() && !b.getHyperlink().isNull()) 
		{   	  
		  // hx.dynamic is switched off before leaving the page. The link is made relative to the
		  // current ord and normalized.
		  out.w("hx.dynamic=false;");
		  out.w("window.location='").w(WebUtil.toUri(op, op.getRequest(), BOrd.make(op.getOrd(), b.getHyperlink()).normalize())).w("';");
		}
		  
		// if button 2 down show context menu
		if (me.isButton2Down()) 
		{
		  // The menu opens only when at least one action would be listed in it.
		  if (hasContextMenu(b, op)) 
		  {
			ActionMenu m = new ActionMenu(b);
			m.open(op);
		  }
		}
		  
	  }
   
  }

  /**
   * Handle an action through a FormOp. 
   */
  @Override
  public boolean process(HxOp op) throws Exception 
  {

	  BEnhancedValueBinding orig = (BEnhancedValueBinding)op.get();
	  if (orig.isBound()) 
	  {

		// unpack fields
		OrdTarget ot = orig.getTarget();
		BComponent c = ot.getComponent();
		// The action name comes from the form. Only an action with a default parameter goes
		// through a field editor here; if that editor does not handle the form, the base class
		// processes it.
		String actionName = op.getFormValue("action");
		if (actionName != null) 
		{
		  Action a = c.getAction(actionName);
		  BValue arg = c.getActionParameterDefault(a);
		  if (arg != null) 
		  { 
			HxOp argOp = op.make("param", new OrdTarget(op, arg));
			argOp.mergeFacets(c.getSlotFacets(a));
			BHxFieldEditor fe = null;
			fe = BHxFieldEditor.makeFor(arg, argOp);
			if (fe.process(argOp)) return true;
		  }
		}
	  }
	  return super.process(op);

  }

  /**
   * Test whether is context menu is needed.
   */
  protected boolean hasContextMenu(BEnhancedValueBinding b, HxOp op)
  {

	  // This check shares a rule with ActionMenu.writeContent and InvokeActionCommand.handle.
	  // Hidden actions never count, operator actions need OPERATOR_INVOKE, and all others need
	  // ADMIN_INVOKE. Change all three together, or the menu can list actions that then do
	  // nothing.
	  if (!b.isBound()) return false;  
	  if (!b.getPopupEnabled()) return false;
	
	  // set the current component
	  BComponent c = b.getTarget().getComponent();  
	  // A bound target that is not a component has no actions to offer, so no menu.
	  if (c == null) return false;
	  
	  // look for an action the user may invoke
	  BPermissions p = c.getPermissions(op);  
	  SlotCursor ac = c.getActions();
	  while(ac.next()) 
	  {
	    int flags = c.getFlags(ac.action());
	    boolean sa = (flags & Flags.HIDDEN) != 0;        
	    boolean op1 = (flags & Flags.OPERATOR) != 0;
	    if (!sa) 
	    {
		  if (op1) 
		  {
	        if (p.has(BPermissions.OPERATOR_INVOKE)) return true;
		  }
		  else 
		  {
		    if (p.has(BPermissions.ADMIN_INVOKE)) return true;
		  }
	    }
	  }
	  return false;
 
  } 


//////////////////////////////////////////////////////////////////////////
// Inner Classes
//////////////////////////////////////////////////////////////////////////
  
////////////////////////////////////////////////////////////////
// InvokeActionCommand
////////////////////////////////////////////////////////////////
  
  /**
   * Invokes an action of the target component, first asking
   * for confirmation or for the action argument when needed.
   */
  protected class InvokeActionCommand
    extends Command
  {
    public InvokeActionCommand() 
    { 
    	super(null);
    }
  
    /**
     * Get the code to fire off this action.
     */
    public String getInvokeCode(Action action, HxOp op) {
      final String q = "\"";
      StringBuffer code = new StringBuffer();
      // The generated script stores the action name in the scoped "action" form value. It then
      // fires this command on the binding's path, which reaches handle below.
      code.append("hx.setFormValue(")
          .append(q).append(op.scope("action")).append(q)
          .append(",")
          .append(q).append(action.getName()).append(q)
          .append(");");
      code.append("hx.fireEvent(")
          .append(q).append(op.getPath()).append(q)
          .append(",")
          .append(q).append(getId()).append(q)
          .append(");");
      return code.toString();
    }

    /**
     * Check if we can invoke the action directly -- in which
     * case we just do it -- or if we need bring up a 
     * dialog to confirm the invoke or to value for the
     * argument first.
     */
    @Override
    public void handle(HxOp op) throws Exception 
    {
    	
      // Extract the action and its config
      BEnhancedValueBinding orig = (BEnhancedValueBinding)op.get();
      BComponent comp = orig.getTarget().getComponent();
      Action a = comp.getAction(op.getFormValue("action"));
      int flags = comp.getFlags(a);
      BPermissions p = comp.getPermissions(op);
      // The action name arrives as a form value, so the hidden flag and invoke permission are
      // checked again here. If either fails, nothing is invoked and no dialog opens.
      if ((flags & Flags.HIDDEN) != 0 || !p.has((flags & Flags.OPERATOR) != 0 ? BPermissions.OPERATOR_INVOKE : BPermissions.ADMIN_INVOKE)) return;
      BValue arg  = comp.getActionParameterDefault(a);
      
      // 
      // If the action requires confirmation and it has not
      // been confirmed yet, then ask first.
      //
      if (Flags.isConfirmRequired(comp, a) &&
          op.getFormValue("confirmed") == null) {
        // The confirmation dialog writes a hidden "confirmed" field, so its submit comes back here
        // and passes this check.
        new ActionConfirmation(a, orig).open(op);
        return;
      }
      
      // 
      // If we have an argument to edit, then open the 
      // dialog unless this is the submit from the 
      // dialog.
      //
      if (arg == null) {
        // no argument - just invoke it directly
        comp.invoke(a, null, op);
        op.getHtmlWriter().println("hx.poll();");
      }
      else {
        // we need an argument to invoke the action on
        ActionDialog dialog = new ActionDialog(a, orig);
        // Param form keys exist only when the argument dialog has been submitted. On the first
        // pass there are none and the dialog is opened instead.
        HxOp scratch = op.make("param", op);
        if (scratch.getFormKeys().length > 0) { 
          comp.invoke(a, dialog.saveContent(op), op);
          op.getHtmlWriter().println("hx.poll();");
        }
        else {
          dialog.open(op);
        }
      }
      
      super.handle(op);
    }
  }
  
////////////////////////////////////////////////////////////////
// ActionMenu
////////////////////////////////////////////////////////////////
  
  /**
   * ActionMenu is the popup context menu used to 
   * invoke an action.
   */
  public class ActionMenu 
    extends Dialog
  {
    public ActionMenu(BEnhancedValueBinding binding) {
      super(null, null);
      this.binding = binding;
      this.component = binding.getTarget().getComponent();
    }
    
    protected String getTitle(HxOp op) { 
      return component.getDisplayName(op); 
    }

    public Command[] getCommands() { 
      return new Command[0]; 
    }

    @Override 
    public void open(HxOp op) throws Exception {
      HtmlWriter out =  op.getHtmlWriter(); 
      // The menu markup is written between the quotes of a script string and then handed to
      // hx.doShowMenu.
      out.w("var body = \"");
      write(op);
      out.w("\";");
      out.w("hx.doShowMenu(body);");
      if (onload.length() > 0) out.w(onload.toString());
      String[] ops = op.getOnload();
      for (int i=0; i<ops.length; ++i) out.w(ops[i]);
    }

    @Override 
    public void write(HxOp op) throws Exception {
      writeContent(op);
    }
    
    /**
     * Write the context menu.
     */
    protected void writeContent(HxOp op) throws Exception {    
        
      HtmlWriter out =  op.getHtmlWriter(); 

      out.w("<div oncontextmenu='return false;'").attr("class", "menu-border").w(">");
      out.w("<div ").attr("class", "menu").w(">");
        
      // Actions are filtered with the same hidden and permission rule as hasContextMenu.
      BPermissions p = component.getPermissions(op);  
      SlotCursor ac = component.getActions();
      while(ac.next()) 
      {
        Action a= ac.action();
        int flags = component.getFlags(a);
        boolean sa = (flags & Flags.HIDDEN) != 0;        
        boolean op1 = (flags & Flags.OPERATOR) != 0;
        if (sa) continue;

        boolean ok = true;
        if (op1) 
        {
	      if (!p.has(BPermissions.OPERATOR_INVOKE)) ok = false;
	    }
        else 
        {
          if (!p.has(BPermissions.ADMIN_INVOKE)) ok = false;
        }
        if (!ok) 
        {
          continue;
        }

        String name = component.getDisplayName(a, op);
        String nameClass = "class";
        // For IE the script sets the className attribute instead of class when swapping the hover
        // style.
        if (op.getUserAgent().isIE()) 
        {
 	      nameClass = "className";  	  
        }

        out.w("<div ").attr("class", "menu-item");
        String onMouseOver = "this.setAttribute(\""+nameClass+"\",\"menu-item-active\");";
        String onMouseOut = "this.setAttribute(\""+nameClass+"\",\"menu-item\");";
        out.attr(" onmouseover", onMouseOver);
        out.attr(" onmouseout", onMouseOut);
        out.attr(" onclick", invokeActionCommand.getInvokeCode(a, op));
        out.w(">");
        out.safe(name);
        out.w("</div>");
      }
      out.w("</div>");
      out.w("</div>");

    }  // writeContent
    
    BEnhancedValueBinding binding;
    BComponent component;
    
  }
  

////////////////////////////////////////////////////////////////
// ActionDialog
////////////////////////////////////////////////////////////////
  
  /**
   * ActionDialog is the dialog used to edit 
   * the action argument.
   */
  public class ActionDialog 
    extends Dialog
  {
    public ActionDialog(Action action, BEnhancedValueBinding b) {
      super(null, invokeActionCommand);
      this.action = action;
      this.binding = b;
      this.component = b.getTarget().getComponent();
    }
    
    protected String getTitle(HxOp op) { 
      return component.getDisplayName(action, op); 
    }
    
    public Command[] getCommands() { 
      return new Command[] {
        new ActionSubmit(),   
        new Cancel(this)
      }; 
    }
    
    /**
     * Write the action dlg for the specified action value.
     */
    protected void writeContent(HxOp op) throws Exception {    
        
	  OrdTarget ot = binding.getTarget();
	  BComponent c = ot.getComponent();
	  BValue arg = c.getActionParameterDefault(action);
	  HxOp argOp = op.make("param", new OrdTarget(ot, arg));
	  // The argument editor gets the action slot's facets, such as units or ranges.
	  argOp.mergeFacets(component.getSlotFacets(action));
	  HtmlWriter out =  op.getHtmlWriter(); 
	  BHxFieldEditor fe = null;
	  try 
	  {                
	      fe = BHxFieldEditor.makeFor(arg, argOp);
	  }
	  catch(Exception e) 
	  {
	      // If no field editor can be made for the argument, the default editor is used so the
	      // dialog still renders.
	      fe = BHxDefaultFE.INSTANCE;
	  }
	      
	  out.write("<div align='center'>");
	  fe.write(argOp);
	  out.write("</div>");
	  // Because of this hidden "confirmed" field, submitting the argument dialog does not bring up
	  // the confirmation prompt again.
	  out.w("<input type='hidden' name='").w(op.scope("confirmed")).w("' value='true'/>");
  
    }
    
    /**
     * Save content to a transient BValue.
     */
    protected BValue saveContent(HxOp op) throws Exception 
    {
    
      // create the facets we need for this slot
      OrdTarget ot = binding.getTarget();
      BComponent c = ot.getComponent();
      BValue arg = c.getActionParameterDefault(action);
      // This builds the same "param" op as writeContent, so the editor reads back the fields the
      // dialog wrote.
      HxOp argOp = op.make("param", new OrdTarget(ot, arg));
      argOp.mergeFacets(c.getSlotFacets(action));

      // create the correct field editor for the value
      BHxFieldEditor fe = null;
      try {
        fe = BHxFieldEditor.makeFor(arg, argOp);
      }
      catch(Exception e) {
        fe = BHxDefaultFE.INSTANCE;
      }

      // save into argument              
      return (BValue)fe.fwSave(argOp);

    }
    
    /**
     * Submit command for the action dialog.
     */
    protected class ActionSubmit
      extends Submit
    {
      protected ActionSubmit() {
        super(ActionDialog.this);
      }

      public String getInvokeCode(HxOp op) {
        StringBuffer b = new StringBuffer();
        // Quotes are written as &quot; entities because this code is placed inside markup. The
        // action name is copied forward from the current form so the command still knows which
        // action to invoke.
        b.append("hx.setFormValue(&quot;").append(op.scope("action")).append("&quot;,&quot;").append(op.getFormValue("action")).append("&quot;); ");
        b.append("hx.closeDialog(&quot;").append(op.getPath()).append("&quot;,&quot;").append(invokeActionCommand.getId()).append("&quot;,null);");
        return b.toString();
      }
    }
    
    Action   action;
    BEnhancedValueBinding    binding;
    BComponent  component;
  }

////////////////////////////////////////////////////////////////
// ActionConfirmation
////////////////////////////////////////////////////////////////
  
  /**
   * ActionConfirmation is used to confirm an action
   * before it is invoked.
   */
  public class ActionConfirmation 
    extends Dialog
  {
    public ActionConfirmation(Action action, BEnhancedValueBinding b) {
      super(null, invokeActionCommand);
      this.action = action;
      this.binding = b;
      this.component = b.getTarget().getComponent();
    }
    
    protected String getTitle(HxOp op) {
      return "Confirm " + component.getDisplayName(action, op); 
    }
    
    public Command[] getCommands() { 
      return new Command[] {
        new Submit(this), new Cancel(this)
      }; 
    }
    
    protected void writeContent(HxOp op) throws Exception {
      // lookup lexicon
      HtmlWriter out =  op.getHtmlWriter(); 
      Lexicon lex = Lexicon.make("bajaui");
      String msg = lex.getText("invoke.confirm", new Object[] { action.getDefaultDisplayName(op) });
      out.w("<div align='center'>");
      out.w(TextUtil.replace(msg, "\"", "'"));
      out.w("</div>");
      out.w("<input type='hidden' name='").w(op.scope("confirmed")).w("' value='true'/>");
    }

    Action   action;
    BEnhancedValueBinding    binding;
    BComponent  component;

  }
  
  
  //////////////////////////////////////////////////////////////////////////
  // Fields
  //////////////////////////////////////////////////////////////////////////
    
  protected InvokeActionCommand invokeActionCommand;


}
