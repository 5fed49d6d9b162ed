/*
 * Binding that shows bubble help over its widget while the mouse is over it. The text comes from
 * formatting the toolTip pattern against the bound object. Mouse events reach it two ways: through
 * firedOnWidget, and through a link made in started from the widget's mouseEvent topic to this
 * binding's mouseEvent action. Both routes end in entered or exited. Entering leases the target
 * component, then opens the bubble at the pointer position shifted by the x and y offsets. Exiting
 * closes the bubble.
 */
package com.valdalia.vykonPro.ui;

import com.tridium.ui.UiEnv;

import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.BBinding;
import javax.baja.ui.BWidget;
import javax.baja.ui.BWidgetShell;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.util.BFormat;

public class BToolTipBinding 
extends BBinding
{
	
///////////////////////////////////////////////////////////////
// Property
///////////////////////////////////////////////////////////////
	
	public static final Property ord = newProperty(0, BOrd.NULL, null);
	
	public BOrd getOrd() { return (BOrd)get(ord); }
	public void setOrd(BOrd o) { set(ord,o,null); }
	
	public static final Property toolTip = newProperty(0, BFormat.make("enter your tool tip here"), BFacets.make("multiLine",true));
	
	public BFormat getToolTip() { return (BFormat)get(toolTip); }
	public void setToolTip(BFormat v) { set(toolTip,v,null); }
	
	/**
	 * Depth used when leasing the target on mouse entry, from 1 by default up to the facet maximum
	 * of 5.
	 */
	public static final Property leaseDepth = newProperty(0, 1, BFacets.make("max",5));
	
	public int getLeaseDepth() { return getInt(leaseDepth); }
	public void setLeaseDepth(int n) { setInt(leaseDepth,n,null); }
	
	/**
	 * Horizontal shift from the pointer to the bubble; with the default 10, an event at x 30
	 * places the bubble at x 40.
	 */
	public static final Property xOffset = newProperty(0, 10, null);
	
	public int getXOffset() { return getInt(xOffset); }
	public void setXOffset(int o) { setInt(xOffset,o,null); }
	
	public static final Property yOffset = newProperty(0, 10, null);
	
	public int getYOffset() { return getInt(yOffset); }
	public void setYOffset(int o) { setInt(yOffset,o,null); }
	
///////////////////////////////////////////////////////////////
//Action
///////////////////////////////////////////////////////////////
	
	public static final Action mouseEvent = newAction(0, new BMouseEvent(), null);
	  public void mouseEvent(BMouseEvent v) { invoke(mouseEvent, v, null); }	
	
///////////////////////////////////////////////////////////////
// Type
///////////////////////////////////////////////////////////////
	
	@Override
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BToolTipBinding.class);
	
	public void started()
	  {
	    // Outside a shell, for example while edited without a UI, the binding neither starts nor
	    // links mouse events.
	    if (getShell() == null) return;

	    super.started();
	    // Routes every widget mouse event into doMouseEvent through the mouseEvent action.
	    linkTo(getWidget(), BWidget.mouseEvent, mouseEvent);
	  }
	  
	  public void stopped()
	  {
	      super.stopped();
	  }
	  
	  public boolean invokedOnWidget(Action action, BValue arg,
	                                 Context cx)
	  {
	    return super.invokedOnWidget(action, arg, cx);
	  }
	  
	  public boolean firedOnWidget(Topic event, BValue data,
	                               Context cx)
	  {
	      // Any BMouseEvent is consumed here; other topics fall through to the default binding
	      // handling.
	      if (data instanceof BMouseEvent)
	        return handleMouseEvent((BMouseEvent)data);

	      return super.firedOnWidget(event, data, cx);
	  }
	  
	  public void doMouseEvent(BMouseEvent v)
	  {
		  // Event id 512 calls entered and id 505 calls exited; other ids are ignored.
		  if(v.getId() == 512)
			  entered(v);
		  else if(v.getId() == 505)
			  exited();
	  }
	  
	  boolean handleMouseEvent(BMouseEvent ev)
	  {

	    // This path uses id 504 for entered, unlike doMouseEvent, and returns false for ids it
	    // does not handle.
	    switch (ev.getId()) {
	      case 504: return entered(ev);
	      case 505: return exited();
	    }

	    return false;
	  }
	  
	  boolean entered(BMouseEvent ev)
	  {
		  BWidgetShell shell = getShell(); 
		  
		  // Leases the target on every entry so the values used in the format are fresh before it
		  // runs.
		  getTarget().getComponent().lease(getLeaseDepth());
		  isOver = true;
		  
		  if (shell != null)
		    {
		        String help = resolveTooltip();
		        if (help != null)
		        {
		          double x = ev.getX();
		          double y = ev.getY();
		          // Bubble position is the pointer position plus the offsets.
		          UiEnv.get().openBubbleHelp(getWidget(), x+this.getXOffset(), y+this.getYOffset(), help);
		        }
		    }
		  
		  return true;
	  }
	  
	  boolean exited()
	  {
		  BWidgetShell shell = getShell();
		  isOver = false;

		  if (shell != null)   
		    {    	 
		  
		 	// Closes the bubble only when there is a shell; either way the event counts as
		 	// handled.
		 	UiEnv.get().closeBubbleHelp();
		    return true;
		    }
		  
		   return true;
	  }
	  
	  String resolveTooltip()
	  {
		  try
		  {
		   if (isBound())
		   {
            // Formats the pattern against the bound value. The result is stored in tip and
            // recomputed on every entry.
            tip = this.getToolTip().format(get());
		   }
		   else
			   tip = "";
          }
		   catch(Exception err)
		  {
			   err.printStackTrace();
			   // A format error is printed and yields an empty tip.
			   tip = "";
		  }
			return tip;
	    }
	  
	 
	  
	  String tip;
	  Exception lastGetOnWidgetException;
	  boolean isOver;
	  
	  private final void initFields()
	  {
	    this.tip = null;
	  }
	  
	  public BToolTipBinding()
	  {
		  initFields();
	  }
}
