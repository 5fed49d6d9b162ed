/*
 * Container for BZoneInfo records that also carries a string out value, a link ord pointing at
 * itself and a hyperlink ord. When it starts it stores its own slot path in linkOrd, and
 * loadFacets hands out the facets of the BMinMaxAvgBqlWithLimits two levels above it. It accepts
 * only BZoneInfo children and shows a fixed site icon.
 */
package com.valdalia.vykonPro.hvac;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
 * Holds the BZoneInfo children and a String out value.
 * 
 */
public class BZoneListExt extends BComponent
{
  /*
  -=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-
          Out
  -=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-
   */
  public static final Property out = newProperty(3, "", null);

  public String getOut() { return getString(out); }

  public void setOut(String newValue) { setString(out, newValue, null); }

  /*
  -=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-
          Ord
  -=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-
   */
  public static final Property linkOrd = newProperty(7, BOrd.NULL, null);

  public BOrd getLinkOrd() { return (BOrd)get(linkOrd); }

  public void setLinkOrd(BOrd newValue) { set(linkOrd, newValue, null); }
  
  /*
  -=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-
          Hyperlink
  -=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-
   */
  public static final Property hyperlink = newProperty(320, BOrd.make("slot:"), null);

  public BOrd getHyperlink() { return (BOrd)get(hyperlink); }

  public void setHyperlink(BOrd newValue) { set(hyperlink, newValue, null); }

  /**
   * linkOrd is reset at each start, so it holds the slot path as of the latest start; a move made
   * while running shows only after the next start.
   */
  @Override
  public void started()
  {
  	// this ord should always be slot:
  	setLinkOrd( getSlotPathOrd() );
  }
		
	
  /*
  -=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-
          Type
  -=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-
   */

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType( BZoneListExt.class );

  public boolean isChildLegal( BComponent component )
  {
    // Only BZoneInfo children may be added, which matches BZoneInfo's own parent rule.
    return ( component instanceof BZoneInfo );
  }
  
  // facets of the owning BMinMaxAvgBqlWithLimits
  public BFacets loadFacets()
  {
    // Walks up two levels, from the parent to the parent's component, and casts that grandparent;
    // a grandparent of any other type makes the cast throw ClassCastException.
    BMinMaxAvgBqlWithLimits mm = (BMinMaxAvgBqlWithLimits)getParent().getParentComponent();

    return mm.getFacets();
  }
  
  public BIcon getIcon()
  {
    return BIcon.std( "site.png" );
  }
}
