/*
 * TypeToken subclass capturing HashSet<String> so Gson can read a set of strings.
 */
package app.util2;

import com.google.gson.reflect.TypeToken;

import java.util.HashSet;

public final class StringSetType extends TypeToken<HashSet<String>> {
}
