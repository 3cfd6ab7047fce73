package com.meltavex.photo.android.json;

import com.meltavex.photo.android.utils.Base64;

public class JsonBytes extends JsonValue {
   private byte[] data = null;

   public JsonBytes() {
   }

   public JsonBytes(byte[] data) {
      this.data = data;
   }

   public final byte[] getValue() {
      return this.data;
   }

   /**
    * Bytes are written as a quoted Base64 string. Null data gives a null result, not the JSON literal null.
    */
   public final String toJson() {
      return this.data == null?null:"\"" + Base64.encode(this.data) + "\"";
   }

   public String toString() {
      return String.valueOf(this.data);
   }
}
