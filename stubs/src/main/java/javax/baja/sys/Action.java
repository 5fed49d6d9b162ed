// Stand-in for Niagara's Action: only what vykonPro calls.
package javax.baja.sys;

public class Action extends Slot
{
  Action(int flags, BValue parameterDefault, BFacets facets, Class<?> declaringClass, String name)
  {
    super(flags, facets, declaringClass, name);
    this.parameterDefault = parameterDefault;
  }

  public BValue getParameterDefault() { return parameterDefault; }

  final BValue parameterDefault;
}
