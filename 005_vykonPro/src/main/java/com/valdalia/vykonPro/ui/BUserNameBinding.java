/*
 * Binds a widget's text to a greeting followed by the user name carried on the bound target. The
 * greeting format is resolved against the bound object once and then cached. When the widget asks
 * for its text property, getOnWidget joins that cached greeting with the target's username facet.
 * Other properties, and an unbound binding, get null from getOnWidget.
 */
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

public class BUserNameBinding extends BBinding
{

  //////////////////////////////////////////////////////////////////////////
  // Properties
  //////////////////////////////////////////////////////////////////////////

  /**
   * Source ORD to bind a component from
   */
  public static final Property ord = newProperty(4, BOrd.make("station:|slot:/"),  null);

  public BOrd getOrd() { return (BOrd)get(ord); }

  public void setOrd(BOrd v) { set(ord, v, null); }

  public static final Property greeting = newProperty(0, BFormat.make("Welcome"), null);

  public BFormat getGreeting() { return (BFormat)get(greeting); }

  public void setGreeting(BFormat v) { set(greeting, v, null); }

  //////////////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////////////

  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BUserNameBinding.class);

  /**
   * Acts only for the widget's text property while bound, and returns null otherwise. It reads the
   * target's username facet, so that facet must exist. A plain greeting such as the default
   * Welcome, with username admin, gives the text "Welcome admin".
   */
  public BValue getOnWidget(Property prop)
  {
    if (isBound()&& prop.getName().equals("text")) {
      OrdTarget target = getTarget();
      BValue username = target.getFacets().get("username").asValue();

      BString g = BString.make(toGreeting() + " " + username.toString());

      return g;
    }
    return null;
  }

  /**
   * Works out the value only on the first call and reuses the cached field after that. If bound,
   * the greeting format is applied to the bound object, and if unbound it is an empty string. If
   * formatting throws, the text becomes catch exception.
   */
  String toGreeting()
  {
    if (this.toGreeting == null)
    {
      try
      {
        if (isBound()) {
          this.toGreeting = getGreeting().format(get());
        }
        else
        {
          this.toGreeting = "";
        }
      }
      catch (Exception e)
      {
        e.printStackTrace(); this.toGreeting = "catch exception";
      }
    }return this.toGreeting;
  }

  //////////////////////////////////////////////////////////////////////////
  // Attributes
  //////////////////////////////////////////////////////////////////////////

  // Cached toGreeting()
  String toGreeting = null;

  Exception lastGetOnWidgetException;
}
