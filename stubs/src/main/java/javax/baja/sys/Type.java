// Stand-in for Niagara's Type: only what vykonPro calls.
package javax.baja.sys;

import java.lang.reflect.Constructor;

/** The Baja type of a class: module:Name, as declared in the module's module-include.xml. */
public class Type
{
  Type(Class<?> cls, String module, String name)
  {
    this.cls = cls;
    this.module = module;
    this.name = name;
  }

  public String getTypeName() { return name; }
  public BModule getModule() { return BModule.make(module); }
  public Class<?> getTypeClass() { return cls; }
  public String getDisplayName(Context cx) { return name; }
  public Type getSuperType() { Class<?> s = cls.getSuperclass(); return s == null || !BObject.class.isAssignableFrom(s) ? null : Sys.loadType(s); }

  public boolean is(Type t) { return t != null && t.cls.isAssignableFrom(cls); }
  public boolean isComponent() { return BComponent.class.isAssignableFrom(cls); }
  public boolean isSimple() { return BSimple.class.isAssignableFrom(cls); }
  public boolean isAbstract() { return java.lang.reflect.Modifier.isAbstract(cls.getModifiers()); }

  public BObject getInstance()
  {
    try
    {
      Constructor<?> k = cls.getDeclaredConstructor();
      k.setAccessible(true);
      return (BObject)k.newInstance();
    }
    catch (NoSuchMethodException e)
    {
      try { return (BObject)cls.getField("DEFAULT").get(null); }
      catch (Exception x) { throw new BajaRuntimeException("Cannot make " + this, x); }
    }
    catch (Exception e) { throw new BajaRuntimeException("Cannot make " + this + ": " + e, e); }
  }

  public javax.baja.util.BTypeSpec getTypeSpec() { return javax.baja.util.BTypeSpec.make(module, name); }

  public String toString() { return module + ":" + name; }

  final Class<?> cls;
  final String module;
  final String name;
}
