package app.util2;

import com.google.gson.reflect.TypeToken;

public class ModelListTypeToken extends TypeToken {
    public final GsonHelper config;

    public ModelListTypeToken(GsonHelper gsonHelper) {
        this.config = gsonHelper;

    }
}
