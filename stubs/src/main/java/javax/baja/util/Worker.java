// Stand-in for Niagara's Worker: only what vykonPro calls.
package javax.baja.util;

/** Runs the work of a queue; in the stand-in station run() works until the queue is empty, on the caller's thread. */
public class Worker implements Runnable
{
  public Worker(CoalesceQueue queue) { this.queue = queue; }

  public void run()
  {
    for (Runnable r = queue.dequeue(); r != null; r = queue.dequeue())
    {
      try { r.run(); }
      catch (Exception e) { System.out.println("ERROR worker: " + e); }
    }
  }

  private final CoalesceQueue queue;
}
