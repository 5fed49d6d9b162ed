// Stand-in for Niagara's Topic: only what vykonPro calls.
package javax.baja.sys;

public class Topic extends Slot
{
  Topic(int flags, BFacets facets, Class<?> declaringClass, String name) { super(flags, facets, declaringClass, name); }
}
