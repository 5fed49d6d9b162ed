// Stand-in for Niagara's AgentList: only what vykonPro calls.
package javax.baja.agent;

import java.util.ArrayList;
import java.util.List;
import javax.baja.sys.Type;

/** The agent types registered on a type (module-include.xml), in order of preference. */
public class AgentList
{
  public AgentList(List<Type> agents) { this.agents = new ArrayList<>(agents); }

  public int size() { return agents.size(); }
  public Type get(int index) { return agents.get(index); }

  /** Moves the agent of the type spec (module:Name) to the front, if the list has it. */
  public void toTop(String spec)
  {
    for (int i = 0; i < agents.size(); i++)
      if (agents.get(i).toString().equals(spec)) { agents.add(0, agents.remove(i)); return; }
  }

  public String toString()
  {
    List<String> specs = new ArrayList<>();
    for (Type t : agents) specs.add(t.toString());
    return String.join(", ", specs);
  }

  private final List<Type> agents;
}
