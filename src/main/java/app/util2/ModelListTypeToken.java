/*
 * Gson type token for Map<String,Object>, captured from this subclass's generic superclass; the
 * helper is only stored.
 */
package app.util2;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class ModelListTypeToken extends TypeToken<Map<String,Object>> {
    public final GsonHelper config;

    public ModelListTypeToken(GsonHelper gsonHelper) {
        this.config = gsonHelper;

    }
}
