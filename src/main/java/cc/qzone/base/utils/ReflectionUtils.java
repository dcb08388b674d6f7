package cc.qzone.base.utils;

import java.lang.reflect.Field;

/**
 * Reads a field of an object by name, private ones included, searching its class and superclasses.
 */
public class ReflectionUtils {

	public static Object getFieldValue(Object obj, String fieldName)
			throws NoSuchFieldException, IllegalAccessException {
		for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(fieldName);
				field.setAccessible(true);
				return field.get(obj);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(fieldName);
	}
}
