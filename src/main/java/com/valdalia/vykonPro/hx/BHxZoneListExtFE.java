package com.valdalia.vykonPro.hx;

import javax.baja.hx.BHxFieldEditor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHxZoneListExtFE is the Hyper Text Exportable field editor
 * for ZoneListExt.
 *
 */
public class BHxZoneListExtFE extends BHxFieldEditor

{	
  
//////////////////////////////////////////////////////////////////	
// Class Members 
//////////////////////////////////////////////////////////////////  
  
  /* Singleton instance. */
  public static final BHxZoneListExtFE INSTANCE = new BHxZoneListExtFE();

  /* Type information. */
  public Type getType() { return TYPE; }
  /**
   * Adds no behaviour beyond BHxFieldEditor. It exists so the type can be registered and looked up
   * by name.
   */
  public static final Type TYPE = Sys.loadType(BHxZoneListExtFE.class);

}
