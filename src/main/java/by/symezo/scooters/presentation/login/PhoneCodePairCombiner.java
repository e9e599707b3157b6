/*
 * Packs a code and a phone into a j pair, code first and phone second. The presenter reads them
 * back as e (code) and f (phone) before calling authManager.a.
 */
package by.symezo.scooters.presentation.login;

import by.symezo.scooters.network.dto.Phone;

import com.synevik.library.dk.j;
import com.synevik.library.wi.c;

public final class PhoneCodePairCombiner<T1, T2, R> implements c<String, Phone, j<? extends String, ? extends Phone>> {
   public static final PhoneCodePairCombiner INSTANCE = new PhoneCodePairCombiner();
   
   @Override
   public final j<? extends String, ? extends Phone> a(String s, Phone phone) {
      String code = s;
      Phone phone2 = phone;
      return new j<String, Phone>(code, phone2);
   }
}
