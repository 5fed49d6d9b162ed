// Stand-in for Niagara's BTcpIpPlatformService: only what vykonPro calls.
package com.tridium.platform.tcpip;

import java.io.IOException;
import java.net.InetAddress;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The platform's TCP/IP service: its ping resolves the host and checks that it answers within the timeout. */
public class BTcpIpPlatformService extends BAbstractService
{
  /** Returns when the host answered; throws when it does not resolve or does not answer in time. */
  public void ping(BPingArgs args) throws IOException
  {
    InetAddress address = InetAddress.getByName(args.getDestHost());
    if (!address.isReachable(Math.max(0, args.getTimeout()) * 1000))
      throw new IOException("No answer from " + args.getDestHost() + " in " + args.getTimeout() + "s");
  }

  public Type[] getServiceTypes() { return new Type[] { TYPE }; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTcpIpPlatformService.class);
}
