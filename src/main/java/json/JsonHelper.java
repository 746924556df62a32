package json;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

/**
 * Reads and writes the saved game as JSON. Only the model fields, the ones named with
 * SerializedName, are written, so the view classes behind the cards are never walked.
 */
public final class JsonHelper {
    public static JsonHelper instance;
    public final Gson gson;

    public JsonHelper() {
        gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                // Fields without SerializedName are skipped both when writing and when reading. A
                // new model field is therefore saved only if it carries the annotation.
                return f.getAnnotation(SerializedName.class) == null;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                // No class is skipped whole; the field rule alone decides.
                return false;
            }
        }).create();
    }

    public static JsonHelper getInstance() {
        if (instance == null) {
            instance = new JsonHelper();
        }
        return instance;
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Pass the Type for generic values such as lists, whose element type Gson cannot learn from
     * the object at run time.
     */
    public String toJsonOfType(Object object, Type type) {
        return gson.toJson(object, type);
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
