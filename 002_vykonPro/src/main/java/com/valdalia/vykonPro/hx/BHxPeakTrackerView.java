/*
 * Declares an Hx view type with no rendering code of its own; the static block registers it
 * through Sys.loadType and getType returns that type.
 */
package com.valdalia.vykonPro.hx;

import javax.baja.hx.BHxView;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHxPeakTrackerView
 *
 */
public class BHxPeakTrackerView extends BHxView
{
  
  
  
  /**
   * load class for Java Reflection.
   */
  static Class loadClass(String className, boolean isClass)
  {
    try
    {
      Class c = Class.forName(className);
      // The name passed in is an array descriptor, so with isClass false the element class, this
      // view class itself, is returned.
      if (!isClass) c = c.getComponentType();
      return c;
    }
    catch(ClassNotFoundException e)
    {
      // Turning the lookup failure into an Error makes class initialization fail instead of
      // leaving TYPE unset.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  public Type getType() { return TYPE; }

  ///////////////////////////////////////////////////////////////
  // Fields
  ///////////////////////////////////////////////////////////////

  static Class typeClass;
  
  public static final Type TYPE;
  public static final BHxPeakTrackerView INSTANCE = new BHxPeakTrackerView();

  static { TYPE = Sys.loadType( (typeClass != null) ? typeClass : (typeClass = loadClass("[Lcom.valdalia.vykonPro.hx.BHxPeakTrackerView;", false)));}
}
