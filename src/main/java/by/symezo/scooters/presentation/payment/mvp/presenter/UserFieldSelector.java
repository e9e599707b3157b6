/*
 * Ignores the first value and returns the phone of the given User, so a result can be swapped for
 * the current user's phone.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import by.symezo.scooters.network.dto.User;

import com.synevik.library.wi.c;

public final class UserFieldSelector<T1, T2, R> implements c {

   public static final UserFieldSelector INSTANCE = new UserFieldSelector<>();

   @Override
   public Object a(Object op, Object user) {
      return ((User) user).getPhone();
   }
}
