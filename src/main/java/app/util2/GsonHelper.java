/*
 * Holds one process-wide Gson and wraps it in conversion helpers; the first GsonHelper constructed
 * builds that Gson with custom adapters. Numeric adapters write numbers as JSON strings and turn
 * unparseable input into -1. The String factory maps JSON null to "{}", and a map type is read
 * through a recursive adapter into plain lists, maps, strings, doubles and booleans. Callers go
 * through getInstance, then toJson, fromJson or the list and map helpers.
 */
package app.util2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GsonHelper {

    public static GsonHelper instance;
    /**
     * Static and shared by every instance; stays null until the first constructor call builds it.
     */
    public static Gson gson;

    public GsonHelper() {
        // Built only while the static field is empty, so later instances reuse the first Gson and
        // its adapters.
        if (gson == null) {

            // Primitive and boxed types are registered separately because Gson matches these
            // adapters by exact type; nullSafe() makes JSON null read as null and a null value
            // write as JSON null without calling the adapter.
            GsonBuilder builder = new GsonBuilder()
                .registerTypeAdapter(new MapTypeToken(this).getType(), new ObjectTypeAdapter())
                .registerTypeAdapter(int.class, new IntegerTypeAdapter().nullSafe())
                .registerTypeAdapter(Integer.class, new IntegerTypeAdapter().nullSafe())
                .registerTypeAdapter(long.class, new LongTypeAdapter().nullSafe())
                .registerTypeAdapter(Long.class, new LongTypeAdapter().nullSafe())
                .registerTypeAdapter(float.class, new FloatTypeAdapter().nullSafe())
                .registerTypeAdapter(Float.class, new FloatTypeAdapter().nullSafe())
                .registerTypeAdapter(double.class, new DoubleTypeAdapter().nullSafe())
                .registerTypeAdapter(Double.class, new DoubleTypeAdapter().nullSafe())
                .setLenient()
                .enableComplexMapKeySerialization()
                .serializeNulls()
                .setPrettyPrinting()
                .disableHtmlEscaping();

            // No registered adapter covers String, so every String, whether a field or top-level,
            // is handled by the factory's StringTypeAdapter.
            gson = builder.registerTypeAdapterFactory(new StringAdapterFactory()).create();
        }
    }

    public static synchronized GsonHelper getInstance() {
        if (instance == null) {
            synchronized (GsonHelper.class) {

                if (instance == null) {
                    instance = new GsonHelper();
                }
            }
        }

        return instance;
    }

    public Gson getGson() {
        return gson;
    }

    public static class StringTypeAdapter extends TypeAdapter<String> {

        @Override
        public void write(JsonWriter out, String value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value);
            }
        }

        /**
         * JSON null is consumed and returned as the two-character string "{}", not null. Otherwise
         * nextString is used, which also accepts number tokens, so 12 reads as "12"; a boolean
         * token makes it throw IllegalStateException.
         */
        @Override
        public String read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return "{}";
            }

            return in.nextString();
        }
    }

    public static class StringAdapterFactory<T> implements TypeAdapterFactory {

        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Only an exact String raw type gets the adapter; returning null makes Gson fall
            // through to its other adapters for every other type.
            if (type.getRawType() != String.class) {
                return null;
            } else {
                return (TypeAdapter<T>) new StringTypeAdapter();
            }
        }
    }

    /**
     * Writes an Integer as a JSON string, so 5 becomes "5". Reading uses nextString, which accepts
     * both "42" and 42; text that Integer.valueOf rejects, such as "abc" or 1.5, prints the stack
     * trace and yields -1. Null never reaches either method because the builder wraps this adapter
     * with nullSafe().
     */
    public class IntegerTypeAdapter extends TypeAdapter<Integer> {

        @Override
        public void write(JsonWriter out, Integer value) throws IOException {
            out.value(String.valueOf(value));
        }

        @Override
        public Integer read(JsonReader in) throws IOException {
            try {
                return Integer.valueOf(in.nextString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return -1;
            }
        }
    }

    /**
     * Same pattern as the Integer adapter: 9999999999 is written as "9999999999" and read back,
     * while unparseable text yields -1L.
     */
    public class LongTypeAdapter extends TypeAdapter<Long> {

        @Override
        public void write(JsonWriter out, Long value) throws IOException {
            out.value(String.valueOf(value));
        }

        @Override
        public Long read(JsonReader in) throws IOException {
            try {
                return Long.valueOf(in.nextString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return -1L;
            }
        }
    }

    /**
     * Same pattern for floats: 1.5f is written as "1.5", and text Float.valueOf rejects yields
     * -1F.
     */
    public class FloatTypeAdapter extends TypeAdapter<Float> {

        @Override
        public void write(JsonWriter out, Float value) throws IOException {
            out.value(String.valueOf(value));
        }

        @Override
        public Float read(JsonReader in) throws IOException {
            try {
                return Float.valueOf(in.nextString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return -1F;
            }
        }

    }

    /**
     * Same pattern for doubles, with -1.0 returned for text Double.valueOf rejects.
     */
    public class DoubleTypeAdapter extends TypeAdapter<Double> {

        @Override
        public void write(JsonWriter out, Double value) throws IOException {
            out.value(String.valueOf(value));
        }

        @Override
        public Double read(JsonReader in) throws IOException {
            try {
                return Double.valueOf(in.nextString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return -1.0;
            }
        }
    }

    public class ObjectTypeAdapter extends TypeAdapter<Object> {

        @Override
        public void write(JsonWriter writer, Object value) {
            // nothing is written for this type
        }

        @Override
        public Object read(JsonReader in) throws IOException {
            // Recursively builds plain Java values: arrays become ArrayLists, objects become
            // HashMaps that lose key order and keep the last value of a repeated key, and numbers
            // come back as double, so 3 reads as 3.0. An end token or end of input throws
            // IllegalStateException.
            switch (in.peek()) {

                case BEGIN_ARRAY:
                    List<Object> list = new ArrayList<>();
                    in.beginArray();
                    while (in.hasNext()) {
                        list.add(read(in));
                    }
                    in.endArray();
                    return list;

                case BEGIN_OBJECT:
                    Map<String, Object> map = new HashMap<>();
                    in.beginObject();
                    while (in.hasNext()) {
                        map.put(in.nextName(), read(in));
                    }
                    in.endObject();
                    return map;

                case STRING:
                    return in.nextString();

                case NUMBER:
                    double dbNum = in.nextDouble();
                    if (dbNum > Long.MAX_VALUE) {
                        return dbNum;
                    }
                    return dbNum;

                case BOOLEAN:
                    return in.nextBoolean();
                case NULL:
                    in.nextNull();
                    return null;
                default:
                    throw new IllegalStateException();
            }

        }
    }


    /**
     * Returns null only while the static Gson has not been built.
     */
    public String toJson(Object src) {
        return gson != null ? gson.toJson(src) : null;
    }

    public <T> T fromJson(String json, Class<T> clazz) {
        return gson != null ? gson.fromJson(json, clazz) : null;
    }

    /**
     * @param json info=[{},{},...]
     */
    public <T> List<T> fromJsonToList(String json, Class<T> clazz) {
        // Parses the text as a JSON array and converts each element with clazz through the
        // configured Gson; "[]" gives an empty list, and non-array input makes getAsJsonArray
        // throw IllegalStateException.
        List<T> list = new ArrayList<>();
        JsonParser parser = new JsonParser();
        JsonArray jsonArray = parser.parse(json).getAsJsonArray();
        for (JsonElement element : jsonArray) {
            list.add(gson.fromJson(element, clazz));
        }

        return list;
    }

    /**
     * @param json info=[{},{},...]
     */
    public <T> LinkedList<T> fromJsonToLinkedList(String json, Class<T> clazz) {
        // Same as fromJsonToList but collects into a LinkedList.
        LinkedList<T> list = new LinkedList<>();
        JsonParser parser = new JsonParser();
        JsonArray jsonArray = parser.parse(json).getAsJsonArray();
        for (JsonElement element : jsonArray) {
            list.add(gson.fromJson(element, clazz));
        }

        return list;
    }

    /**
     * 通用的Json解析方法
     * 解析成List<Map<String,T>>
     *
     * @param json json字符串
     * @return List<Map<String, T>>
     */
    public <T> List<Map<String, T>> fromJsonToListOfMaps(String json) {

        // The target type comes from ModelTypeToken; T is not checked at run time, so a mismatch
        // shows up as ClassCastException only when entries are used.
        return gson != null ? gson.fromJson(json, new ModelTypeToken(this).getType()) : null;
    }

    /**
     * 通用的Json解析方法
     * 解析成Map<String,T>
     *
     * @param json json字符串
     * @return Map<String, T>
     */
    public <T> Map<String, T> fromJsonToMap(String json) {

        // Converts using the type from ModelListTypeToken, with the same unchecked T as
        // fromJsonToListOfMaps.
        return gson != null ? gson.fromJson(json, new ModelListTypeToken(this).getType()) : null;
    }
}
