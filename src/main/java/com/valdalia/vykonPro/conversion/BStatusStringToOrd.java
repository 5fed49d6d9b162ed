package com.valdalia.vykonPro.conversion;

import javax.baja.naming.BOrd;
import javax.baja.status.BStatusString;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Converts a BStatusString to a BOrd.
 */
public class BStatusStringToOrd
        extends BComponent
{
//region /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off
    
    //region Property "in"
    
    /*+ Slot for the <code>in</code> property.  The string the ord is made from. +*/
    public static final Property in = newProperty(8, new BStatusString(), null);
    
    //
    public BStatusString getIn() { return (BStatusString)get( in ); }
    public void setIn( BStatusString v ) { set( in, v, null ); }
    //endregion Property "in"
    
    //region Property "ord"
    
    /*+ Slot for the <code>ord</code> property.  A BOrd calculated from the input string value. +*/
    public static final Property ord = newProperty(9, BOrd.DEFAULT, null);
    
    //
    public BOrd getOrd() { return (BOrd)get( ord ); }
    public void setOrd( BOrd v ) { set( ord, v, null ); }
    //endregion Property "ord"
    
    //region Action "updateOrd"
    
    /*+ Slot for the <code>updateOrd</code> action. +*/
    public static final Action updateOrd = newAction(0, null);
    
    //
    public void updateOrd() { invoke(updateOrd, null, null); }
    //endregion Action "updateOrd"
    
    //region Type
    
    @Override
    public Type getType() { return TYPE; }
    
    public static final Type TYPE = Sys.loadType(BStatusStringToOrd.class);
    
    //endregion Type
    
    //@formatter:on
//endregion /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

//region Component Overrides

    @Override
    public void started()
            throws Exception
    {
        // Builds the ord once at start, because changed() skips edits made before the station is
        // running and at steady state.
        updateOrd();
    }

    @Override
    public void changed( Property property, Context context )
    {
        super.changed( property, context );
        if ( !Sys.atSteadyState() || !isRunning() )
        {
            return;
        }
        
        // Only the input triggers an update, so setting ord here does not re-enter updateOrd().
        if ( property.equals( in ) )
        {
            updateOrd();
        }
    }


//endregion Component Overrides

//region Component Actions

    public void doUpdateOrd()
    {
        // Only the string value is used; the input's status is not carried into the ord. The ord
        // is rebuilt from the whole string on each update.
        setOrd( BOrd.make( getIn().getValue() ) );
    }

//endregion Component Actions
    

}
