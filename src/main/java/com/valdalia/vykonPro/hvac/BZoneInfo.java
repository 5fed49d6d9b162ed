/*
 * Describes one zone as a child record of a zone list extension: its identifier, the zone's out
 * value with status, the ord locating the zone, and facets for displaying that out value. It can
 * only be placed under a BZoneListExt and accepts no children of its own. The out slot reports the
 * facets property as its slot facets, so the value is formatted by whatever facets were given at
 * construction or set later.
 */
package com.valdalia.vykonPro.hvac;

import javax.baja.naming.BOrd;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Holds a zone's id, its ord and a slot showing the out status
 * of the zone; lives under a BZoneListExt.
 * 
 */
public class BZoneInfo extends BComponent
{
  //begin constructors
  public BZoneInfo() {} // default constructor

  /**
   * Builds a record without facets, so facets stays BFacets.NULL until it is set.
   */
  public BZoneInfo( String zoneId, BStatusNumeric out, BOrd ord )
  {
    setZoneId( zoneId );
    setOut( out );
    setOrd( ord );
  }

  /**
   * Same as the three-argument form, plus the facets that getSlotFacets returns for the out slot.
   */
  public BZoneInfo( String zoneId, BStatusNumeric out, BOrd ord, BFacets facets )
  {
    setZoneId( zoneId );
    setOut( out );
    setOrd( ord );
    setFacets( facets );
  }
  //end constructors

  /*
  -=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-
          ZoneId
  -=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-
   */
  public static final Property zoneId = newProperty(1, "", null);

  public String getZoneId() { return getString(zoneId); }

  public void setZoneId(String newValue) { setString(zoneId, newValue, null); }

  /*
  -=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-
          Out
  -=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-
   */
  public static final Property out = newProperty(1, new BStatusNumeric(), null);

  public BStatusNumeric getOut() { return (BStatusNumeric)get(out); }

  public void setOut(BStatusNumeric newValue) { set(out, newValue, null); }

  /*
  -=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-
          Ord
  -=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-
   */
  public static final Property ord = newProperty(1, BOrd.NULL, null);

  public BOrd getOrd() { return (BOrd)get(ord); }

  public void setOrd(BOrd newValue) { set(ord, newValue, null); }

  /*
  -=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-
          Facets
  -=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-
   */
  public static final Property facets = newProperty(0, BFacets.NULL, null);

  public BFacets getFacets() { return (BFacets)get(facets); }

  public void setFacets(BFacets newValue) { set(facets, newValue, null); }

  /*
  -=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-
          Type
  -=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-
   */

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType( BZoneInfo.class );

  public boolean isChildLegal( BComponent component )
  {
    // Holds no children, whatever the component offered.
    return false;
  }

  public boolean isParentLegal( BComponent component )
  {
    // Only a BZoneListExt may hold this record; that class in turn accepts only BZoneInfo
    // children.
    return (component instanceof BZoneListExt );
  }

  // the out slot uses the facets property
  @Override public BFacets getSlotFacets( Slot s )
  {
    if( s.equals( out ) )
    {
      return getFacets();
    }
    else
    {
      // Every slot other than out keeps the default facets.
      return super.getSlotFacets( s );
    }
  }
}
