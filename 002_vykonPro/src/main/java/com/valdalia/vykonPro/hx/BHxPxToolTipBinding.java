/*
 * Hx agent that renders a Px tooltip binding as a browser tooltip, shared through the singleton
 * INSTANCE. On each update, when the binding has an ord, it resolves that ord against the current
 * op's ord and formats the binding's tooltip text against the resulting component. It then writes
 * that text as the element's title property and a pre-line whitespace style to the op two getBase
 * levels up.
 */
package com.valdalia.vykonPro.hx;

import com.valdalia.vykonPro.ui.BToolTipBinding;

import java.io.IOException;

import javax.baja.agent.BIAgent;
import javax.baja.hx.HxOp;
import javax.baja.hx.PropertiesCollection;
import javax.baja.hx.px.binding.BHxPxBinding;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.TextUtil;

public class BHxPxToolTipBinding
extends BHxPxBinding
implements BIAgent 
{

////////////////////////////////////////////////////////////////
// Singleton Instance
////////////////////////////////////////////////////////////////

  /**
   * Static singleton instance.
   */
  public static final BHxPxToolTipBinding INSTANCE = new BHxPxToolTipBinding();

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  
  /**
   * Return the static type instance.
   */
  public static final Type TYPE = Sys.loadType(BHxPxToolTipBinding.class);

//////////////////////////////////////////////////////////////////////////
// Behaviors
//////////////////////////////////////////////////////////////////////////

////////////////////////////////////////////////////////////////
// Rendering
////////////////////////////////////////////////////////////////
  
  /**
   * Update the view state.
   */
  public void update(int column, int row, boolean rowUpdate, HxOp op) throws IOException 
  {

	  BToolTipBinding b = (BToolTipBinding)op.get();
	  // The property and style writes below target this outer op, not op itself.
	  HxOp base = (HxOp)op.getBase().getBase();

	  // sync tooltip
	  if (b.getOrd() != BOrd.NULL) 
	  {
		  
		  BOrd realOrd = b.getOrd();
	      // Resolving relative to op.getOrd() lets a relative ord work from the view's location.
	      BObject targetBObj = BOrd.make(op.getOrd(), realOrd).resolve().get();
	      String thisToList = "";
	      if (targetBObj instanceof BComponent){
	    	  BComponent thisCompTarget = (BComponent)targetBObj;
				// The target is leased to the binding's depth before formatting so its slot values
				// are loaded.
				thisCompTarget.lease(b.getLeaseDepth());
				thisToList = b.getToolTip().format(thisCompTarget, op);
	      }else {
	    	  // A target that is not a component gets this message as its tooltip text instead.
	    	  thisToList = "The ToolTipBinding ord must resolve to a BComponent type";
	      }
	      String value =SlotPath.escape(thisToList);
	      // turn escaped newlines into an escaped backslash followed by 'n'
	      value = TextUtil.replace(value, "$0a","$5cn");
	      value = SlotPath.unescape(value); 
	   // update the dynamic properties
		PropertiesCollection props = new PropertiesCollection.Properties();
		props.add("title",value);
		props.write(base);
		
		PropertiesCollection styles = new PropertiesCollection.Styles();
		styles.add("whiteSpace","pre-line");
		styles.write(base);

	  }  
	  
  }

}
