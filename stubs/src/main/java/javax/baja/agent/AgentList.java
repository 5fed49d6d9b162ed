// Stand-in for Niagara's AgentList: only what vykonPro calls.
package javax.baja.agent;

import java.util.ArrayList;
import java.util.List;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The agents on a type (and its supertypes, nearest type first), as module-include.xml registers them. */
public class AgentList
{
  public static AgentList on(Type type)
  {
    List<AgentInfo> list = new ArrayList<>();
    for (Type t : Sys.getAgents(type)) list.add(new AgentInfo(t));
    return new AgentList(list);
  }
  private AgentList(List<AgentInfo> agents) { this.agents = agents; }

  public int size() { return agents.size(); }
  public AgentInfo get(int index) { return agents.get(index); }

  public AgentList filter(AgentFilter filter)
  {
    List<AgentInfo> list = new ArrayList<>();
    for (AgentInfo a : agents) if (filter.include(a)) list.add(a);
    return new AgentList(list);
  }

  private final List<AgentInfo> agents;
}
