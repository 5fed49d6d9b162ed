// Stand-in for Niagara's BObject: only what vykonPro calls.
package javax.baja.sys;

/** Root of every Baja object: a type, an icon and a text form. */
public abstract class BObject
{
  public Type getType() { return Sys.loadType(getClass()); }

  public BIcon getIcon() { return BIcon.std("object.png"); }

  public String toString(Context cx) { return toString(); }

  public boolean isComponent() { return this instanceof BComponent; }
  public boolean isSimple() { return this instanceof BSimple; }
  public BComponent asComponent() { return (BComponent)this; }
  public BValue asValue() { return (BValue)this; }

  public boolean equivalent(Object o) { return equals(o); }

  /** The agents registered on this object's type and its supertypes. */
  public javax.baja.agent.AgentList getAgents() { return getAgents(null); }
  public javax.baja.agent.AgentList getAgents(Context cx) { return javax.baja.agent.AgentList.on(getType()); }
}
