package com.valdalia.vykonPro.ui;

import javax.baja.naming.BOrd;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBinding;
import javax.baja.util.BFormat;

/**
 * Binding that shows a greeting followed by the user name.
 */

public class BUserNameBinding 
extends BBinding
{
    
	/**    
	 * Slot for the <code>ord</code> property
	 * @see #getOrd
	 * @see #setOrd
	 */
	public static final Property ord = newProperty(4, BOrd.make("station:|slot:/"), null);
    
	/**
	 * Get the <code>ord</code> property
	 * @see #ord
	 */
	public BOrd getOrd() { return (BOrd)get(ord); }
    
	/**
	 * Set the <code>ord</code> property
	 * @see #ord
	 */
	public void setOrd(BOrd v) { set(ord,v,null); }
    
	/**
	 * Slot for the <code>greeting</code> property
	 * @see #getGreeting
	 * @see #setGreeting
	 */
	public static final Property greeting = newProperty(0, BFormat.make("Welcome"), null);
    
	/**
	 * Get the <code>greeting</code> property
	 * @see #greeting
	 */
	public BFormat getGreeting() { return (BFormat)get(greeting); }
    
	/**
	 * Set the <code>greeting</code> property
	 * @see #greeting
	 */
	public void setGreeting(BFormat v) { set(greeting,v,null); }
    
    /** 
	 * @return BUserNameBinding.TYPE
	 */
	public Type getType() { return TYPE; }
	
	public static final Type TYPE = Sys.loadType(BUserNameBinding.class);
    
    /**
	 * For the text property, returns the greeting followed by the user name from
	 * <br><code>getTarget().getFacets().get("username").asValue()</code>
	 */
    public BValue getOnWidget(Property p)
    {
        // Only the "text" property is supplied here. Null for any other property leaves it to the
        // widget.
        if (isBound() && p.getName().equals("text"))
        {
          // The target's facets are expected to carry a "username" entry.
          BValue userName = getTarget().getFacets().get("username").asValue();
          // For example, a greeting of "Welcome" and a username of "operator" give "Welcome
          // operator".
          return BString.make( toGreeting()+' '+ userName.toString());
        }
      return null;
    }
    
    /**
	 Format the greeting once and cache it
    */
    String toGreeting()
    {
      // The first result is kept for the life of this binding. An unbound first call caches "" and
      // later edits to greeting are not shown.
      if (toGreeting == null)
      try {
        if (isBound())
        {
          toGreeting = getGreeting().format(get());
        }
        else
        {
          toGreeting = "";
        }
      }
      catch(Exception err)
      {
        err.printStackTrace();
        // After a formatting failure this text is cached and then shown as the greeting.
        toGreeting = "catch exception";
      }
      return toGreeting;
    }
    
    String toGreeting;
    Exception lastGetOnWidgetException;

  	private final void initFields()
	{
		toGreeting = null;
	}

	public BUserNameBinding()
	{
		initFields();
	}
}
