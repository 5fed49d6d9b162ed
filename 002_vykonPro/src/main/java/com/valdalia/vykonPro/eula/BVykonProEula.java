/*
 * Defines a plain station component type with no slots of its own, which shows the standard
 * property-sheet icon wherever it is displayed.
 */
package com.valdalia.vykonPro.eula;

import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BVykonProEula extends BComponent
{

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BVykonProEula.class);

  @Override
  public BIcon getIcon()
  {
    return icon;
  }
  
  private static final BIcon icon = BIcon.std("propertySheet.png");
}
