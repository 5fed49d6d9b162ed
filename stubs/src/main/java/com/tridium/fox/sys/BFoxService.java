// Stand-in for Niagara's BFoxService: only what vykonPro calls.
package com.tridium.fox.sys;

import javax.baja.sys.BAbstractService;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The station's fox service: a BFoxServerConnection child for each connected Workbench. */
public class BFoxService extends BAbstractService
{
  public Type[] getServiceTypes() { return new Type[] { TYPE }; }

  /** The connections, in the order they connected. */
  public BFoxServerConnection[] getConnections() { return getChildren(BFoxServerConnection.class); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxService.class);
}
