package org.a.a.prefs;

import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;

public abstract class EditorCompat {
  /**
   * Looked up once by reflection when the class loads. The field is null if the method does not
   * exist.
   */
  private static final Method applyMethod = findMethod(SharedPreferences.Editor.class, "apply");
  private static final Method getStringSetMethod = findMethod(SharedPreferences.class,
      "getStringSet",
      String.class, Set.class);
  private static final Method putStringSetMethod = findMethod(SharedPreferences.Editor.class,
      "putStringSet",
      String.class, Set.class);

  /**
   * apply writes asynchronously. commit is the synchronous fallback, used when apply is missing or
   * the reflective call fails.
   */
  public static void applyEditor(final SharedPreferences.Editor editor) {
    try {
      EditorCompat.invokeMethod(applyMethod, editor);
    } catch (final NoSuchMethodException ex) {
      editor.commit();
    }
  }

  private static Method findMethod(final Class<?> targetClass,final String name,
      final Class<?>... parameterTypes) {
    Method method = null;
    try {
      method = targetClass.getMethod(name, parameterTypes);
    } catch (final NoSuchMethodException e) {
      // Do nothing
    }
    return method;
  }

  /**
   * A null method and any invocation failure both surface as NoSuchMethodException, giving callers
   * one fallback path. InvocationTargetException wraps errors thrown by the method itself, so
   * those fall back too.
   */
  public static <T> T invokeMethod(final Method method, final Object owner,
      final Object... args)
      throws NoSuchMethodException {
    if (method == null) {
      throw new NoSuchMethodException();
    }

    try {
      return (T) method.invoke(owner, args);
    } catch (IllegalAccessException | InvocationTargetException | IllegalArgumentException e) {
      throw new NoSuchMethodException(method.getName());
    }
  }
}
