package com.valdalia.vykonPro.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBinding;

/**
 * ViewNameBinding displays the name of the view its widget
 * stands in.  In a browser its JavaScript type extension
 * (module://vykonPro/rc/binding/ViewNameBinding.js) puts the
 * name on the widget as its text.
 */
public class BViewNameBinding
  extends BBinding
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  /**
   * Registers this class with the type system; getType must hand back this same instance.
   */
  public static final Type TYPE = Sys.loadType(BViewNameBinding.class);

}
