/*
 * Gives true only for Mode.MasterpassLogin; Login and null both give false, so the presenter shows
 * the logo in that one mode.
 */
package by.symezo.scooters.presentation.login;

import com.synevik.library.wi.o;

public final class MasterpassModeMapper<T, R> implements o<LoginPhoneConfirmPresenter.Mode, Boolean> {
   public static final MasterpassModeMapper INSTANCE = new MasterpassModeMapper();
   
   @Override
   public final Boolean apply(LoginPhoneConfirmPresenter.Mode it) {
      return it == LoginPhoneConfirmPresenter.Mode.MasterpassLogin;
   }
}
