// Stand-in for Niagara's ServiceNotFoundException: only what vykonPro calls.
package javax.baja.sys;

public class ServiceNotFoundException extends BajaRuntimeException
{
  public ServiceNotFoundException(String type) { super("Service not found: " + type); }
}
