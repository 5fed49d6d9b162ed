// Stand-in for Niagara's BQL engine: only what vykonPro calls.
package com.tridium.bql;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.baja.bql.BIAggregator;
import javax.baja.collection.BITable;
import javax.baja.collection.Column;
import javax.baja.collection.ColumnList;
import javax.baja.collection.TableCursor;
import com.tridium.bql.util.BDynamicTimeRange;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BINumeric;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BNumber;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A BQL query, the subset vykonPro uses: {@code select *} or a list of expressions (dotted paths through slots and
 * getters, literals, {@code module:Type.function(args)} calls of a type's static methods, whose first parameter may
 * take the row's object), {@code from module:Type}, {@code where} a condition (comparisons = != < <= > >=, and, or,
 * not, parentheses); a call whose name is a static Type[] field of the type is an aggregate (one row). It runs
 * against what the ord resolved so far: over a component, the component and its descendants in tree order; over a
 * table, its rows (a path's first name may be a column). {@code select *} answers the matching rows themselves (for
 * components, the components: a BIList); a select list answers a table with one column an expression.
 */
public final class BqlQuery
{
  /** Runs the body of a bql: query against the object the ord resolved so far. */
  public static BObject resolve(String body, BObject base) { return parse(body).run(base == null ? Sys.getStation() : base); }

  public static BqlQuery parse(String text) { return new Parser(text).query(); }

  private BqlQuery(List<Expr> select, Type from, Expr where)
  {
    this.select = select;
    this.from = from;
    this.where = where;
  }

  public BObject run(BObject base)
  {
    List<Row> rows = new ArrayList<>();
    if (base instanceof BITable) tableRows((BITable<?>)base, rows);
    else if (base instanceof BComponent) componentRows((BComponent)base, rows);
    else throw new BajaRuntimeException("Cannot query a " + (base == null ? "null" : base.getType().toString()));
    rows.removeIf(r -> (from != null && (r.object == null || !r.object.getType().is(from))) || (where != null && !truth(where.eval(r))));

    List<BObject> objects = new ArrayList<>();
    for (Row r : rows) objects.add(r.object);
    if (select == null)
    {
      if (base instanceof BITable) return new BBqlTable(((BITable<?>)base).getColumns(), objects, cellsOf(rows));
      return new BBqlTable(new ColumnList(new ArrayList<>()), objects, new ArrayList<>());
    }
    List<Object[]> cells = new ArrayList<>();
    if (select.stream().anyMatch(e -> e instanceof Aggregate)) rows = aggregate(rows, objects, cells);
    else for (Row r : rows)
    {
      Object[] cs = new Object[select.size()];
      for (int i = 0; i < cs.length; i++) cs[i] = select.get(i).eval(r);
      cells.add(cs);
    }
    List<Column> columns = new ArrayList<>();
    for (int i = 0; i < select.size(); i++)
    {
      Object first = cells.isEmpty() ? null : cells.get(0)[i];
      Type t = first instanceof BObject ? ((BObject)first).getType() : Sys.loadType(BValue.class);
      columns.add(new Column(select.get(i).text, t, rows.isEmpty() ? BFacets.NULL : select.get(i).facets(rows.get(0))));
    }
    return new BBqlTable(new ColumnList(columns), objects, cells);
  }

  /**
   * A select list with an aggregate answers one row: each aggregate a new instance fed every row, then its commit();
   * any other column is read from the last row.
   */
  private List<Row> aggregate(List<Row> rows, List<BObject> objects, List<Object[]> cells)
  {
    Object[] cs = new Object[select.size()];
    BIAggregator[] aggs = new BIAggregator[cs.length];
    for (int i = 0; i < cs.length; i++) if (select.get(i) instanceof Aggregate) aggs[i] = ((Aggregate)select.get(i)).start();
    for (Row r : rows) for (int i = 0; i < cs.length; i++) if (aggs[i] != null) ((Aggregate)select.get(i)).add(aggs[i], r);
    Row last = rows.isEmpty() ? new Row(null, null, null) : rows.get(rows.size() - 1);
    for (int i = 0; i < cs.length; i++) cs[i] = aggs[i] != null ? aggs[i].commit() : rows.isEmpty() ? null : select.get(i).eval(last);
    objects.clear();
    objects.add(last.object);
    cells.add(cs);
    return rows.isEmpty() ? rows : java.util.Collections.singletonList(last);
  }

////////////////////////////////////////////////////////////////
// Rows
////////////////////////////////////////////////////////////////

  /** A row: the object it stands for, and its cells by column when it comes from a table. */
  private static final class Row
  {
    Row(BObject object, ColumnList columns, Object[] cells) { this.object = object; this.columns = columns; this.cells = cells; }
    final BObject object;
    final ColumnList columns;
    final Object[] cells;
  }

  private static void componentRows(BComponent c, List<Row> rows)
  {
    rows.add(new Row(c, null, null));
    for (BComponent kid : c.getChildren(BComponent.class)) componentRows(kid, rows);
  }

  private static void tableRows(BITable<?> t, List<Row> rows)
  {
    ColumnList cols = t.getColumns();
    try (TableCursor<?> c = t.cursor())
    {
      while (c.next())
      {
        Object[] cells = new Object[cols.size()];
        for (int i = 0; i < cells.length; i++) cells[i] = c.cell(cols.get(i));
        rows.add(new Row((BObject)c.get(), cols, cells));
      }
    }
  }

  private static List<Object[]> cellsOf(List<Row> rows)
  {
    List<Object[]> list = new ArrayList<>();
    for (Row r : rows) list.add(r.cells);
    return list;
  }

////////////////////////////////////////////////////////////////
// Expressions
////////////////////////////////////////////////////////////////

  private abstract static class Expr
  {
    String text;
    abstract Object eval(Row r);
    BFacets facets(Row r) { return BFacets.NULL; }
  }

  /** A dotted walk from the row: a column, then slots and getters (parent, name, displayName, slotPath, ...). */
  private static final class Path extends Expr
  {
    Path(String text) { this.text = text; names = text.split("\\."); }
    Object eval(Row r) { return walk(r, null); }
    BFacets facets(Row r) { BFacets[] f = { BFacets.NULL }; walk(r, f); return f[0]; }

    private Object walk(Row r, BFacets[] facets)
    {
      Object cur = r.object;
      int i = 0;
      if (r.columns != null && r.columns.get(names[0]) != null)
      {
        Column c = r.columns.get(names[0]);
        for (int k = 0; k < r.columns.size(); k++) if (r.columns.get(k) == c) cur = r.cells[k];
        if (facets != null) facets[0] = c.getFacets();
        i = 1;
      }
      for (; i < names.length && cur != null; i++)
      {
        Property p = cur instanceof BComplex ? ((BComplex)cur).getProperty(names[i]) : null;
        if (p != null)
        {
          if (facets != null && (facets[0].isNull() || !(cur instanceof javax.baja.sys.BStruct))) facets[0] = ((BComplex)cur).getSlotFacets(p);
          cur = ((BComplex)cur).get(p);
        }
        else if (cur instanceof BFacets) cur = ((BFacets)cur).get(names[i]);
        else cur = getter(cur, names[i]);
      }
      return cur;
    }

    private static Object getter(Object o, String name)
    {
      String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
      for (Method m : o.getClass().getMethods())
      {
        if (!m.getName().equals("get" + cap) && !m.getName().equals("is" + cap) && !m.getName().equals(name)) continue;
        try
        {
          if (m.getParameterCount() == 0) return m.invoke(o);
          if (m.getParameterCount() == 1 && m.getParameterTypes()[0] == Context.class) return m.invoke(o, (Object)null);
        }
        catch (Exception e) { throw new BajaRuntimeException("Cannot read " + name + ": " + e, e); }
      }
      return null;
    }

    private final String[] names;
  }

  /** path in bqltime.period: the time falls in the period (today, weekToDate, ...) as the clock stands. */
  private static final class InTime extends Expr
  {
    InTime(Expr a, String period) { this.a = a; this.range = BDynamicTimeRange.make(period); text = a.text + " in bqltime." + period; }

    Object eval(Row r)
    {
      Object t = a.eval(r);
      if (!(t instanceof BAbsTime)) return false;
      BAbsTime at = (BAbsTime)t, start = range.getStartTime(Clock.time()), end = range.getEndTime(Clock.time());
      return !at.isBefore(start) && (range.getPeriod().endsWith("ToDate") ? !at.isAfter(end) : at.isBefore(end));
    }

    private final Expr a;
    private final BDynamicTimeRange range;
  }

  private static final class Literal extends Expr
  {
    Literal(String text, Object value) { this.text = text; this.value = value; }
    Object eval(Row r) { return value; }
    private final Object value;
  }

  /** module:Type.function(args): a public static method of the type; the row's object goes first when it takes one more. */
  private static final class Call extends Expr
  {
    Call(String text, Type type, String function, List<Expr> args) { this.text = text; this.type = type; this.function = function; this.args = args; }

    Object eval(Row r)
    {
      Object[] vals = values(args, r);
      for (Method m : type.getTypeClass().getMethods())
      {
        if (!m.getName().equals(function) || !Modifier.isStatic(m.getModifiers())) continue;
        Object[] in = m.getParameterCount() == vals.length + 1 ? prepend(r.object, vals) : m.getParameterCount() == vals.length ? vals : null;
        if (in == null || !fits(m.getParameterTypes(), in)) continue;
        try { return m.invoke(null, in); }
        catch (Exception e) { throw new BajaRuntimeException(text + ": " + (e.getCause() != null ? e.getCause() : e), e); }
      }
      throw new BajaRuntimeException("No function " + text);
    }

    private static Object[] prepend(Object first, Object[] rest)
    {
      Object[] a = new Object[rest.length + 1];
      a[0] = first;
      System.arraycopy(rest, 0, a, 1, rest.length);
      return a;
    }

    private final Type type;
    private final String function;
    private final List<Expr> args;
  }

  /**
   * module:Type.name(args) where name is a static Type[] field of the type: an aggregate of the first type there. Each
   * query makes a new instance; each row's args go to its aggregate(...) method whose parameters take them.
   */
  private static final class Aggregate extends Expr
  {
    Aggregate(String text, Type type, List<Expr> args) { this.text = text; this.type = type; this.args = args; }

    Object eval(Row r) { throw new BajaRuntimeException(text + ": an aggregate is only a column of the select list"); }

    BIAggregator start() { return (BIAggregator)type.getInstance(); }

    void add(BIAggregator agg, Row r)
    {
      Object[] vals = values(args, r);
      for (Method m : agg.getClass().getMethods())
      {
        if (!m.getName().equals("aggregate") || m.getParameterCount() != vals.length || !fits(m.getParameterTypes(), vals)) continue;
        try { m.invoke(agg, vals); return; }
        catch (Exception e) { throw new BajaRuntimeException(text + ": " + (e.getCause() != null ? e.getCause() : e), e); }
      }
      throw new BajaRuntimeException(text + ": " + type + " cannot aggregate " + java.util.Arrays.toString(vals));
    }

    private final Type type;
    private final List<Expr> args;
  }

  /** The arguments' values for a row; plain Java values (a getter's String, boolean, number) as Baja values. */
  private static Object[] values(List<Expr> args, Row r)
  {
    Object[] vals = new Object[args.size()];
    for (int i = 0; i < vals.length; i++)
    {
      Object v = args.get(i).eval(r);
      if (v instanceof String) v = BString.make((String)v);
      else if (v instanceof Boolean) v = BBoolean.make((Boolean)v);
      else if (v instanceof Integer) v = BInteger.make((Integer)v);
      else if (v instanceof Long) v = BLong.make((Long)v);
      else if (v instanceof Number) v = BDouble.make(((Number)v).doubleValue());
      vals[i] = v;
    }
    return vals;
  }

  private static boolean fits(Class<?>[] params, Object[] in)
  {
    for (int i = 0; i < params.length; i++) if (in[i] != null && !params[i].isInstance(in[i])) return false;
    return true;
  }

  private static final class Compare extends Expr
  {
    Compare(Expr a, String op, Expr b) { this.a = a; this.op = op; this.b = b; text = a.text + " " + op + " " + b.text; }

    Object eval(Row r)
    {
      Integer c = compare(a.eval(r), b.eval(r));
      if (c == null) return op.equals("!=");
      switch (op)
      {
        case "=": return c == 0;
        case "!=": return c != 0;
        case "<": return c < 0;
        case "<=": return c <= 0;
        case ">": return c > 0;
        default: return c >= 0;
      }
    }

    /** Numbers (and enums against numbers) by value, enums against text by tag, else by text; null if a number meets a non-number. */
    private static Integer compare(Object x, Object y)
    {
      if (x == null || y == null) return x == y ? 0 : x == null ? -1 : 1;
      if (x instanceof BEnum && !(y instanceof BEnum)) x = y instanceof BString ? (Object)BString.make(((BEnum)x).getTag()) : BDouble.make(((BEnum)x).getOrdinal());
      if (y instanceof BEnum && !(x instanceof BEnum)) y = x instanceof BString ? (Object)BString.make(((BEnum)y).getTag()) : BDouble.make(((BEnum)y).getOrdinal());
      Double dx = number(x), dy = number(y);
      if (dx != null && dy != null) return Double.compare(dx, dy);
      if (dx != null || dy != null) return null;
      return String.valueOf(x).compareTo(String.valueOf(y));
    }

    private static Double number(Object o)
    {
      if (o instanceof BNumber) return ((BNumber)o).getDouble();
      if (o instanceof BINumeric) return ((BINumeric)o).getNumeric();
      if (o instanceof Number) return ((Number)o).doubleValue();
      return null;
    }

    private final Expr a;
    private final String op;
    private final Expr b;
  }

  private static final class Logic extends Expr
  {
    Logic(String op, Expr a, Expr b) { this.op = op; this.a = a; this.b = b; text = b == null ? op + " " + a.text : a.text + " " + op + " " + b.text; }

    Object eval(Row r)
    {
      if (op.equals("not")) return !truth(a.eval(r));
      if (op.equals("and")) return truth(a.eval(r)) && truth(b.eval(r));
      return truth(a.eval(r)) || truth(b.eval(r));
    }

    private final String op;
    private final Expr a;
    private final Expr b;
  }

  static boolean truth(Object o)
  {
    if (o instanceof Boolean) return (Boolean)o;
    if (o instanceof BBoolean) return ((BBoolean)o).getBoolean();
    throw new BajaRuntimeException("Not a condition: " + o);
  }

////////////////////////////////////////////////////////////////
// Parser
////////////////////////////////////////////////////////////////

  private static final class Parser
  {
    Parser(String text)
    {
      this.text = text;
      Matcher m = TOKEN.matcher(text);
      int at = 0;
      while (m.find())
      {
        if (m.start() != at && !text.substring(at, m.start()).isBlank()) throw error("Unexpected " + text.substring(at, m.start()).trim());
        tokens.add(m.group());
        at = m.end();
      }
      if (!text.substring(at).isBlank()) throw error("Unexpected " + text.substring(at).trim());
    }

    BqlQuery query()
    {
      expect("select");
      List<Expr> select = null;
      if (accept("*") == null)
      {
        select = new ArrayList<>();
        do select.add(value()); while (accept(",") != null);
      }
      Type from = null;
      if (accept("from") != null) from = Sys.getType(typeSpec());
      Expr where = accept("where") != null ? or() : null;
      if (pos < tokens.size()) throw error("Unexpected " + tokens.get(pos));
      return new BqlQuery(select, from, where);
    }

    private Expr or()
    {
      Expr e = and();
      while (accept("or") != null) e = new Logic("or", e, and());
      return e;
    }

    private Expr and()
    {
      Expr e = not();
      while (accept("and") != null) e = new Logic("and", e, not());
      return e;
    }

    private Expr not()
    {
      if (accept("not") != null) return new Logic("not", not(), null);
      if (accept("(") != null) { Expr e = or(); expect(")"); return e; }
      Expr a = value();
      if (accept("in") != null) { expect("bqltime"); expect("."); return new InTime(a, name()); }
      String op = peek();
      // Only these six comparisons are recognised here, with <> read as !=. A where clause using
      // like leaves that word unread: query() then fails with "Unexpected like" in this stub.
      // Niagara's BQL instead matches text against a wildcard pattern with like.
      if (op != null && op.matches("=|!=|<>|<|<=|>|>=")) { pos++; return new Compare(a, op.equals("<>") ? "!=" : op, value()); }
      return a;
    }

    /** A literal, a dotted path, or a module:Type.function(args) call. */
    private Expr value()
    {
      String t = next();
      if (t.startsWith("'")) return new Literal(t, BString.make(t.substring(1, t.length() - 1).replace("''", "'")));
      if (t.matches("-?\\d.*")) return new Literal(t, BDouble.make(Double.parseDouble(t)));
      if (t.equalsIgnoreCase("true") || t.equalsIgnoreCase("false")) return new Literal(t, BBoolean.make(t.equalsIgnoreCase("true")));
      if (t.equalsIgnoreCase("null")) return new Literal(t, null);
      pos--;
      t = name();
      StringBuilder sb = new StringBuilder(t);
      if (accept(":") != null)
      {
        String type = t + ":" + name();
        expect(".");
        String function = name();
        expect("(");
        List<Expr> args = new ArrayList<>();
        if (accept(")") == null)
        {
          do args.add(value()); while (accept(",") != null);
          expect(")");
        }
        StringBuilder text = new StringBuilder(type + "." + function + "(");
        for (int i = 0; i < args.size(); i++) text.append(i > 0 ? ", " : "").append(args.get(i).text);
        Type[] aggregate = aggregateTypes(Sys.getType(type), function);
        if (aggregate != null) return new Aggregate(text + ")", aggregate[0], args);
        return new Call(text + ")", Sys.getType(type), function, args);
      }
      while (accept(".") != null) sb.append('.').append(name());
      return new Path(sb.toString());
    }

    /** The types of the type's static Type[] field of that name, or null. */
    private static Type[] aggregateTypes(Type type, String name)
    {
      try
      {
        java.lang.reflect.Field f = type.getTypeClass().getField(name);
        return Modifier.isStatic(f.getModifiers()) && f.getType() == Type[].class ? (Type[])f.get(null) : null;
      }
      catch (NoSuchFieldException | IllegalAccessException e) { return null; }
    }

    private String typeSpec() { String m = name(); expect(":"); return m + ":" + name(); }

    private String name()
    {
      String t = next();
      if (!t.matches("[\\w$]+") || t.matches("(?i)select|from|where|and|or|not")) throw error("Expected a name, not " + t);
      return t;
    }

    private String peek() { return pos < tokens.size() ? tokens.get(pos) : null; }
    private String next()
    {
      if (pos >= tokens.size()) throw error("Unexpected end");
      return tokens.get(pos++);
    }
    private String accept(String t)
    {
      String p = peek();
      if (p == null || !p.equalsIgnoreCase(t)) return null;
      pos++;
      return p;
    }
    private void expect(String t) { if (accept(t) == null) throw error("Expected " + t + (peek() == null ? " at the end" : ", not " + peek())); }
    private BajaRuntimeException error(String msg) { return new BajaRuntimeException(msg + " in bql:" + text); }

    private static final Pattern TOKEN = Pattern.compile("'(?:[^']|'')*'|-?\\d+(?:\\.\\d+)?|[\\w$]+|!=|<>|<=|>=|[=<>(),.:*]");
    private final String text;
    private final List<String> tokens = new ArrayList<>();
    private int pos;
  }

  private final List<Expr> select;
  private final Type from;
  private final Expr where;
}
