/*
 * Keeps an ordered list of JSON values, writes them as a bracketed comma-separated list, and
 * parses comma-separated text back into values. Parsing only splits the text at commas outside
 * strings, objects and arrays, and hands each piece to JsonValue.parseValue, which decides its
 * type.
 */
package com.meltavex.photo.android.json;

import java.util.Enumeration;
import java.util.Vector;

public final class JsonArray extends JsonValue {
   private Vector items;

   public JsonArray() {
      this.items = new Vector();
   }

   public final void add(JsonValue v) {
      this.items.addElement(v);
   }

   /**
    * Vector.copyInto copies in order and throws if the array is shorter than size(); a null array
    * is ignored.
    */
   public final void copyTo(JsonValue[] src) {
      if(src != null) {
         this.items.copyInto(src);
      }

   }

   public final JsonValue get(int n) {
      return (JsonValue)this.items.get(n);
   }

   public final JsonValue getItem(int n) {
      return this.get(n);
   }

   public final void addString(String v) {
      this.add(new JsonString(v));
   }

   public final JsonValue[] toArray() {
      JsonValue[] arr = new JsonValue[this.items.size()];
      this.items.copyInto(arr);
      return arr;
   }

   public final String toJson() {
      StringBuffer buf = new StringBuffer();
      buf.append('[');
      if(this.items.size() > 0) {
         // A comma follows every element and the last one is removed below; for two values a and b
         // the buffer goes from "[a,b," to "[a,b]".
         for(Enumeration enums = this.items.elements(); enums.hasMoreElements(); buf.append(',')) {
            JsonValue val = (JsonValue)enums.nextElement();
            buf.append(val.toJson());
         }

         buf.deleteCharAt(buf.length() - 1);
      }

      buf.append(']');
      return buf.toString();
   }

   public final int size() {
      return this.items.size();
   }

   public final String toString() {
      return String.valueOf(this.items);
   }

   // Splits the input on top-level commas (outside strings, objects and arrays)
   // and parses each element, skipping leading control/whitespace characters.
   public static JsonArray parse(String json) {
      if(json == null) return null;
      JsonArray arr = new JsonArray();
      if(json.equals("")) return arr;
      int len = json.length();
      int n = -1;

      while(true) {
         int from = n + 1;
         // Characters at or below the space code are skipped one at a time before an element
         // starts.
         if(from < len && json.charAt(from) < 33) {
            n = from;
         } else {
            n = from - 1;

            int braceDepth;
            int bracketDepth;
            int inString = bracketDepth = braceDepth = 0;

            // The codes are '{', '}', '[', ']', '"', '\' and ','. A backslash skips the next
            // character so an escaped quote does not end a string. Because a split needs zero
            // depth, text still wrapped in its outer brackets becomes a single element.
            for(char c = 0; (n = n + 1) < len; c = c) {
               c = json.charAt(n);
               if(c == 123 && inString == 0) {
                  ++braceDepth;
               } else if(c == 125 && inString == 0) {
                  --braceDepth;
               } else if(c == 91 && inString == 0) {
                  ++bracketDepth;
               } else if(c == 93 && inString == 0) {
                  --bracketDepth;
               } else if(c == 34) {
                  if(inString == 0) {
                     inString = 1;
                  } else {
                     inString = 0;
                  }
               } else if(c == 92) {
                  ++n;
               } else if(c == 44 && inString == 0 && braceDepth == 0 && bracketDepth == 0) {
                  break;
               }
            }

            // Only a scan that has stepped past the end stops parsing; for "1, 2" the pieces are
            // "1" and "2", and the third pass starts at 5 and returns.
            if(n > len) {
               return arr;
            }

            arr.add(JsonValue.parseValue(json.substring(from, n)));
         }
      }
   }
}
