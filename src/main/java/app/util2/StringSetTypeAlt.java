/*
 * Same HashSet<String> type capture as StringSetType, usable wherever a TypeToken instance is
 * needed.
 */
package app.util2;

import com.google.gson.reflect.TypeToken;

import java.util.HashSet;

public final class StringSetTypeAlt extends TypeToken<HashSet<String>> {

}
