// Stand-in for Niagara's BFoxClientConnection: only what vykonPro calls.
package com.tridium.fox.sys;

/** A Workbench's end of its connection to the station: the user it logged in as. */
public class BFoxClientConnection
{
  public BFoxClientConnection(String username) { this.username = username; }

  public String getUsername() { return username; }

  private final String username;
}
