// Stand-in for Niagara's CoalesceQueue: only what vykonPro calls.
package javax.baja.util;

import java.util.ArrayDeque;

/** The queue of a worker: work runs in the order it came, none of it merged. */
public class CoalesceQueue
{
  public synchronized void enqueue(Runnable work) { queue.add(work); }
  public synchronized Runnable dequeue() { return queue.poll(); }

  private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
}
