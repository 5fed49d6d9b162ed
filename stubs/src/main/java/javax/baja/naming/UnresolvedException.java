// Stand-in for Niagara's UnresolvedException: only what vykonPro calls.
package javax.baja.naming;

public class UnresolvedException extends javax.baja.sys.BajaRuntimeException
{
  public UnresolvedException(String msg) { super(msg); }
}
