package com.valdalia.vykonPro.conversion;

import javax.baja.status.BStatusBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

/**
 * Fires the trigger topic when the boolean input changes to the fireOn value.
 */
public class BStatusBooleanToTrigger
        extends BComponent
{
//region /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off
    
    //region Property "in"
    
    /*+ Input value. +*/
    public static final Property in = newProperty(264, new BStatusBoolean(), null);
    
    //
    public BStatusBoolean getIn() { return (BStatusBoolean)get( in ); }
    public void setIn( BStatusBoolean v ) { set( in, v, null ); }
    //endregion Property "in"
    
    //region Property "fireOn"
    
    /*+ Fire topic on transition to this value. +*/
    public static final Property fireOn = newProperty(256, true, null);
    
    //
    public boolean getFireOn() { return getBoolean( fireOn ); }
    public void setFireOn( boolean v ) { setBoolean( fireOn, v, null ); }
    //endregion Property "fireOn"
    
    //region Topic "trigger"
    
    /*+ Slot for trigger topic. +*/
    public static final Topic trigger = newTopic(0, null);
    
    //
    public void fireTrigger( BValue value )  { fire( trigger, value, null ); }
    //endregion Topic "trigger"
    
    //region Type
    
    @Override
    public Type getType() { return TYPE; }
    
    public static final Type TYPE = Sys.loadType(BStatusBooleanToTrigger.class);
    
    //endregion Type
    
    //@formatter:on
    //endregion /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

//region Component Overrides

    boolean lastIn;



    @Override
    public void started()
    {
        // Seeds lastIn from the input held at start, so the first change after start is compared
        // with that value and not with the field's default false.
        lastIn = getIn().getValue();
    }
    
    @Override
    public void changed( Property property, Context context ) {
        if (property.equals( in )) {
            // Only transitions fire; writing the same value again leaves lastIn unchanged and
            // fires nothing.
            if (getIn().getValue() && !lastIn) {
                // lastIn follows the input in both directions whatever fireOn is, so changing
                // fireOn alone never fires.
                lastIn = true;
                if (getFireOn()) {
                    // The topic carries no payload; it marks only that the transition happened.
                    fireTrigger( null );
                }
            } else if (!getIn().getValue() && lastIn) {
                lastIn = false;
                if (!getFireOn()) {
                    fireTrigger( null );
                }
            }
        }
    }

//endregion Component Overrides

}
