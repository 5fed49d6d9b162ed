// Stand-in for Niagara's ThreadPoolWorker: only what vykonPro calls.
package javax.baja.util;

public class ThreadPoolWorker extends Worker
{
  public ThreadPoolWorker(CoalesceQueue queue) { super(queue); }
}
