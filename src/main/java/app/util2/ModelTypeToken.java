/*
 * Gson type token for List<Map<String,Object>>, captured from this subclass's generic superclass;
 * the helper is only stored.
 */
package app.util2;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class ModelTypeToken extends TypeToken<List<Map<String,Object>>> {
    public final GsonHelper config;

    public ModelTypeToken(GsonHelper gsonHelper) {
        this.config = gsonHelper;

    }
}
