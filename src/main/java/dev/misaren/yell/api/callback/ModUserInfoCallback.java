/*
 * Changes a single user setting. The constructor turns the Action into the numeric key sent as k
 * and keeps extra as the value sent as v. sign appends both, and onRequest passes them to modInfo
 * and its result to cb.onThread. onResponse then goes through runResponseOnUiThread.
 */
package dev.misaren.yell.api.callback;

import dev.briralin.yest.ClientCallback;
import dev.briralin.ykit.PrivateKeyGen;
import dev.misaren.yell.api.RequestInterface;
import dev.misaren.yell.api.model.Base;

import retrofit.RetrofitError;

public class ModUserInfoCallback
        extends BaseCallback
        implements ClientCallback<RequestInterface, Base> {

  public static enum Action {
    NICKNAME,
    PRIVACY_1,
    PRIVACY_2
  }

  private final String KEY = "k";
  private final String VALUE = "v";

  private String value;

  private SimpleCallback<Base> cb;

  private int key;

  /**
   * Each Action maps to a fixed key: NICKNAME to 2, PRIVACY_1 to 7 and PRIVACY_2 to 8. A null
   * action throws a NullPointerException at the switch.
   */
  public ModUserInfoCallback(Action action, String extra, SimpleCallback<Base> cb) {
    switch (action) {
      case NICKNAME:
        key = 2;
        break;
      case PRIVACY_1:
        key = 7;
        break;
      case PRIVACY_2:
        key = 8;
        break;
      default:
        break;
    }
    this.value = extra;
    this.cb = cb;
  }

  @Override
  public PrivateKeyGen sign(PrivateKeyGen keyGen) {
    return keyGen.append(KEY, key).append(VALUE, value);
  }

  @Override
  public Base onRequest(RequestInterface cmd) {
    Base result = cmd.modInfo(getQMap(), key, value);
    cb.onThread(result);
    return result;
  }

  @Override
  public void onResponse(Base response) {
    runResponseOnUiThread(cb, response);
  }

  @Override
  public void onError(RetrofitError e) {
    cb.onError(e);
  }

  @Override
  public String getTag() {
    return "mod_user_info_callback";
  }
}
