/*
 * Keeps the order string in step with this component's children whose names begin with out, each
 * reduced to the final character of its name. Adding such a child appends its character, removing
 * one drops it, and reordering rebuilds the whole list from the current dynamic slot order. A
 * change to order made while the station is at steady state and this component is running is
 * passed to the parent sequencer so it can re-evaluate its loads.
 */
package com.valdalia.vykonPro.hvac;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.TextUtil;

/**
 * 
 * A BRotationOrder holds the comma separated order of the "out" loads
 * 
 * of its parent BRotationalLoadSequencer or BLoadSequencer.
 * 
 */
public class BRotationOrder extends BComponent
{
	/**
	 * Comma separated list of single characters, for example "1,3,2" for children out1, out3 and
	 * out2 in that order; it is empty when there are no out children.
	 */
	public static final Property order = newProperty(0, "", null);
	public String getOrder() { return getString(order); }
	public void setOrder(String v) { setString(order, v, null); }
	
/*
 -=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-
         Type 
 -=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-=*=-
*/
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BRotationOrder.class);
	@Override public void changed(Property prop, Context context) 
	{
		super.changed(prop, context);
		// Edits made before steady state or while this component is stopped do not reach the
		// parent, so loading a saved order does not trigger sequencing.
		if( !Sys.atSteadyState() || !isRunning() )
			return;
		if( prop == order )
		{
			BComplex bc = getParent();
            // The parent's type decides the notification: both rotational sequencer types re-check
            // their next load, and a plain load sequencer is told its loads changed; any other
            // parent is not notified.
            if( bc instanceof BRotationalLoadSequencer )
                ((BRotationalLoadSequencer)bc).checkNext();
            else if( bc instanceof BRotationalLoadSequencerV1 )
                ((BRotationalLoadSequencerV1)bc).checkNext();
            else if( bc instanceof BLoadSequencer )
                ((BLoadSequencer)bc).loadsChanged();
		}
	}

	@Override 
	public boolean isChildLegal( BComponent child )
	{
		if( child.getName().startsWith("out") )
			return true;
		return false;
	}

	@Override 
	public void reordered( Context context )
    {
        // Rebuilds order from scratch in dynamic slot order, so moving out3 above out1 in out1,
        // out2, out3 turns the order into "3,1,2".
        Property[] props = getDynamicPropertiesArray();
        StringBuffer sb = new StringBuffer();
        String sep = "";
		boolean first = true;
        for( int i = 0; i < props.length; ++i )
        {
            String aname = props[i].getName();
			if( aname.startsWith("out") )
			{
				if( first )
				{
					first = false;
					//sep is "";
				}
				else
					sep = ",";
				// The first match gets no separator, and every later match is preceded by a comma.
				sb.append(sep);
				// Only the last character of the name is kept, so out3 contributes 3.
				aname = aname.substring( aname.length()-1 );
				sb.append(aname);
			}
		}
		setOrder(sb.toString());
    }

	@Override 
	public void added(Property prop, Context context)
	{
		String pname = prop.getName();
		if( pname.startsWith("out") )
		{
			pname = pname.substring( pname.length()-1 );
			String no = getOrder();
			// indexOf searches the whole string, so a character already present is not appended
			// again: order "1,2" becomes "1,2,3" when out3 is added, while adding out2 leaves it
			// unchanged.
			if( no.length() > 0 && no.indexOf(pname) < 0 )
				setOrder(getOrder() + "," + pname);	
			else if( no.indexOf(pname) < 0 )
				setOrder(pname);	
		}
	}
	
  	/**
  	 * Drops the removed child's character from order and keeps the others in their existing
  	 * sequence, so removing out2 from "1,2,3" gives "1,3".
  	 */
  	public void removed(Property property, BValue oldValue, Context context)
	{
		String pname = property.getName();
		if( pname.startsWith("out") )
		{
			pname = pname.substring( pname.length()-1 );
			// Entries are split on commas and trimmed, so the rewritten order has no spaces around
			// its commas.
			String[] vals = TextUtil.splitAndTrim( getOrder(), ',' );
			StringBuffer b = new StringBuffer();
			boolean first = true;
			for( int i = 0; i < vals.length; ++i)
			{
				if( pname.equals(vals[i]) )
					continue;
				if(first)
					first = false;
				else
					b.append(",");
				b.append(vals[i]);
			} // for
			setOrder(b.toString());
		} // if it starts with out
	}
}
