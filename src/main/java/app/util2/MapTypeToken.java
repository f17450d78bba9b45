/*
 * Gson type token for Map<String,Object>, captured from this subclass's generic superclass; the
 * helper is only stored.
 */
package app.util2;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class MapTypeToken extends TypeToken<Map<String,Object>> {
    public final GsonHelper config;

    public MapTypeToken(GsonHelper gsonHelper) {
        this.config = gsonHelper;

    }
}
