/*
 * Keeps a JSON number as its text, "0" by default, and writes it back unquoted.
 */
package com.meltavex.photo.android.json;

public final class JsonNum extends JsonValue {
   private String value = "0";

   public JsonNum() {
   }

   public JsonNum(double v) {
      // String.valueOf on a double always keeps a decimal point, so 3.0 becomes "3.0".
      this.value = String.valueOf(v);
   }

   public JsonNum(long v) {
      this.value = String.valueOf(v);
   }

   /**
    * The input is stored exactly as given, with no numeric check.
    */
   protected static JsonNum parse(String input) {
      JsonNum jNum = new JsonNum();

      try {
         jNum.value = input;
      } catch (NumberFormatException e) {
         System.err.println("Number cast error!\n" + input);
      }

      return jNum;
   }

   public final String getValue() {
      return this.value;
   }

   public final String toJson() {
      return String.valueOf(this.value);
   }

   public final String toString() {
      return String.valueOf(this.value);
   }
}
