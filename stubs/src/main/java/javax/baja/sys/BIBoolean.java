// Stand-in for Niagara's BIBoolean: only what vykonPro calls.
package javax.baja.sys;

public interface BIBoolean
{
  boolean getBoolean();
}
