/*
 * Wraps a JSON boolean, written out as true or false and parsed from text.
 */
package com.meltavex.photo.android.json;

public final class JsonBool extends JsonValue {
   private boolean value;

   public JsonBool() {
      this.value = false;
   }

   public JsonBool(boolean v) {
      this.value = false;
      this.value = v;
   }

   /**
    * Matching ignores case, so "TRUE" gives true; any other text prints an error and returns null,
    * so callers must check the result.
    */
   protected static JsonBool parse(String input) {
      String temp = input.toLowerCase();
      JsonBool jBool = null;
      if(temp.equals("true")) {
         jBool = new JsonBool(true);
      } else if(temp.equals("false")) {
         jBool = new JsonBool(false);
      } else {
         System.err.println("Boolean cast error!\n" + temp);
      }

      return jBool;
   }

   public final String toJson() {
      return String.valueOf(this.value);
   }

   public final boolean getValue() {
      return this.value;
   }

   public final String toString() {
      return String.valueOf(this.value);
   }
}
