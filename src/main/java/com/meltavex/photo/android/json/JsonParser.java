/*
 * Parses JSON text by delegating straight to JsonValue.parseValue.
 */
package com.meltavex.photo.android.json;

public class JsonParser {
   public static JsonValue parse(String json) {
      return JsonValue.parseValue(json);
   }
}
