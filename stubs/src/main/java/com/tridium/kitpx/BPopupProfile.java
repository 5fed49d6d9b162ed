// Stand-in for Niagara's BPopupProfile: only what vykonPro calls.
package com.tridium.kitpx;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The Workbench profile of a px popup window: the ord's view alone, without the Workbench's frame. */
public class BPopupProfile extends BObject
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPopupProfile.class);
}
