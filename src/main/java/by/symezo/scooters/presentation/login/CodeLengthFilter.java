/*
 * Passes a code only when it has exactly six characters; a null code throws on length().
 */
package by.symezo.scooters.presentation.login;

import com.synevik.library.wi.p;

public final class CodeLengthFilter<T> implements p<String> {
   public static final CodeLengthFilter INSTANCE = new CodeLengthFilter();
   
   @Override
   public final boolean test(String it) {
      return it.length() == 6;
   }
}
