package com.valdalia.vykonPro.util;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *  Records a run time for a particular out slot.
 */
public class BRuntimeItem extends BStruct {


    /*-
    class BRuntimeItem
    {
      properties
      {       
        outSlot: int default { [ 0 ] }
        runtime: long default { [ 0 ] }

      }
    }
    -*/
/*-+ vykonPro.BRuntimeItem(0x81bc98f5108bcb12) +-*/
    /* Generated Code - DO NOT EDIT THIS COMMENT BLOCK */
    /**
      * Slot for the {@code outSlot} property.*/
    public static final Property outSlot = newProperty(0, 0, null);
    
    /**
      * Get the {@code outSlot} property.*/
    public int getOutSlot() { return getInt(outSlot); }
    /**
      * Set the {@code outSlot} property.*/
    public void setOutSlot(int v) { setInt(outSlot, v, null); }
    
    
    /**
      * Slot for the {@code runtime} property.*/
    public static final Property runtime = newProperty(0, 0L, null);
    
    /**
      * Get the {@code runtime} property.*/
    public long getRuntime() { return getLong(runtime); }
    /**
      * Set the {@code runtime} property.*/
    public void setRuntime(long v) { setLong(runtime, v, null); }
    
    //////////////////////////////////////////////////////////////////
    // Type
    //////////////////////////////////////////////////////////////////
    
    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BRuntimeItem.class);

    /*+ // END BAJA AUTO GENERATED CODE +*/


        public  BRuntimeItem()
    {
    }
        public  BRuntimeItem(int out, long time)
    {
        setOutSlot(out);
        setRuntime(time);
    }

}
