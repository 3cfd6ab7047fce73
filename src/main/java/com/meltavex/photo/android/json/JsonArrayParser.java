/*
 * Wraps only an empty nested item-parser interface, IItemParser.
 */
package com.meltavex.photo.android.json;

public class JsonArrayParser {

   public interface IItemParser {
   }
}
