package com.valdalia.vykonPro.conversion;

import javax.baja.naming.SlotPath;
import javax.baja.status.BStatusString;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;

/**
 * Converts BAbsTime to a BStatusString
 */
public class BAbsTimeToStatusString
        extends BComponent
{
//region /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off
    /*+ Format applied to the timestamp input. +*/
    public static final Property format = newProperty(0, BFormat.make("%.%"), null);
    
    //@formatter:on
    
    //
    public BFormat getFormat() { return (BFormat)get( format ); }
    public void setFormat( BFormat v ) { set( format, v, null ); }
    //endregion Property "format"
    
    //region Property "timestampIn"
    
    //@formatter:off
    /*+ timestampIn property. +*/
    public static final Property timestampIn = newProperty(264, BAbsTime.NULL, null);
    
    //@formatter:on
    
    //
    public BAbsTime getTimestampIn() { return (BAbsTime)get( timestampIn ); }
    public void setTimestampIn( BAbsTime v ) { set( timestampIn, v, null ); }
    //endregion Property "timestampIn"
    
    //region Property "timestampOut"
    
    //@formatter:off
    /*+ Slot for the <code>timestampOut</code> property. +*/
    public static final Property timestampOut = newProperty(9, new BStatusString(), null);
    
    //@formatter:on
    
    //
    public BStatusString getTimestampOut() { return (BStatusString)get( timestampOut ); }
    public void setTimestampOut( BStatusString v ) { set( timestampOut, v, null ); }
    //endregion Property "timestampOut"
    
    //region Action "calculate"
    
    //@formatter:off
    /*+ Slot for the <code>calculate</code> action. +*/
    public static final Action calculate = newAction(0, null);
    
    //@formatter:on
    
    //
    public void calculate() { invoke(calculate, null, null); }
    //endregion Action "calculate"
    
    //region Type
    
    @Override
    public Type getType() { return TYPE; }
    
    public static final Type TYPE = Sys.loadType(BAbsTimeToStatusString.class);
    
    //endregion Type
    
    //endregion /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

//region Component Overrides

    @Override
    public void started()
            throws Exception
    {
        // Computes the output once at start, because changed() ignores edits made before the
        // station is running and at steady state.
        calculate();
    }

    @Override
    public void changed( Property property, Context context )
    {
        super.changed( property, context );
        // Changes made while the station is loading, or while this component is stopped, are
        // skipped; started() picks up whatever values they left.
        if ( !Sys.atSteadyState() || !isRunning() )
        {
            return;
        }
        
        // Only the two inputs trigger a recompute, so other slots, including timestampOut, do not
        // cause a recompute.
        if (property.equals( format ) || property.equals( timestampIn )) {
            calculate();
        }
    }

//endregion Component Overrides

//region BAbsTime Methods

    private final String resolveTimestamp()
    {
        //SlotPath escaping is used to quote and unquote the formatted text
        String timestamp = SlotPath.unescape( getFormat().format( getTimestampIn() ) );
        return SlotPath.unescape( SlotPath.escape( timestamp ) );
    }

//endregion BAbsTime Methods

//region BAbsTime Actions
    
    public void doCalculate()
    {
        String timestamp = resolveTimestamp();
        // Writes into the existing timestampOut struct instead of replacing the property, so its
        // status is left as it was and only the text changes.
        getTimestampOut().setValue( timestamp );
    }
    
//endregion BAbsTime Actions

//region Icon

    private static final BIcon icon = 
    BIcon.std("clock.png");
    public BIcon getIcon() { return icon; }

//endregion Icon
}
