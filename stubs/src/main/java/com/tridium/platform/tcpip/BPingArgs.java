// Stand-in for Niagara's BPingArgs: only what vykonPro calls.
package com.tridium.platform.tcpip;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** What to ping: the destination host (name or address) and the timeout in seconds. */
public class BPingArgs extends BStruct
{
  public static final Property destHost = newProperty(0, "", null);
  public String getDestHost() { return getString(destHost); }
  public void setDestHost(String v) { setString(destHost, v, null); }

  public static final Property timeout = newProperty(0, 5, null);
  public int getTimeout() { return getInt(timeout); }
  public void setTimeout(int v) { setInt(timeout, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPingArgs.class);
}
