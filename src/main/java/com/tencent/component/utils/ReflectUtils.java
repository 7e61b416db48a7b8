/*
 * Wraps Java reflection so fields and methods can be looked up, read, written and invoked by class
 * name or by Class object. A scope argument picks public lookup, which includes inherited members,
 * or declared lookup, which includes private ones. Each String overload resolves the class with
 * Class.forName and delegates to its Class overload. Failures are logged through LogUtils and
 * turned into null or false, and setAccessible is called before each access.
 */
package com.tencent.component.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ReflectUtils
{
  private static final String TAG = "ReflectUtils";

  private ReflectUtils()
  {
  }

  /**
   * Takes each argument's runtime class, so an Integer argument yields Integer.class, which does
   * not match a parameter declared as int. A null or empty array gives null, meaning no
   * parameters.
   */
  private static Class<?>[] assumeArgumentTypes(Object[] args)
  {
    Class<?>[] types = null;
    if ((args != null) && (args.length > 0))
    {
      types = new Class<?>[args.length];
      int i = 0;
      for (Object arg : args)
      {
        // This exception is thrown outside any try block, so it reaches the caller of
        // invokeMethod.
        if (arg == null)
          throw new IllegalArgumentException("Null argument is not permitted for automatic argument class type assumption.");
        types[i] = arg.getClass();
        i++;
      }
    }
    return types;
  }

  public static Field getField(String className, String fieldName, int scope)
  {
    Class<?> clazz;
    try
    {
      clazz = Class.forName(className);
    }
    catch (Throwable e)
    {
      LogUtils.w("ReflectUtils", "fail to get field " + fieldName + " of " + className + " because " + e.getMessage());
      return null;
    }
    return getField(clazz, fieldName, scope);
  }

  public static Object getFieldValue(String className, String fieldName, Object target, int scope)
  {
    Class<?> clazz;
    try
    {
      clazz = Class.forName(className);
    }
    catch (Throwable e)
    {
      LogUtils.w("ReflectUtils", "fail to get " + fieldName + " of " + className + " because " + e.getMessage());
      return null;
    }
    return getFieldValue(clazz, fieldName, target, scope);
  }

  public static Method getMethod(String className, String methodName, Class<?>[] parameterTypes, int scope)
  {
    Class<?> clazz;
    try
    {
      clazz = Class.forName(className);
    }
    catch (Throwable e)
    {
      LogUtils.w("ReflectUtils", "fail to get method " + methodName + " of " + className + " because " + e.getMessage());
      return null;
    }
    return getMethod(clazz, methodName, parameterTypes, scope);
  }

  public static Object invokeMethod(String className, String methodName, Object target, Object[] args, int scope)
  {
    return invokeMethod(className, methodName, assumeArgumentTypes(args), target, args, scope);
  }

  public static boolean setFieldValue(String className, String fieldName, Object target, Object value, int scope)
  {
    Class<?> clazz;
    try
    {
      clazz = Class.forName(className);
    }
    catch (Throwable e)
    {
      LogUtils.w("ReflectUtils", "fail to set field " + fieldName + " of " + className + " because " + e.getMessage());
      return false;
    }
    return setFieldValue(clazz, fieldName, target, value, scope);
  }

  public static Object invokeMethod(Class<?> clazz, String methodName, Object target, Object[] args, int scope)
  {
    return invokeMethod(clazz, methodName, assumeArgumentTypes(args), target, args, scope);
  }

  public static Object invokeMethod(String className, String methodName, Class<?>[] parameterTypes, Object target, Object[] args, int scope)
  {
    Class<?> clazz;
    try
    {
      clazz = Class.forName(className);
    }
    catch (Throwable e)
    {
      LogUtils.w("ReflectUtils", "fail to invoke method " + methodName + " of " + className + " because " + e.getMessage());
      return null;
    }
    return invokeMethod(clazz, methodName, parameterTypes, target, args, scope);
  }

  public static Field getField(Class<?> clazz, String fieldName, int scope)
  {
    Field field = null;
    try
    {
      // Scope 1 uses getField, which searches superclasses but sees only public fields. Scope 2
      // uses getDeclaredField, which sees any access level but only in clazz itself. Other values
      // log an error and leave null.
      switch (scope)
      {
      case 1:
        field = clazz.getField(fieldName);
        break;
      case 2:
        field = clazz.getDeclaredField(fieldName);
        break;
      default:
        LogUtils.e("ReflectUtils", "fail to get field because no defined scope " + scope);
      }
    }
    catch (Throwable e)
    {
      LogUtils.w("ReflectUtils", "fail to get field " + fieldName + " of " + clazz + " with scope " + scope + " because " + e.getMessage());
    }
    return field;
  }

  public static Object getFieldValue(Class<?> clazz, String fieldName, Object target, int scope)
  {
    Object value = null;
    try
    {
      // A null from getField makes the next line throw, which is caught here, so an unknown field
      // or scope yields null like any access failure.
      Field field = getField(clazz, fieldName, scope);
      field.setAccessible(true);
      value = field.get(target);
    }
    catch (Throwable e)
    {
      LogUtils.w("ReflectUtils", "fail to get " + fieldName + " of " + clazz + " with " + target + " and scope " + scope + " because " + e.getMessage());
    }
    return value;
  }

  public static Method getMethod(Class<?> clazz, String methodName, Class<?>[] parameterTypes, int scope)
  {
    Method method = null;
    try
    {
      // Same scope rules as getField. Parameter types must match the declared ones exactly, and
      // null means no parameters.
      switch (scope)
      {
      case 1:
        method = clazz.getMethod(methodName, parameterTypes);
        break;
      case 2:
        method = clazz.getDeclaredMethod(methodName, parameterTypes);
        break;
      default:
        LogUtils.e("ReflectUtils", "fail to get method because no defined scope " + scope);
      }
    }
    catch (Throwable e)
    {
      LogUtils.w("ReflectUtils", "fail to get method " + methodName + " of " + clazz + " with scope " + scope + " because " + e.getMessage());
    }
    return method;
  }

  public static boolean setFieldValue(Class<?> clazz, String fieldName, Object target, Object value, int scope)
  {
    try
    {
      Field field = getField(clazz, fieldName, scope);
      field.setAccessible(true);
      // Field.set unboxes values for primitive fields. A wrong type or a static final field throws
      // and is reported as false.
      field.set(target, value);
      return true;
    }
    catch (Throwable e)
    {
      LogUtils.w("ReflectUtils", "fail to set field " + fieldName + " of " + clazz + " with " + target + " and scope " + scope + " because " + e.getMessage());
      return false;
    }
  }

  public static Object invokeMethod(Class<?> clazz, String methodName, Class<?>[] parameterTypes, Object target, Object[] args, int scope)
  {
    try
    {
      Method method = getMethod(clazz, methodName, parameterTypes, scope);
      method.setAccessible(true);
      // A static method ignores target. An exception from the invoked method arrives wrapped in
      // InvocationTargetException and yields null, the same as a null or void return.
      return method.invoke(target, args);
    }
    catch (Throwable e)
    {
      LogUtils.w("ReflectUtils", "fail to invoke method " + methodName + " of " + clazz + " with scope " + scope + " because " + e.getMessage());
      return null;
    }
  }

  /**
   * Values for the scope parameter; any other number makes every lookup fail.
   */
  public static abstract interface Scope
  {
    public static final int DECLARED = 2;
    public static final int PUBLIC = 1;
  }
}
