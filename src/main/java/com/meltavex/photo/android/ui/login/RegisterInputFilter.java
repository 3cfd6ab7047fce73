/*
 * InputFilter that caps text at a display width of 14, where characters in the CJK range count as
 * two and all others as one. filter measures the current text, the span being replaced and the new
 * input, and from these works out how much width is left. It then rejects the input, accepts it
 * whole, or cuts it to fit.
 */
package com.meltavex.photo.android.ui.login;

import android.text.InputFilter;
import android.text.Spanned;

public class RegisterInputFilter implements InputFilter
{
  /**
   * Width limit in display units, for example 7 CJK characters or 14 others.
   */
  private int maxLength = 14;

  public RegisterInputFilter(int length)
  {
  }

  private static boolean containsChinese(String text)
  {
    boolean found = false;
    for (int i = 0; i < text.length(); i++)
    {
      // Each character is tested on its own against the CJK ideograph range in the regex.
      if (String.valueOf(text.charAt(i)).matches("[一-龥]"))
      {
        found = true;
        break;
      }
    }
    return found;
  }

  // Chinese characters count as two, everything else as one
  private static int getDisplayLength(String text)
  {
    char[] chars = text.toCharArray();
    int length = 0;
    for (int i = 0; i < chars.length; i++)
    {
      if (containsChinese("" + chars[i]))
        length += 2;
      else
        length++;
    }
    return length;
  }

  private static String truncateToWidth(String text, int width)
  {
    int length = 0;
    if (text == null)
      return null;
    char[] chars = text.toCharArray();
    // Input narrower than the width comes back unchanged.
    if (width > getDisplayLength(text))
      return text;
    String result = "";
    for (int i = 0; i < chars.length; i++)
    {
      if (containsChinese("" + chars[i]))
        length += 2;
      else
        length++;
      // Stops before the first character that would pass the width, so a CJK character is dropped
      // when only one unit is left; width 3 on three CJK characters keeps one.
      if (length > width)
        break;
      result = result + chars[i];
    }
    return result;
  }

  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int destStart, int destEnd)
  {
    int replacedLength = getDisplayLength(dest.subSequence(destStart, destEnd).toString());
    int destLength = getDisplayLength(dest.toString());
    int sourceLength = getDisplayLength(source.subSequence(start, end).toString());
    // Remaining width is the limit minus the text that stays; a dest of 12 Latin letters with
    // nothing replaced gives keep 2.
    int keep = maxLength - (destLength - replacedLength);
    new StringBuilder("mlength = ").append(replacedLength).append("   dlength = ").append(destLength).append("   slength = ").append(sourceLength).append("   keep = ").append(keep);
    // No room is left, so the input is dropped.
    if (keep <= 0)
      return "";
    // Returning null lets the input through unchanged, as InputFilter defines.
    if (keep >= sourceLength)
      return null;
    // Otherwise the input is cut to the prefix that fits in keep; keep 2 with two CJK characters
    // of input gives one.
    return truncateToWidth(source.toString(), keep);
  }
}
