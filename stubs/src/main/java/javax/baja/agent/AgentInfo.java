// Stand-in for Niagara's AgentInfo: only what vykonPro calls.
package javax.baja.agent;

import javax.baja.sys.BObject;
import javax.baja.sys.Type;

/** One agent registered on a type (module-include.xml): its id is the agent type's module:Name. */
public class AgentInfo
{
  public AgentInfo(Type type) { this.type = type; }

  public String getAgentId() { return type.toString(); }
  public Type getAgentType() { return type; }
  /** A new instance of the agent. */
  public BObject getInstance() { return type.getInstance(); }

  private final Type type;
}
