// Stand-in for Niagara's BFoxServerConnection: only what vykonPro calls.
package com.tridium.fox.sys;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.user.BUser;

/** The station's end of a Workbench's connection: the user who logged in, and the client session it serves. */
public class BFoxServerConnection extends BComponent
{
  public BFoxServerConnection() {}
  public BFoxServerConnection(BFoxSession client) { this.client = client; }

  public BUser getUser() { return new BUser(client.getConnection().getUsername()); }
  public BFoxSession getClientSession() { return client; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxServerConnection.class);

  private BFoxSession client;
}
