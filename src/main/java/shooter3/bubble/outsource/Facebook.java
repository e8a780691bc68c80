package shooter3.bubble.outsource;

import com.facebook.login.LoginManager;
import com.nortarix.global_module.Logger;

/**
 * The game's Facebook connection, made once the Facebook SDK has initialised; it holds the SDK's
 * login manager.
 */
public class Facebook {

    private final LoginManager _loginManager;

    public Facebook() {
        _loginManager = LoginManager.getInstance();
        Logger.logmsg(Logger.FACEBOOK_SDK, "Facebook SDK initialised");
    }
}
