// Stand-in for Niagara's BIStatus: only what vykonPro calls.
package javax.baja.status;

public interface BIStatus
{
  BStatus getStatus();
}
