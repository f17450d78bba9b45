package app.util2;

import com.google.gson.reflect.TypeToken;

public class ModelTypeToken extends TypeToken {
    public final GsonHelper config;

    public ModelTypeToken(GsonHelper gsonHelper) {
        this.config = gsonHelper;

    }
}
