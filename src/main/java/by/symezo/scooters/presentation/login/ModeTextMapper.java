/*
 * Turns a Mode into a string resource id by switching on the enum ordinal. The title instance has
 * kind 0 and yields title ids; the description instance has kind 1 and yields description ids.
 */
package by.symezo.scooters.presentation.login;

import by.symezo.scooters.R;

import com.synevik.library.dk.i;
import com.synevik.library.pk.k;
import com.synevik.library.wi.o;

public final class ModeTextMapper<T, R> implements o {
   public static final ModeTextMapper titleInstance = new ModeTextMapper(0);
   public static final ModeTextMapper descriptionInstance = new ModeTextMapper(1);
   
   public final int kind;
   
   @Override
   public final Object apply(Object t) {
      // Any kind other than 0 or 1 reaches throw null. For example, MasterpassLogin with kind 1
      // has ordinal 1 and yields R.string.Masterpass_Login_Descr.
      int i = kind;
      if (i != 0) {
         if (i != 1) {
            throw null;
         }
         k.e((LoginPhoneConfirmPresenter.Mode) t, "mode");
         switch (((LoginPhoneConfirmPresenter.Mode) t).ordinal()) {
            case 0:
               return by.symezo.scooters.R.string.LoginPhoneConfirm_Descr;
            case 1:
               return by.symezo.scooters.R.string.Masterpass_Login_Descr;
            default:
               // With only two Mode constants this branch is not reached; a third constant would
               // land here and throw dk.i.
               throw new i();
         }
      } else {
         k.e((LoginPhoneConfirmPresenter.Mode) t, "mode");
         switch (((LoginPhoneConfirmPresenter.Mode) t).ordinal()) {
            case 0:
               return by.symezo.scooters.R.string.LoginPhoneConfirm_Title;
            case 1:
               return by.symezo.scooters.R.string.Masterpass_Login_Title;
            default:
               throw new i();
         }
      }
   }
   
   public ModeTextMapper(int kind) {
      this.kind = kind;
   }
}
