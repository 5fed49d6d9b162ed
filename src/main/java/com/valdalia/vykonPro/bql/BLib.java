/*
 * Static helper functions, each taking a target object first, turn schedules, values and tags into
 * text or booleans. The schedule formatters read facets from the root weekly schedule and write
 * each time slot as "value from start to finish". Entries are joined with " | ", and a week view
 * adds " , " between the slots of one day. Other helpers format status values with their facets,
 * cut substrings with negative indexes counted from the end, and list or search an object's tags.
 * No state is kept between calls.
 */
package com.valdalia.vykonPro.bql;

import java.util.Collection;
import java.util.Iterator;

import javax.baja.control.BControlPoint;
import javax.baja.data.BIDataValue;
import javax.baja.schedule.BDailySchedule;
import javax.baja.schedule.BDaySchedule;
import javax.baja.schedule.BTimeSchedule;
import javax.baja.schedule.BWeekSchedule;
import javax.baja.schedule.BWeekdaySchedule;
import javax.baja.schedule.BWeeklySchedule;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BNumber;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Clock;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Tag;
import javax.baja.tag.Taggable;
import javax.baja.tag.Tags;

/**
 * BLib provides a number of useful functions.
 */
public class BLib extends BObject {

////////////////////////////////////////////////////////////////
//Identity
////////////////////////////////////////////////////////////////
     
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLib.class);
  
  
/**
 * Each array holds a single Type and is exposed as a public static constant.
 */
public static final Type[] cycles = new Type[]{BCycles.TYPE};
  public static final Type[] reltimeSum = new Type[]{BRelTimeSum.TYPE};
  public static final Type[] reltimeSumD = new Type[]{BRelTimeSumDays.TYPE};
  public static final Type[] relTimeSumH = new Type[]{BRelTimeSumHours.TYPE};
  public static final Type[] runtime = new Type[]{BRuntime.TYPE};

/**
 * Formats one time slot, rendering its effective value with the root schedule's facets so units
 * and precision apply.
 */
public static BString tsEvent(BObject obj, BTimeSchedule sched)
{
  // The cast requires the root to be a BWeeklySchedule; any other root throws ClassCastException.
  BWeeklySchedule ws = (BWeeklySchedule)sched.getRootSchedule();
  BFacets f = ws.getFacets();
  StringBuilder s = new StringBuilder();

  s.append(sched.getEffectiveValue().getValueValue().toString(f) + " from ");
  s.append(sched.getStart() + " to " + sched.getFinish());

  return BString.make(s.toString().trim());
}

public static BString dsEvent(BObject obj, BDailySchedule sched)
{
  BWeeklySchedule ws = (BWeeklySchedule)(sched.getRootSchedule());
  BFacets f = ws.getFacets();
  StringBuilder s = new StringBuilder();

  // Slots are taken in time order, and the separator goes before every slot except the first, so
  // two slots give "A | B" with no leading bar.
  BTimeSchedule[] tss = sched.getDay().getTimesInOrder();
  for (int i = 0; i < tss.length; ++i)
  {
    if (i != 0) s.append(" | ");

    s.append(tss[i].getEffectiveValue().getValueValue().toString(f) + " from ");
    s.append(tss[i].getStart() + " to " + tss[i].getFinish());
  }

  return BString.make(s.toString().trim());
}

/**
 * Works like dsEvent but starts from a BDaySchedule, reading its slots directly.
 */
public static BString dEvent(BObject obj, BDaySchedule dspl)
{
  BWeeklySchedule ws = (BWeeklySchedule)(dspl.getRootSchedule());
  BFacets f = ws.getFacets();
  StringBuilder s = new StringBuilder();

  BTimeSchedule[] tss = dspl.getTimesInOrder();
  for (int i = 0; i < tss.length; ++i)
  {
    if (i != 0) s.append(" | ");

    s.append(tss[i].getEffectiveValue().getValueValue().toString(f) + " from ");
    s.append(tss[i].getStart() + " to " + tss[i].getFinish());
  }

  return BString.make(s.toString().trim());
}

/**
 * Walks the daily schedules, writing each one's display name and then its slots.
 */
public static BString wsEvent(BObject obj, BWeekSchedule ws)
{
  BWeeklySchedule wsched = (BWeeklySchedule)(ws.getRootSchedule());
  BFacets f = wsched.getFacets();
  StringBuilder s = new StringBuilder();

  BDailySchedule[] ds = ws.schedulesInOrder(null);
  for (int i = 0; i < ds.length; ++i)
  {
    if (i != 0) s.append(" | ");

    s.append(ds[i].getDisplayName(null) + " ");

    BTimeSchedule[] tss = ds[i].getDay().getTimesInOrder();
    for (int k = 0; k < tss.length; ++k)
    {
      if (k != 0) s.append(" , ");

      s.append(tss[k].getEffectiveValue().getValueValue().toString(f) + " from ");
      s.append(tss[k].getStart() + " to " + tss[k].getFinish());
    }
  }

  // The trim matters when the last day has no slots, because its name would otherwise end with a
  // trailing space.
  return BString.make(s.toString().trim());
}

/**
 * Matches the weekday ordinal of the current Clock time against the days selected in the
 * schedule's set.
 */
public static BBoolean isToday(BObject obj, BWeekdaySchedule d)
{
  BAbsTime t = Clock.time();
  boolean result = d.getSet().contains(t.getWeekday().getOrdinal());

  return BBoolean.make(result);
}

/**
 * Falls back to the value's plain toString when the point has no facets, either null or
 * BFacets.NULL; otherwise the facets shape the text.
 */
public static BString showFacets(BObject obj, BControlPoint pt)
{
  if (pt.getFacets() == null || pt.getFacets() == BFacets.NULL)
  {
    return BString.make(pt.getOutStatusValue().getValueValue().toString());
  }
  else
  {
    BFacets f = pt.getFacets();
    return BString.make(pt.getOutStatusValue().getValueValue().toString(f));
  }
}

/**
 * Applies the same rule to a bare status value, using its own status-value facets.
 */
public static BString showFacets(BObject obj, BStatusValue sv)
{

  if (sv.getStatusValueFacets() == null || sv.getStatusValueFacets() == BFacets.NULL)
  {
    return BString.make(sv.getValueValue().toString());
  }
  else
  {
    BFacets f = sv.getStatusValueFacets();
    return BString.make(sv.getValueValue().toString(f));
  }
}

/**
 * For example, "abcdef" with -2 gives substring(6-2) = "ef". A start of 10 or -10 goes out of
 * range and returns "" instead of throwing.
 */
public static BString substr(BObject target, BString s1, BNumber start)
{

  try {

    String s = s1.toString();
    int st = start.getInt();

    // a negative start counts back from the end of the string
    if ( st >= 0) s = s.substring(st);
    else s = s.substring(s.length() + st);

    return BString.make(s);

    } catch (IndexOutOfBoundsException stringException) {
    return BString.make("");
    }

}

/**
 * For example, "abcdef" with 1 and 4 gives "bcd", and 1 with -1 gives substring(1, 5) = "bcde". An
 * end of 0 counts back only when start is above 0; with start 0 the first branch yields "".
 */
public static BString substr(BObject target, BString s1, BNumber start, BNumber end)
{

  try {

    String s = s1.toString();
    int st = start.getInt();
    int en = end.getInt();

    // a non-positive end counts back from the end of the string
    if ( en >= st) s = s.substring(st,en);
    else if ( en <= 0) s = s.substring(st,s.length() + en);

    return BString.make(s);

    } catch (IndexOutOfBoundsException stringException) {
    return BString.make("");
    }

}

//////////////////////////////////////////////////////////////////////////
// Tag Functions
//////////////////////////////////////////////////////////////////////////

public static BString tags(BObject object)
{
  // Joins "id=value" pairs with commas in the order getAll returns them. A Taggable object with no
  // tags gives an empty string, and any other object gets a fixed message.
  String t = "";

  if (object instanceof Taggable)
  {
  Tags tags = ((Taggable)object).tags();

  Collection<Tag> all = tags.getAll();
  Iterator <Tag> it = all.iterator();
  // The first flag puts commas only between entries, never before the first.
  boolean first = true;
            while(it.hasNext())
            {
              Tag tag = it.next();

              if (first == true)
                {
                first = false;
                }
              else t += ",";
  
              t += tag.getId() + "=" + tag.getValue();
            }

  return BString.make(t);
  }
  else return BString.make("the object is not Taggable");

}

/**
 * Lists only tags whose id dictionary equals the namespace string; an empty namespace matches
 * nothing, so the result is empty.
 */
public static BString tagsForNs(BObject object, BString namespace)
{
  String t = "";

  if (object instanceof Taggable)
  {
  Tags tags = ((Taggable)object).tags();

  Collection<Tag> all = tags.getAll();
  Iterator <Tag> it = all.iterator();
  String localTestString = namespace.toString(null);
  boolean first = true;
            while(it.hasNext())
            {
              Tag tag = it.next();

              String universName = tag.getId().getDictionary();

              BBoolean b = BBoolean.make( (localTestString != null) &&
                                          (localTestString.length() > 0) &&
                                          (universName.equals(localTestString)) );

              // This identity test works because BBoolean.make returns the shared TRUE instance.
              if (b == BBoolean.TRUE)
              {
              if (first == true)
                {
                first = false;
                }
              else t += ",";

              t += tag.getId() + "=" + tag.getValue();
              }
            }

  return BString.make(t);
  }
  else return BString.make("the object is not Taggable");

}

/**
 * Compares each tag id's string form with tagId and stops at the first match; objects that are not
 * Taggable yield false.
 */
public static BBoolean hasTag(BObject object, BString tagId)
{
  BBoolean ret = BBoolean.FALSE;

  if (object instanceof Taggable)
  {
  Tags tags = ((Taggable)object).tags();
  Collection <Tag> all = tags.getAll();
  Iterator <Tag> it = all.iterator();
    while(it.hasNext())
    {
    Tag tag = it.next();
      if (tag.getId().toString().equals(tagId.toString()))
      {
      ret = BBoolean.TRUE;
      break;
      }
    }
  }
  return ret;
}

/**
 * Returns the value of the first tag whose id string equals tagId. A missing tag and an object
 * that is not Taggable both yield an empty BString, so callers cannot tell either apart from a tag
 * whose value is empty.
 */
public static BIDataValue tagValue(BObject object, BString tagId)
{
  if (object instanceof Taggable)
  {

  Tags tags = ((Taggable)object).tags();
  Collection <Tag> all = tags.getAll();
  Iterator <Tag> it = all.iterator();

    while(it.hasNext())
    {
    Tag tag = it.next();
      if (tag.getId().toString().equals(tagId.toString()))
      {
      return tag.getValue();
      }
    }
  }
  return BString.make("");
}

}
