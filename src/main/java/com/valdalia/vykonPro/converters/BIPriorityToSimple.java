/*
 * Maps the active priority level that a control point reports in its status facets to one of
 * eighteen configurable simple values: none, levels 1 to 16, and def. init copies a single value
 * into all eighteen slots. convert reads the point's "activeLevel" facet text and compares it, in
 * slot order, with each slot's label from the "control" lexicon. It returns the first slot value
 * whose label matches and whose type is exactly the target's type. If nothing matches, the target
 * is returned unchanged.
 */
package com.valdalia.vykonPro.converters;

import javax.baja.control.BControlPoint;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;
import javax.baja.util.Lexicon;

/**
 * Converts the active priority level of a control point to the simple
 * value configured for that level.
 */

public class BIPriorityToSimple extends BConverter 
{

	/**
	 * Chosen when the active level text equals the lexicon's "none" label, which falls back to an
	 * empty string. Like every level slot it defaults to BBoolean.FALSE, and check demands an
	 * exact type match, so a freshly made converter only ever yields values for BBoolean targets.
	 */
	public static final Property none = newProperty(0, BBoolean.FALSE, null);

	public BSimple getNone()
	{
	    return (BSimple)get(none);
    }

	public void setNone(BSimple v)
	{
	    set(none, v, null);
	}
	
	/**
	 * Chosen when the active level text equals the lexicon's level_1 entry, or "1" if the lexicon
	 * has no such key; levels 2 to 16 follow the same pattern with their own numbers.
	 */
	public static final Property level_1 = newProperty(0, BBoolean.FALSE, null);

	public BSimple getLevel_1()
	{
	    return (BSimple)get(level_1);
	}

	public void setLevel_1(BSimple v)
	{
	    set(level_1, v, null);
	}

	public static final Property level_2 = newProperty(0, BBoolean.FALSE, null);

	public BSimple getLevel_2()
	{
	    return (BSimple)get(level_2);
	}

	public void setLevel_2(BSimple v)
	{
	    set(level_2, v, null);
	}

	public static final Property level_3 = newProperty(0, BBoolean.FALSE, null);

	public BSimple getLevel_3()
	{
	    return (BSimple)get(level_3);
	}

	public void setLevel_3(BSimple v)
	{
	    set(level_3, v, null);
	}

	public static final Property level_4 = newProperty(0, BBoolean.FALSE, null);

	public BSimple getLevel_4()
	{
	    return (BSimple)get(level_4);
	}

	public void setLevel_4(BSimple v)
	{
	    set(level_4, v, null);
	}

	public static final Property level_5 = newProperty(0, BBoolean.FALSE, null);

	public BSimple getLevel_5()
	{
	    return (BSimple)get(level_5);
	}

	public void setLevel_5(BSimple v)
	{
	    set(level_5, v, null);
	}

	public static final Property level_6 = newProperty(0, BBoolean.FALSE, null);

	public BSimple getLevel_6()
	{
	    return (BSimple)get(level_6);
	}

	public void setLevel_6(BSimple v)
	{
	    set(level_6, v, null);
	}

	public static final Property level_7 = newProperty(0, BBoolean.FALSE, null);

	public BSimple getLevel_7()
	{
	    return (BSimple)get(level_7);
	}

	public void setLevel_7(BSimple v)
	{
	    set(level_7, v, null);
	}

	public static final Property level_8 = newProperty(0, BBoolean.FALSE, null);

	public BSimple getLevel_8()
	{
	    return (BSimple)get(level_8);
	}

	public void setLevel_8(BSimple v)
	{
	    set(level_8, v, null);
	}

	public static final Property level_9 = newProperty(0, BBoolean.FALSE, null);

	public BSimple getLevel_9()
	{
	    return (BSimple)get(level_9);
	}

	public void setLevel_9(BSimple v)
	{
	    set(level_9, v, null);
	}

	public static final Property level_10 = newProperty(0, BBoolean.FALSE, null);

	public BSimple getLevel_10()
	{
	    return (BSimple)get(level_10);
	}

	public void setLevel_10(BSimple v)
	{
	    set(level_10, v, null);
	}

	public static final Property level_11 = newProperty(0, BBoolean.FALSE, null);

	public BSimple getLevel_11()
	{
	    return (BSimple)get(level_11);
	}

	public void setLevel_11(BSimple v)
	{
	    set(level_11, v, null);
	}

	public static final Property level_12 = newProperty(0, BBoolean.FALSE, null);

	public BSimple getLevel_12()
	{
	    return (BSimple)get(level_12);
	}

	public void setLevel_12(BSimple v)
	{
	    set(level_12, v, null);
	}

	public static final Property level_13 = newProperty(0, BBoolean.FALSE, null);

	public BSimple getLevel_13()
	{
	    return (BSimple)get(level_13);
	}

	public void setLevel_13(BSimple v)
	{
	    set(level_13, v, null);
	}

	public static final Property level_14 = newProperty(0, BBoolean.FALSE, null);

	public BSimple getLevel_14()
	{
	    return (BSimple)get(level_14);
	}

	public void setLevel_14(BSimple v)
	{
	    set(level_14, v, null);
	}
	
	public static final Property level_15 = newProperty(0, BBoolean.FALSE, null);

	public BSimple getLevel_15()
	{
	    return (BSimple)get(level_15);
	}

	public void setLevel_15(BSimple v)
	{
	    set(level_15, v, null);
	}

	public static final Property level_16 = newProperty(0, BBoolean.FALSE, null);

	public BSimple getLevel_16()
	{
	    return (BSimple)get(level_16);
	}

	public void setLevel_16(BSimple v)
	{
	    set(level_16, v, null);
	}

	/**
	 * Chosen only when the active level text equals the lexicon's "def" label, which falls back to
	 * "def". It is not a catch-all: when no label matches, convert returns the target rather than
	 * this value.
	 */
	public static final Property def = newProperty(0, BBoolean.FALSE, null);

	public BSimple getDef()
	{
	    return (BSimple)get(def);
	}

	public void setDef(BSimple v)
	{
	    set(def, v, null);
	}

	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BIPriorityToSimple.class);


	/**
	 * Initialize every level with the given value.
	 */
	public void init(BObject base, BObject ext)
	{   
	    // ext must be a BSimple, otherwise the cast throws ClassCastException; base is not read.
	    BSimple value = (BSimple) ext;
	    setNone(value);
	    setLevel_1(value);
	    setLevel_2(value);
	    setLevel_3(value);
	    setLevel_4(value);
	    setLevel_5(value);
	    setLevel_6(value);
	    setLevel_7(value);
	    setLevel_8(value);
	    setLevel_9(value);
	    setLevel_10(value);
	    setLevel_11(value);
	    setLevel_12(value);
	    setLevel_13(value);
	    setLevel_14(value);
	    setLevel_15(value);
	    setLevel_16(value);
	    setDef(value);
	}

	/**
	 * Return the value configured for the point's active level, or the
	 * target value if no level matches.
	 */
	public BObject convert(BObject from, BObject to, Context cx)
	{    
	    // Any source that is not a control point leaves the target value as it is.
	    if (!(from instanceof BControlPoint)) return to;
	    
	    BControlPoint point = (BControlPoint) from;
	    BStatusValue statValue = point.getStatusValue();
	    // The active level is carried as a facet on the status of the point's current value, not
	    // as a slot of the point.
	    BFacets ap = statValue.getStatus().getFacets();
	    // A status without an activeLevel facet means no level can be matched, so the target is
	    // kept.
	    if (ap.get("activeLevel") == null) return to;
	    // The facet is rendered with the same context as the lexicon lookups below, so both sides
	    // are compared in the same language.
	    String activeLevel = ap.get("activeLevel").toString(cx);

	    // Only a configured value of exactly this type can be returned, so a slot holding a
	    // different simple type is skipped even when its label matches.
	    Type t = to.getType();
	    Lexicon lexicon = Lexicon.make("control",cx);
	    BObject obj = null;
	    // Slots are tried in order: none, 1 to 16, then def, and the first hit wins. For example,
	    // with the fallback labels and an activeLevel of "8", levels 1 to 7 fail on the label and
	    // level_8 matches. Its value is returned if it is a BBoolean and the target is a BBoolean;
	    // otherwise the search goes on and ends at the final return.
	    if ((obj = check(activeLevel,lexicon.get("none",""),getNone(),t)) != null) return obj;
	    if ((obj = check(activeLevel,lexicon.get("level_1","1"),getLevel_1(),t)) != null) return obj;
	    if ((obj = check(activeLevel,lexicon.get("level_2","2"),getLevel_2(),t)) != null) return obj;
	    if ((obj = check(activeLevel,lexicon.get("level_3","3"),getLevel_3(),t)) != null) return obj;
	    if ((obj = check(activeLevel,lexicon.get("level_4","4"),getLevel_4(),t)) != null) return obj;
	    if ((obj = check(activeLevel,lexicon.get("level_5","5"),getLevel_5(),t)) != null) return obj;
	    if ((obj = check(activeLevel,lexicon.get("level_6","6"),getLevel_6(),t)) != null) return obj;
	    if ((obj = check(activeLevel,lexicon.get("level_7","7"),getLevel_7(),t)) != null) return obj;
	    if ((obj = check(activeLevel,lexicon.get("level_8","8"),getLevel_8(),t)) != null) return obj;
	    if ((obj = check(activeLevel,lexicon.get("level_9","9"),getLevel_9(),t)) != null) return obj;
	    if ((obj = check(activeLevel,lexicon.get("level_10","10"),getLevel_10(),t)) != null) return obj;
	    if ((obj = check(activeLevel,lexicon.get("level_11","11"),getLevel_11(),t)) != null) return obj;
	    if ((obj = check(activeLevel,lexicon.get("level_12","12"),getLevel_12(),t)) != null) return obj;
	    if ((obj = check(activeLevel,lexicon.get("level_13","13"),getLevel_13(),t)) != null) return obj;
	    if ((obj = check(activeLevel,lexicon.get("level_14","14"),getLevel_14(),t)) != null) return obj;
	    if ((obj = check(activeLevel,lexicon.get("level_15","15"),getLevel_15(),t)) != null) return obj;
	    if ((obj = check(activeLevel,lexicon.get("level_16","16"),getLevel_16(),t)) != null) return obj;
	    if ((obj = check(activeLevel,lexicon.get("def","def"),getDef(),t)) != null) return obj;
	    
	    return to;
	}

	/**
	 * Returns simple only when the label matches and its type is identical to tout; a subtype does
	 * not count. In every other case it returns null, which tells convert to keep searching.
	 */
	private final BSimple check (String activeLevel, String level, BSimple simple, Type tout)
	{
	    // String.equals is case-sensitive, so the facet text must match the lexicon label exactly.
	    if (activeLevel.equals(level)) {
	        if (simple.getType() == tout) return simple;
	    }
	
	    return null;
	}

}
