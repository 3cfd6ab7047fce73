package com.meltavex.photo.android.json;

import java.util.LinkedHashMap;

/**
 * JSON object: named JsonValues kept in insertion order (the request signature walks getKeys()).
 */
public class JsonObject extends JsonValue {
   private LinkedHashMap<String, JsonValue> map = new LinkedHashMap<String, JsonValue>();

   public JsonObject() {
   }

   public boolean containsKey(String key) {
      return this.map.containsKey(key);
   }

   public int size() {
      return this.map.size();
   }

   public String[] getKeys() {
      return this.map.keySet().toArray(new String[this.map.size()]);
   }

   public JsonValue getJsonValue(String key) {
      return this.map.get(key);
   }

   /** The text of a string; any other non-null value gives its JSON text. */
   public String getString(String key) {
      JsonValue v = this.map.get(key);
      if(v == null || v instanceof JsonNull) return null;
      return v instanceof JsonString ? v.toString() : v.toJson();
   }

   public String getString(String key, String def) {
      String s = this.getString(key);
      return s == null ? def : s;
   }

   /** A number or numeric string as long (decimals cut); def when missing or not a number. */
   public long getNum(String key, long def) {
      JsonValue v = this.map.get(key);
      if(v instanceof JsonBool) return ((JsonBool) v).getValue() ? 1 : 0;
      if(!(v instanceof JsonNum) && !(v instanceof JsonString)) return def;
      String s = v.toString().trim();
      try {
         return Long.parseLong(s);
      } catch (NumberFormatException e) {
         try {
            return (long) Double.parseDouble(s);
         } catch (NumberFormatException e2) {
            return def;
         }
      }
   }

   public long getNum(String key) {
      return this.getNum(key, 0L);
   }

   public long getNumOrDefault(String key, long def) {
      return this.getNum(key, def);
   }

   public long getLong(String key) {
      return this.getNum(key, 0L);
   }

   public long getLong(String key, long def) {
      return this.getNum(key, def);
   }

   public long optLong(String key, long def) {
      return this.getNum(key, def);
   }

   public long getNumber(String key) {
      return this.getNum(key, 0L);
   }

   public double getDouble(String key) {
      JsonValue v = this.map.get(key);
      if(!(v instanceof JsonNum) && !(v instanceof JsonString)) return 0;
      try {
         return Double.parseDouble(v.toString().trim());
      } catch (NumberFormatException e) {
         return 0;
      }
   }

   /** true for JSON true, a non-zero number or the string "true". */
   public boolean getBool(String key) {
      JsonValue v = this.map.get(key);
      if(v instanceof JsonBool) return ((JsonBool) v).getValue();
      if(v instanceof JsonNum) return this.getNum(key) != 0;
      return v instanceof JsonString && "true".equalsIgnoreCase(v.toString());
   }

   public boolean getBoolean(String key) {
      return this.getBool(key);
   }

   public byte[] getBytes(String key) {
      JsonValue v = this.map.get(key);
      return v instanceof JsonBytes ? ((JsonBytes) v).getValue() : null;
   }

   public JsonObject getJsonObject(String key) {
      JsonValue v = this.map.get(key);
      return v instanceof JsonObject ? (JsonObject) v : null;
   }

   public JsonObject getObject(String key) {
      return this.getJsonObject(key);
   }

   public JsonArray getJsonArray(String key) {
      JsonValue v = this.map.get(key);
      return v instanceof JsonArray ? (JsonArray) v : null;
   }

   public JsonArray getArray(String key) {
      return this.getJsonArray(key);
   }

   /** A null value removes the key. */
   public void putJson(String key, JsonValue value) {
      if(value == null) {
         this.map.remove(key);
      } else {
         this.map.put(key, value);
      }
   }

   public void put(String key, String value) {
      this.putJson(key, value == null ? null : new JsonString(value));
   }

   public void put(String key, int value) {
      this.putJson(key, new JsonNum((long) value));
   }

   public void put(String key, long value) {
      this.putJson(key, new JsonNum(value));
   }

   public void put(String key, double value) {
      this.putJson(key, new JsonNum(value));
   }

   public void put(String key, boolean value) {
      this.putJson(key, new JsonBool(value));
   }

   public void put(String key, byte[] value) {
      this.putJson(key, value == null ? null : new JsonBytes(value));
   }

   /** The values in key order, as an array. */
   public JsonArray toJsonArray() {
      JsonArray arr = new JsonArray();
      for(JsonValue v : this.map.values()) {
         arr.add(v);
      }
      return arr;
   }

   public String toJson() {
      StringBuilder sb = new StringBuilder();
      sb.append('{');
      for(java.util.Map.Entry<String, JsonValue> e : this.map.entrySet()) {
         if(sb.length() > 1) sb.append(',');
         String val = e.getValue().toJson();
         sb.append(JsonString.quote(e.getKey())).append(':').append(val);
      }
      return sb.append('}').toString();
   }

   public String toString() {
      return this.toJson();
   }

   /**
    * Parses "{...}": splits the members on top-level commas as JsonArray.parse does, then each
    * member on the colon after its quoted name. Null if the text is malformed.
    */
   protected static JsonObject parse(String json) {
      int len = json.length();
      if(len < 2 || json.charAt(len - 1) != '}') return null;
      JsonObject obj = new JsonObject();
      int from = 1;
      int end = len - 1;
      while(from < end) {
         int depth = 0;
         boolean inString = false;
         int n = from;
         for(; n < end; ++n) {
            char c = json.charAt(n);
            if(inString) {
               if(c == '\\') ++n;
               else if(c == '"') inString = false;
            } else if(c == '"') {
               inString = true;
            } else if(c == '{' || c == '[') {
               ++depth;
            } else if(c == '}' || c == ']') {
               --depth;
            } else if(c == ',' && depth == 0) {
               break;
            }
         }
         String member = json.substring(from, n).trim();
         from = n + 1;
         if(member.length() == 0) {
            if(n >= end && obj.size() == 0) break;
            return null;
         }
         int q = member.indexOf('"', 1);
         while(q > 0 && member.charAt(q - 1) == '\\' && !evenBackslashes(member, q - 1)) {
            q = member.indexOf('"', q + 1);
         }
         if(member.charAt(0) != '"' || q < 0) return null;
         JsonString name = JsonString.parse(member.substring(0, q + 1));
         String rest = member.substring(q + 1).trim();
         if(name == null || rest.length() == 0 || rest.charAt(0) != ':') return null;
         JsonValue value = JsonValue.parseValue(rest.substring(1));
         if(value == null) return null;
         obj.map.put(name.getValue(), value);
      }
      return obj;
   }

   // true when the run of backslashes ending at i has even length (so the next quote is real)
   private static boolean evenBackslashes(String s, int i) {
      int count = 0;
      while(i >= 0 && s.charAt(i) == '\\') {
         ++count;
         --i;
      }
      return count % 2 == 0;
   }
}
