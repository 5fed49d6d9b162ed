package com.valdalia.vykonPro.ui;

import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBinding;
import javax.baja.util.BFormat;

/**
 * UserNameBinding displays a localized greeting in a
 * widget.  The greeting is defined by its
 * <code>greeting</code> property, which defaults to the
 * value "Welcome".  The greeting is formatted from the
 * bound value using the <code>BFormat</code> defined in
 * <code>greeting</code>, and is followed by the target
 * facet with the name "username".
 */
public class BUserNameBinding
  extends BBinding
{

////////////////////////////////////////////////////////////////
// Property "ord"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>ord</code> property.
   * @see #getOrd
   * @see #setOrd
   */
  public static final Property ord = newProperty(4, BOrd.make("station:|slot:/"), null);

  /**
   * Get the <code>ord</code> property.
   * @see #ord
   */
  public BOrd getOrd() { return (BOrd)get(ord); }

  /**
   * Set the <code>ord</code> property.
   * @see #ord
   */
  public void setOrd(BOrd v) { set(ord, v, null); }

////////////////////////////////////////////////////////////////
// Property "greeting"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>greeting</code> property.
   * @see #getGreeting
   * @see #setGreeting
   */
  public static final Property greeting = newProperty(0, BFormat.make("Welcome"), null);

  /**
   * Get the <code>greeting</code> property.
   * @see #greeting
   */
  public BFormat getGreeting() { return (BFormat)get(greeting); }

  /**
   * Set the <code>greeting</code> property.
   * @see #greeting
   */
  public void setGreeting(BFormat v) { set(greeting, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUserNameBinding.class);

////////////////////////////////////////////////////////////////
// toGreeting
////////////////////////////////////////////////////////////////

  String toGreeting()
  {
    // The result is cached on first use and never cleared here, so later changes to greeting or
    // the bound value are not picked up.
    if (toGreeting == null)
    {
      try
      {
        if (isBound())
        {
          BFormat format = getGreeting();
          // The greeting format is applied to the bound object, so it can reference that object's
          // slots.
          toGreeting = format.format(get());
        }
        else
        {
          toGreeting = "";
        }
      }
      catch(Exception e)
      {
         e.printStackTrace();
         // A failure caches this placeholder text, and formatting is not retried.
         toGreeting = "catch exception";
      }
    }
    return toGreeting;
  }

  Exception lastGetOnWidgetException;
  String toGreeting;

////////////////////////////////////////////////////////////////
// onGet/onWidget
////////////////////////////////////////////////////////////////

  public BValue getOnWidget(Property property)
  {
    // Only the widget's "text" property is supplied; null leaves every other property to the
    // widget.
    if (!isBound() || !property.getName().equals("text"))
    {
      return null;
    }

    OrdTarget target = getTarget();
    BValue arg1;

    // Without a "username" facet the result still ends with a space, e.g. "Welcome " rather than
    // "Welcome jsmith".
    if (target.getFacets().get("username")!= null)
    {
      arg1 = target.getFacets().get("username").asValue();
    }
    else
    {
      arg1 = BString.make("");
    }

    return BString.make(toGreeting() + ' ' + arg1.toString());
  }

}
