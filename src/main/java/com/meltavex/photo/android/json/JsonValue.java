package com.meltavex.photo.android.json;

import java.io.Serializable;

/**
 * Base of the JSON tree: JsonObject, JsonArray, JsonString, JsonNum, JsonBool, JsonNull, JsonBytes.
 */
public abstract class JsonValue implements Serializable {

   public abstract String toJson();

   public String toJsonString() {
      return this.toJson();
   }

   /** Nothing to get ready: a parsed value is complete. */
   public void prepare() {
   }

   /**
    * Parses one JSON value; the first character picks the type. Returns null for empty or
    * malformed text.
    */
   public static JsonValue parseValue(String json) {
      if(json == null) return null;
      String s = json.trim();
      if(s.length() == 0) return null;
      char c = s.charAt(0);
      if(c == '{') {
         return JsonObject.parse(s);
      } else if(c == '[') {
         if(s.charAt(s.length() - 1) != ']') return null;
         // JsonArray.parse takes the text between the brackets.
         return JsonArray.parse(s.substring(1, s.length() - 1).trim());
      } else if(c == '"') {
         return JsonString.parse(s);
      } else if(s.equals("null")) {
         return new JsonNull();
      } else if(c == 't' || c == 'f' || c == 'T' || c == 'F') {
         return JsonBool.parse(s);
      } else if(s.matches("-?\\d+(\\.\\d+)?([eE][+-]?\\d+)?")) {
         return JsonNum.parse(s);
      }
      return null;
   }
}
