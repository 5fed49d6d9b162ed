package com.valdalia.vykonPro.util;

import javax.baja.naming.BOrd;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BServiceContainer;

public final class BVykonProService extends BAbstractService
{

/*-
  // BVykonProService
  class BVykonProService
    extends BAbstractService
  {
    
    property worker: BVykonProWorker
       default { [ new BVykonProWorker() ] }
     
  }

-*/

    /* Generated Code - DO NOT EDIT THIS COMMENT BLOCK */
    /**
      * Slot for the {@code worker} property.
      * @see com.valdalia.vykonPro.util.BVykonProService#getWorker
      * @see com.valdalia.vykonPro.util.BVykonProService#setWorker
      */
    public static final Property worker = newProperty(4, new BVykonProWorker(), null);
    
    /**
      * Get the {@code worker} property.
      * @see com.valdalia.vykonPro.util.BVykonProService#worker
      */
    public final BVykonProWorker getWorker() { return (BVykonProWorker)get(worker); }
    
    /**
      * Set the {@code worker} property.
      * @see com.valdalia.vykonPro.util.BVykonProService#worker
      */
    public final void setWorker(BVykonProWorker v) { set(worker, v, null); }
    
    @Override
    public final Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BVykonProService.class);
    
    public final boolean isParentLegal(BComponent c) { return c instanceof BServiceContainer; }
    
   public final synchronized void  serviceStarted() { INSTANCE = this; }
    public final synchronized void  serviceStopped() { INSTANCE = null; }
    public static final BVykonProService  getInstance()  {return INSTANCE;}
    
    @Override
    public final Type[] getServiceTypes() { return serviceTypes; }
    
    private static Type[] serviceTypes = new Type[] { TYPE };
    private static BVykonProService INSTANCE = null;
    @Override
    public final BIcon getIcon() { return icon; }
    private static final BIcon icon =  BIcon.make(BOrd.make("module://vykonPro/images/vykonDual16.png"));
}
