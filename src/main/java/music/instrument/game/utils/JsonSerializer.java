/*
 * Turns a Java value into JSON text by reflection. writeValue is the single dispatcher: null goes
 * out as JSON null, arrays and Collections become JSON arrays, booleans, numbers and text go to
 * JSONStringer.value, and everything else becomes an object of its public fields, each written by
 * recursing into writeValue. A JSONException is printed and not rethrown, so toJson returns
 * whatever text was written. No cycle check is made, so the input graph must not refer back to
 * itself.
 */
package music.instrument.game.utils;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class JsonSerializer {

    public static String toJson(Object object){
        JSONStringer stringer = new JSONStringer();
        writeValue(stringer, object);
        return stringer.toString();
    }

    private static void writeValue(JSONStringer stringer, Object value) {
        // A JSONObject argument is judged by JSONObject.NULL.equals; anything else is null only
        // when it is a Java null.
        if(isNull(value)){
            try {
                stringer.value(null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Class type = value.getClass();

            // The order of checks matters: a Map is not a Collection, so it falls into writeObject
            // and gives only its public fields.
            if(isPlainObject(type)) writeObject(stringer, value);
            else if(isArrayType(type)) writeArray(stringer, value);
            else if(isCollectionType(type)) writeCollection(stringer, (Collection<?>) value);
            else {
                try {
                    stringer.value(value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    private static void writeCollection(JSONStringer stringer, Collection<?> value) {
        try{
            stringer.array();
            for (Object item : value) {
                writeValue(stringer, item);
            }
            stringer.endArray();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static boolean isBooleanType(Class<?> clazz){
        return clazz != null && (boolean.class.isAssignableFrom(clazz) || Boolean.class.isAssignableFrom(clazz));
    }
    private static void writeArray(JSONStringer stringer, Object value) {
        try{
            stringer.array();
            // Array.get boxes primitive elements, so an int[] goes through writeValue one Integer
            // at a time.
            for (int i = 0; i < Array.getLength(value); i++) {
                writeValue(stringer, Array.get(value, i));
            }
            stringer.endArray();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A primitive class such as int.class is assignable only from itself, so those checks match
     * only when a caller passes a declared field type; boxed runtime values match through Number.
     */
    public static boolean isNumberType(Class<?> clazz){
        return clazz != null && (byte.class.isAssignableFrom(clazz) || short.class.isAssignableFrom(clazz)
                || int.class.isAssignableFrom(clazz) || long.class.isAssignableFrom(clazz)
                || float.class.isAssignableFrom(clazz) || double.class.isAssignableFrom(clazz)
                || Number.class.isAssignableFrom(clazz)
        );
    }

    private static boolean isNull(Object object){
        return object instanceof JSONObject ? JSONObject.NULL.equals(object) : object == null;
    }

    private static void writeObject(JSONStringer stringer, Object value) {
        try{
            stringer.object();
            // getFields returns all public fields, inherited and static ones included, in no
            // specified order, so key order in the output is not fixed.
            for(Field field: value.getClass().getFields()){
                Object val = field.get(value);
                stringer.key(field.getName());
                writeValue(stringer, val);
            }
            // If an earlier step throws, this is skipped and the object is left open in the
            // stringer.
            stringer.endObject();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static boolean isTextType(Class<?> clazz){
        return clazz != null && (String.class.isAssignableFrom(clazz)
                || char.class.isAssignableFrom(clazz)
                || Character.class.isAssignableFrom(clazz)
        );
    }
    public static boolean isArrayType(Class<?> clazz){
        return clazz != null && clazz.isArray();
    }
    public static boolean isCollectionType(Class<?> clazz){
        return clazz != null && Collection.class.isAssignableFrom(clazz);
    }

    private static boolean isPrimitiveLike(Class<?> clazz){
        return isBooleanType(clazz) || isNumberType(clazz) || isTextType(clazz);
    }
    private static boolean isPlainObject(Class<?> clazz){
        return clazz != null && !isPrimitiveLike(clazz) && !isArrayType(clazz) && !isCollectionType(clazz);
    }
}
