/*
 * Stands for JSON null; toJson and toString both give the text null.
 */
package com.meltavex.photo.android.json;

public class JsonNull extends JsonValue {

   public final String toJson() {
      return "null";
   }

   public String toString() {
      return String.valueOf("null");
   }
}
