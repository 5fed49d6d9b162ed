/*
 * Declares an hx view type with no rendering code of its own; all output comes from the inherited
 * view behavior.
 */
package com.valdalia.vykonPro.hx;

import javax.baja.hx.BHxView;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Html view of a PeakTracker.
 * 
 */
public class BHxPeakTrackerView
  extends BHxView
{
  public Type getType() { return TYPE; }
                                         
  public static final Type TYPE = Sys.loadType(BHxPeakTrackerView.class);
  
}
