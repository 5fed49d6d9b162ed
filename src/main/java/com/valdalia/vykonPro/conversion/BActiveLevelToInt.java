/*
 * Turns the "activeLevel" facet carried on the status of a linked input into an int and a display
 * tag. Any change to a slot whose name starts with "in" calls calculate while the component is
 * running. calculate first runs checkLinks, which resets each unlinked input to a default and
 * copies the facet of each linked input into the shared level field. It then maps that string to
 * activeLevel and activeLevelTag, looking up the tag text in the control point lexicon.
 */
package com.valdalia.vykonPro.conversion;

import javax.baja.control.BControlPoint;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.util.UiLexicon;

/**
 * Converts the "activeLevel" facet of a linked input to an int and a tag.
 */
public class BActiveLevelToInt extends BComponent
{

    //region Properties

    public static final Property inBoolean = newProperty( 258, new BStatusBoolean(), null );
    public static final Property inEnum = newProperty( 258, new BStatusEnum(), null );
    public static final Property inNumeric = newProperty( 258, new BStatusNumeric(), null );
    public static final Property inString = newProperty( 258, new BStatusString(), null );
    /**
     * Starts at -1, which calculate also writes whenever no level string has been found.
     */
    public static final Property activeLevel = newProperty( 9, -1, null );
    public static final Property activeLevelTag = newProperty( 9, new BStatusString(), null );

    //-----------------------------------------------------------------------
    // Property "inBoolean"
    //-----------------------------------------------------------------------

    /**
     * Set input boolean status.
     */
    public void setInBoolean( BStatusBoolean v )
    {
        set( inBoolean, v, null );
    }

    /**
     * Get input boolean status.
     */
    public BStatusBoolean getInBoolean()
    {
        return (BStatusBoolean)get( inBoolean );
    }

    //-----------------------------------------------------------------------
    // Property "inEnum"
    //-----------------------------------------------------------------------

    /**
     * Set input enumeration status.
     */
    public void setInEnum( BStatusEnum v )
    {
        set( inEnum, v, null );
    }

    /**
     * Get input enumeration status.
     */
    public BStatusEnum getInEnum()
    {
        return (BStatusEnum)get( inEnum );
    }

    //-----------------------------------------------------------------------
    // Property "inNumeric"
    //-----------------------------------------------------------------------

    /**
     * Set input numeric status.
     */
    public void setInNumeric( BStatusNumeric v )
    {
        set( inNumeric, v, null );
    }

    /**
     * Get input numeric status.
     */
    public BStatusNumeric getInNumeric()
    {
        return (BStatusNumeric)get( inNumeric );
    }

    //-----------------------------------------------------------------------
    // Property "inString"
    //-----------------------------------------------------------------------

    /**
     * Set input string status.
     */
    public void setInString( BStatusString v )
    {
        set( inString, v, null );
    }

    /**
     * Get input string status.
     */
    public BStatusString getInString()
    {
        return (BStatusString)get( inString );
    }
    

    //region Property "activeLevel"
    
    //-----------------------------------------------------------------------
    // Property "activeLevel"
    //-----------------------------------------------------------------------
    
    /**
     * Get the activeLevel property.
     * @see #activeLevel
     */
    public int getActiveLevel() { return getInt( activeLevel ); }
    
    /**
     * Set the activeLevel property.
     * @see #activeLevel
     */
    public void setActiveLevel( int v ) { setInt( activeLevel, v, null ); }
    
    //endregion Property "activeLevel"
    
    //region Property "activeLevelTag"
    
    //-----------------------------------------------------------------------
    // Property "activeLevelTag"
    //-----------------------------------------------------------------------
    
    /**
     * Get the activeLevelTag property.
     * @see #activeLevelTag
     */
    public BStatusString getActiveLevelTag() { return (BStatusString)get( activeLevelTag ); }
    
    /**
     * Set the activeLevelTag property.
     * @see #activeLevelTag
     */
    public void setActiveLevelTag( BStatusString v ) { set( activeLevelTag, v, null ); }
    
    //endregion Property "activeLevelTag"
//endregion Properties

//region Type

    public Type getType()
    {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType( BActiveLevelToInt.class );

//endregion Type

    // private field
    private BStatusBoolean newBoolean;
    /**
     * Default values that checkLinks writes into unlinked inputs; they are created once per
     * component by initFields.
     */
    private BStatusEnum newEnum;
    private BStatusNumeric newNumeric;
    private BStatusString newString;
    /**
     * Facet text read by checkLinks and consumed by calculate; it starts empty, so calculate
     * reports -1 until a linked input supplies a facet.
     */
    private String level;

    // public constructor
    public BActiveLevelToInt() { initFields(); }

    // instance initializer
    private final void initFields()
    {
        newBoolean = new BStatusBoolean( false );
        newEnum = new BStatusEnum();
        newNumeric = new BStatusNumeric( 0.0 );
        newString = new BStatusString( "" );
        level = "";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void started()
    {
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void changed( Property property, Context cx )
    {
        if ( isRunning() )
        {
            // Matches only the four inputs; the activeLevel and activeLevelTag outputs do not
            // start with "in", so writing them does not call calculate again.
            if ( property.getName().startsWith( "in" ) )
            {
                calculate();
            }
        }
    }

    
    /**
     * Reads the active level from the linked inputs and updates
     * activeLevel and activeLevelTag.
     */
    public void calculate()
    {
        checkLinks();
        // A non-empty level means some linked input's status carried an "activeLevel" facet.
        if ( level.length() > 0 )
        {
            // The "def" level has no number of its own and is reported as 17.
            if ( level.equals( "def" ) )
            {
                setActiveLevel( 17 );
                // The lexicon key "fallback" supplies the tag text; when it is absent, the raw
                // "def" is used.
                if ( lexicon.get("fallback") != null )
                {
                    getActiveLevelTag().setValue( lexicon.get("fallback").toString() );
                }
                else
                {
                    getActiveLevelTag().setValue( "def" );
                }
            }
            else
            {
                // Any level other than "def" must be a decimal integer string. For example, "3"
                // gives activeLevel 3 and the tag from lexicon key "in3", or the literal "in3" if
                // that key is missing.
                setActiveLevel( Integer.parseInt( level ) );
                if ( lexicon.get( "in" + level ) != null )
                {
                    getActiveLevelTag().setValue( lexicon.get( "in" + level ).toString() );
                }
                else
                {
                    getActiveLevelTag().setValue( "in" + level );
                }
            }
        }
        else
        {
            setActiveLevel( -1 );
            // The tag is changed in place on the existing status string rather than replaced with
            // a new one.
            getActiveLevelTag().setValue( "" );
        }
    }


    // Unlinked inputs are reset to their defaults; for linked inputs the
    // "activeLevel" facet is read, the last linked input winning.
    void checkLinks()
    {

        // Inputs are checked in the order numeric, boolean, enum, string, and each linked one
        // overwrites level, so the last linked input in this order decides. For example, with both
        // inNumeric and inString linked, the string's facet is used.
        if ( getLinks( getSlot( "inNumeric" ) ).length == 0 )
        {
            // An unlinked input gets its default value back.
            setInNumeric( newNumeric );
        }
        else
        {
            // The facet value is turned into text with toString, and calculate parses that text.
            level = getInNumeric().getStatus().getFacets().get( "activeLevel" ).toString();
        }
        if ( getLinks( getSlot( "inBoolean" ) ).length == 0 )
        {
            setInBoolean( newBoolean );
        }
        else
        {
            level = getInBoolean().getStatus().getFacets().get( "activeLevel" ).toString();
        }
        if ( getLinks( getSlot( "inEnum" ) ).length == 0 )
        {
            setInEnum( newEnum );
        }
        else
        {
            level = getInEnum().getStatus().getFacets().get( "activeLevel" ).toString();
        }
        if ( getLinks( getSlot( "inString" ) ).length == 0 )
        {
            setInString( newString );
        }
        else
        {
            level = getInString().getStatus().getFacets().get( "activeLevel" ).toString();
        }
    }
    
    public BIcon getIcon()
    {
        return icon;
    }   
    
    private static final BIcon icon = BIcon.std("control/control.png");

   /**
    * Tag text comes from the lexicon of BControlPoint, keyed by "fallback" and by "in" followed by
    * the level.
    */
   public static final UiLexicon lexicon = new UiLexicon(BControlPoint.class);

}
