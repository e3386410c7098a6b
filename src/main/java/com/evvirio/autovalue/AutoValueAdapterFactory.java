package com.evvirio.autovalue;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * {@link TypeAdapterFactory} for {@link AutoGson} annotated AutoValue types.
 */
public final class AutoValueAdapterFactory implements TypeAdapterFactory {

    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();
        // Returning null tells Gson this factory does not handle the type, so types without
        // @AutoGson fall through to the other factories.
        if (!rawType.isAnnotationPresent(AutoGson.class)) {
            return null;
        }

        // The generated class lives in the same package and is named AutoValue_ followed by
        // the binary class name without the package, with '$' of nested classes replaced by '_'.
        String canonicalName = rawType.getName();
        String packageName = rawType.getPackage().getName();
        String autoValueName =
                packageName + ".AutoValue_" + canonicalName.substring(packageName.length() + 1).replace('$', '_');

        // Load the generated class and let Gson provide the adapter for it.
        try {
            // The unchecked cast holds only while the generated class is a subtype of the
            // annotated type.
            return (TypeAdapter<T>) gson.getAdapter(Class.forName(autoValueName));
        } catch (ClassNotFoundException e) {
            // A missing generated class is rethrown unchecked, so Gson fails on the first use of
            // the type.
            throw new RuntimeException("Could not load AutoValue type " + autoValueName, e);
        }
    }
}
