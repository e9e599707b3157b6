/*
 * Ignores the r value and returns the phone unchanged, so a resend trigger combined with the
 * latest phone yields just that phone.
 */
package by.symezo.scooters.presentation.login;

import by.symezo.scooters.network.dto.Phone;

import com.synevik.library.dk.r;
import com.synevik.library.wi.c;

public final class PhoneSelector<T1, T2, R> implements c<r, Phone, Phone> {
   public static final PhoneSelector INSTANCE = new PhoneSelector();
   
   @Override
   public final Phone a(r t, Phone u) {
      return u;
   }
}
