// Stand-in for Niagara's BINumeric: only what vykonPro calls.
package javax.baja.sys;

public interface BINumeric
{
  double getNumeric();
}
