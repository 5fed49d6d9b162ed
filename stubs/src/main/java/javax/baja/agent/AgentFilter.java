// Stand-in for Niagara's AgentFilter: only what vykonPro calls.
package javax.baja.agent;

import javax.baja.sys.Type;

/** Picks agents; is(type) keeps the agents of that type or a subtype. */
public abstract class AgentFilter
{
  public abstract boolean include(AgentInfo agent);

  public static AgentFilter is(Type type)
  {
    return new AgentFilter() { public boolean include(AgentInfo a) { return a.getAgentType().is(type); } };
  }
}
