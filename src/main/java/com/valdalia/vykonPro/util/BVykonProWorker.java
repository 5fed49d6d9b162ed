/*
 * A thread pool worker that puts posted work on its own CoalesceQueue instead of running it
 * straight away, and hands out a ThreadPoolWorker that drains that same queue. The queue is made
 * in the constructor, and the ThreadPoolWorker is built on the first getWorker call. The queue is
 * shared by post and the worker, so work posted before the worker exists stays queued until it
 * runs.
 */
package com.valdalia.vykonPro.util;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BThreadPoolWorker;
import javax.baja.util.CoalesceQueue;
import javax.baja.util.IFuture;
import javax.baja.util.ThreadPoolWorker;
import javax.baja.util.Worker;

/**
 * ThreadPoolWorker that uses the CoalesceQueue.
 *
 */
 public class BVykonProWorker extends BThreadPoolWorker  {

/*-
  class BVykonProWorker
    extends BThreadPoolWorker
  {
    

  }
-*/

    //////////////////////////////////////////////////////////////////
    // Type
    //////////////////////////////////////////////////////////////////
    
    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BVykonProWorker.class);

   @Override
   public final IFuture post(final Runnable work) {
      queue.enqueue(work);
      // No future is returned, so callers cannot track or wait on posted work.
      return null;
   }
   
   @Override
   public final Worker getWorker() {
     
      if (worker == null)  // Worker not created
      {
          worker = new ThreadPoolWorker(queue);
      }
     
      return worker;   // Return work instance;
   }
   
   /**
    * For a worker slot named worker under a parent named X this gives "vykonProWorker:X:worker";
    * it needs a parent to be set.
    */
   @Override
   protected String getWorkerThreadName() { return "vykonProWorker:" + getParent().getName() + ':' + getName(); }
   
   
  private void init()
   {
       queue   = new CoalesceQueue();
       worker   = null;
   }

  
  
   // Constructors
   public BVykonProWorker() 
   { 
       init();
   }
   
    
   
    private CoalesceQueue queue;
    private ThreadPoolWorker worker;
    
       
}
