/*
 * Holds one bypass history entry: a start time, an end time and the elapsed time between them,
 * each stored as a component property. doRead and doWrite stream the three values in the same
 * fixed order, so a record written by one is read back field for field by the other. toString
 * prints them in that same order. The no-argument constructor fills null times and a zero elapsed
 * time, while the three-argument constructor takes every value from the caller without computing
 * or checking any of them.
 */
package com.valdalia.vykonPro.history;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import javax.baja.history.BHistoryRecord;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBypassTimeRecord extends BHistoryRecord {

        /**
         * Start of the bypass; its facets ask for seconds to be shown when the time is displayed.
         */
        public static final Property timestamp = newProperty(8, BAbsTime.NULL, BFacets.make("showSeconds", BBoolean.TRUE));
        public BAbsTime getTimestamp() { return (BAbsTime)get( timestamp ); }
        public void setTimestamp( BAbsTime v ) { set( timestamp, v, null ); }
        
        public static final Property timestampEnd = newProperty(8, BAbsTime.NULL, BFacets.make("showSeconds", BBoolean.TRUE));
        public BAbsTime getTimestampEnd() { return (BAbsTime)get( timestampEnd ); }
        public void setTimestampEnd( BAbsTime v ) { set( timestampEnd, v, null ); }
        
        /**
         * Span between start and end, zero by default, with seconds hidden in display; the
         * constructors store it as given rather than deriving it from the two times.
         */
        public static final Property elapsedTime = newProperty(8, BRelTime.make(0), BFacets.make("showSeconds", BBoolean.FALSE));
        public BRelTime getElapsedTime() { return (BRelTime)get( elapsedTime ); }
        public void setElapsedTime( BRelTime v ) { set( elapsedTime, v, null ); }
        
  
  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////   
  
public Type getType()
{
	return TYPE;
}

public Property getElapsedTimeProperty() { return elapsedTime; }  
public Property getTimestampProperty() { return timestamp; }  
public Property getTimestampEndProperty() { return timestampEnd; }
	
  protected void doRead( DataInput in ) throws IOException
  {
    // Decode order must match doWrite (start, end, elapsed); reordering either side would put
    // values into the wrong property or fail on the casts.
    this.setTimestamp((BAbsTime)BAbsTime.DEFAULT.decode(in));
    this.setTimestampEnd((BAbsTime)BAbsTime.DEFAULT.decode(in));
    this.setElapsedTime((BRelTime)BRelTime.DEFAULT.decode(in));
  }

  protected void doWrite( DataOutput out ) throws IOException
  {
    this.getTimestamp().encode(out);
    this.getTimestampEnd().encode(out);
    this.getElapsedTime().encode(out);
  }

  /**
   * Reports that records do not all share one encoded length.
   */
  public boolean isFixedSize() { return false; }

  public String toString(Context cx) {
	  // Result is the three values separated by single spaces, each formatted with the given
	  // context.
	  StringBuffer buf = new StringBuffer(32);
	  
	  buf.append(this.getTimestamp().toString(cx));
	  buf.append(" ");
	  buf.append(this.getTimestampEnd().toString(cx));
	  buf.append(" ");
	  buf.append(this.getElapsedTime().toString(cx));
    
  	return buf.toString();
  }

////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////

	public BBypassTimeRecord()
	{
	    this.setTimestamp(BAbsTime.NULL);
	    this.setTimestampEnd(BAbsTime.NULL);
	    this.setElapsedTime(BRelTime.make(0));
		
	}
	
	/**
	 * Create a new bypass history record, set the display only properties
	 * @param time start time
	 * @param endTime end time
	 * @param timeDiff elapsed time
	 */
	public BBypassTimeRecord(BAbsTime time, BAbsTime endTime, BRelTime timeDiff)
	{
	    // Each value is stored exactly as passed, so elapsed time stays whatever the caller
	    // computed, even if it disagrees with the two times.
	    this.setTimestamp(time);
	    this.setTimestampEnd(endTime);
	    this.setElapsedTime(timeDiff);
	}

  
  ////////////////////////////////////////////////////////////////
  // Static
  ////////////////////////////////////////////////////////////////
  
public static final Type TYPE;



static Class bypassTimeRecordClass;

static
{
 // Resolves this class by loading its one-dimensional array class by name and taking the component
 // type, then registers it with the type system; the static field caches the class after first
 // use.
 TYPE = Sys.loadType(bypassTimeRecordClass == null ? (bypassTimeRecordClass = loadClass("[Lcom.valdalia.vykonPro.history.BBypassTimeRecord;", false)) : bypassTimeRecordClass);
}
  static Class loadClass( String className, boolean isInterface )
  {
    try
    {
      // With isInterface false the array's component type is returned, which is the named element
      // class; a missing class is rethrown as NoClassDefFoundError.
      Class cls = Class.forName( className );
      return isInterface ? cls : cls.getComponentType();
    }
    catch( ClassNotFoundException e ) { throw new NoClassDefFoundError( e.getMessage() ); }
  }
  
}
