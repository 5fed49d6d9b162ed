package com.valdalia.vykonPro.bql;

import com.tridium.bql.util.BDynamicTimeRange;
import com.valdalia.vykonPro.enums.BBaseLineRangeEnum;

import javax.baja.status.BStatusEnum;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BIcon;
import javax.baja.sys.BMonth;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BTime;
import javax.baja.sys.BWeekday;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This BConponent will generate a time range based on a dyanmic range.
 *
 */
public class BRangeShifter
  extends BComponent
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "timeRangeIn"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>timeRangeIn</code> property.
   * @see #getTimeRangeIn
   * @see #setTimeRangeIn
   */
  public static final Property timeRangeIn = newProperty(Flags.SUMMARY, BDynamicTimeRange.make("today"), null);

  /**
   * Get the <code>timeRangeIn</code> property.
   * @see #timeRangeIn
   */
  public BDynamicTimeRange getTimeRangeIn() { return (BDynamicTimeRange)get(timeRangeIn); }

  /**
   * Set the <code>timeRangeIn</code> property.
   * @see #timeRangeIn
   */
  public void setTimeRangeIn(BDynamicTimeRange v) { set(timeRangeIn, v, null); }

////////////////////////////////////////////////////////////////
// Property "timeRangeOut"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>timeRangeOut</code> property.
   * @see #getTimeRangeOut
   * @see #setTimeRangeOut
   */
  public static final Property timeRangeOut = newProperty(Flags.SUMMARY | Flags.READONLY, BDynamicTimeRange.make("today"), null);

  /**
   * Get the <code>timeRangeOut</code> property.
   * @see #timeRangeOut
   */
  public BDynamicTimeRange getTimeRangeOut() { return (BDynamicTimeRange)get(timeRangeOut); }

  /**
   * Set the <code>timeRangeOut</code> property.
   * @see #timeRangeOut
   */
  public void setTimeRangeOut(BDynamicTimeRange v) { set(timeRangeOut, v, null); }

////////////////////////////////////////////////////////////////
// Property "baseLinePeriod"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>baseLinePeriod</code> property.
   * @see #getBaseLinePeriod
   * @see #setBaseLinePeriod
   */
  public static final Property baseLinePeriod = newProperty(0, new BStatusEnum(BDynamicEnum.make(0, BEnumRange.make(BBaseLineRangeEnum.TYPE))), null);

  /**
   * Get the <code>baseLinePeriod</code> property.
   * @see #baseLinePeriod
   */
  public BStatusEnum getBaseLinePeriod() { return (BStatusEnum)get(baseLinePeriod); }

  /**
   * Set the <code>baseLinePeriod</code> property.
   * @see #baseLinePeriod
   */
  public void setBaseLinePeriod(BStatusEnum v) { set(baseLinePeriod, v, null); }

////////////////////////////////////////////////////////////////
// Property "shift"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>shift</code> property.
   * @see #getShift
   * @see #setShift
   */
  public static final Property shift = newProperty(Flags.SUMMARY | Flags.READONLY, BRelTime.make(0), null);

  /**
   * Get the <code>shift</code> property.
   * @see #shift
   */
  public BRelTime getShift() { return (BRelTime)get(shift); }

  /**
   * Set the <code>shift</code> property.
   * @see #shift
   */
  public void setShift(BRelTime v) { set(shift, v, null); }

////////////////////////////////////////////////////////////////
// Property "updatePeriod"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>updatePeriod</code> property.
   * @see #getUpdatePeriod
   * @see #setUpdatePeriod
   */
  public static final Property updatePeriod = newProperty(Flags.HIDDEN, BRelTime.makeMinutes(15), null);

  /**
   * Get the <code>updatePeriod</code> property.
   * @see #updatePeriod
   */
  public BRelTime getUpdatePeriod() { return (BRelTime)get(updatePeriod); }

  /**
   * Set the <code>updatePeriod</code> property.
   * @see #updatePeriod
   */
  public void setUpdatePeriod(BRelTime v) { set(updatePeriod, v, null); }

////////////////////////////////////////////////////////////////
// Action "timerExpired"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>timerExpired</code> action.
   * @see #timerExpired()
   */
  public static final Action timerExpired = newAction(Flags.HIDDEN, null);

  /**
   * Invoke the <code>timerExpired</code> action.
   * @see #timerExpired
   */
  public void timerExpired() { invoke(timerExpired, null, null); }

//////////////////////////////////////////////////////////////////
//Type
////////////////////////////////////////////////////////////////

  /**
   * Type for this class.
   */
 public static final Type TYPE = Sys.loadType(BRangeShifter.class);

  /**
   * Get the object type.
   */
  public Type getType() { return TYPE; }

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
//////////////////////////////////////////////////////////////////////////
//Fields
//////////////////////////////////////////////////////////////////////////
  private static final BIcon icon = BIcon.std("clock.png");

/**
 * The pending timer. It is cancelled before every reschedule, so at most one is outstanding.
 */
Clock.Ticket updateTicket;

  
//////////////////////////////////////////////////////////////////////////
//Life Cycle
//////////////////////////////////////////////////////////////////////////

  public void started(){

      if (!isRunning()) return;
      
      calculate();
      initTimer();
      
  }  
  
  public void stopped(){
  
    if (updateTicket!=null) updateTicket.cancel();
      
  }

///////////////////////////////////////////////////////////////
// Function Call Actions
///////////////////////////////////////////////////////////////

  public void changed(Property property, Context context){

    // Property changes are ignored until the component is running.
    if (!isRunning()) return;
    
    if(property.equals(timeRangeIn)){      

    	calculate();
    	initTimer();
    
    } else if(property.equals(baseLinePeriod)){

      // Ordinal 4 is the custom mode, where the user edits timeRangeOut, so it is made writable.
      // In every other mode calculate() writes it, so it is locked.
      if(getBaseLinePeriod().getEnum().getOrdinal() == 4){
        
        Slot slot = getSlot("timeRangeOut");
          if (Flags.isReadonly(this, slot))
            setFlags(slot, (getFlags(slot) & ~Flags.READONLY));
    
      } else {
        
        Slot slot = getSlot("timeRangeOut");
          if (!Flags.isReadonly(this, slot))
            setFlags(slot, (getFlags(slot) | Flags.READONLY)); 
      
      }

    	calculate();
      initTimer();

    } else if(property.equals(timeRangeOut)){

      // calculate() sets timeRangeOut itself. While the slot is read-only this check stops that
      // write from re-entering calculate().
      if (!Flags.isReadonly(this, getSlot("timeRangeOut"))){
    
      	calculate();
      	initTimer();
        
      }

    } else if(property.equals(updatePeriod)){

      initTimer();
      
    }

  }      
  
  /**
   * A clock change can invalidate absolute fire times, so the timer is rebuilt.
   */
  public void clockChanged(BRelTime oldTime)
  {
  
    initTimer();
    
  }

  public void doTimerExpired(){
  
    calculate();
    initTimer();
    
  }
  

  private final void calculate(){

    // Derives timeRangeOut and shift from timeRangeIn according to baseLinePeriod.
    BAbsTime time = Clock.time();
    
    BRelTime shift = BRelTime.make(0);
    BAbsTime inStart = getTimeRangeIn().getStartTime(time);
    BAbsTime inEnd = getTimeRangeIn().getEndTime(time);
    BAbsTime outStart = BAbsTime.NULL;
    BAbsTime baseLine = BAbsTime.NULL;

    switch(getBaseLinePeriod().getEnum().getOrdinal()){

      // timeRangeOut is kept as the user set it. The else branch below derives shift from it.
      case 4: // Custom - do nothing!
      break;
    
      case 3: // yoy
        baseLine = inStart.prevYear();
      break;

      case 2: // mom
        baseLine = inStart.prevMonth();
      break;
          
      case 1: // wow
        // This is the previous occurrence of the same weekday, which is one week earlier.
        baseLine = inStart.prev(inStart.getWeekday());
      break;
          
      case 0: // No shifting

        // This is the last case, so there is no fall-through. baseLine stays NULL, and the else
        // branch then measures the copied range, giving a zero shift.
        setTimeRangeOut((BDynamicTimeRange)getTimeRangeIn().newCopy());
      
    }

    // Only modes 1 to 3 set baseLine. Modes 0 and 4 keep the output range that already exists.
    if(baseLine!=BAbsTime.NULL){

      // delta is the baseline time minus inStart, so it is negative for a past baseline. Adding it
      // to inEnd moves the end by the same amount as the start.
      shift = inStart.delta(baseLine);
  
      outStart = baseLine;
      BAbsTime outEnd = inEnd.add(shift);
    
      setTimeRangeOut(BDynamicTimeRange.make(outStart, outEnd));
      
    } else {
    
      outStart = getTimeRangeOut().getStartTime(time);
      shift = inStart.delta(outStart);
      
    }
      
    // The published shift has the sign flipped. A baseline one week back shows as plus seven days.
    shift = BRelTime.make(shift.getMillis()*-1);
    setShift(shift);
   
  }


  private final void initTimer(){
  
    // No ticket is created while the component is not running.
    if (!isRunning()) return;
  
    // Range types not listed below get no timer, because the old ticket is already cancelled.
    int type = getTimeRangeIn().getRangeType().getOrdinal();

    BAbsTime time = Clock.time();

    // Cancelling first keeps timers from piling up and firing calculate() repeatedly.
    if (updateTicket!=null) updateTicket.cancel();
      
    // Reschedule the update according to the kind of input range
    switch(type){

      // These range types are re-evaluated every updatePeriod, which defaults to 15 minutes.
      case 2:
      case 4:
      case 7:
      case 9:
      	
        updateTicket = Clock.schedule(this, getUpdatePeriod(), timerExpired, null);
        
      break;
      
      case 8:

          // This fires at midnight on the first day of next month.
          updateTicket = Clock.schedule(this, BAbsTime.make(time.getYear(), time.getMonth(), 1).nextMonth(), timerExpired, null);

      break;
      
      case 3:
      case 6:
      case 1:
        
          // This fires at the coming midnight.
          updateTicket = Clock.schedule(this, BAbsTime.make(time.nextDay(), BTime.MIDNIGHT), timerExpired, null);
      break;
      
      case 10:

          // BMonth ordinal 0 is January, so this fires on the first day of next year.
          updateTicket = Clock.schedule(this, BAbsTime.make(time.getYear()+1, BMonth.make(0), 1), timerExpired, null);

      break;
      
      case 5:
          
          // This fires on the next Sunday.
          updateTicket = Clock.schedule(this, time.next(BWeekday.sunday), timerExpired, null);

      break;
          
    }
        
  }

 
//////////////////////////////////////////////////////////////////////////
// Icon
//////////////////////////////////////////////////////////////////////////

  public BIcon getIcon() { return icon; }

  
}
