/*
 * Looks up one user by uid as a signed request: sign appends the uid under the "uuid" key,
 * onRequest sends it with the shared query map and passes the result to cb.onThread before
 * returning it, and onResponse and onError pass the outcome on to cb, the response by way of the
 * UI thread.
 */
package dev.misaren.yell.api.callback;

import dev.briralin.yest.ClientCallback;
import dev.briralin.ykit.PrivateKeyGen;
import dev.misaren.yell.api.RequestInterface;
import dev.misaren.yell.api.model.UserInfoApi;

import retrofit.RetrofitError;

/**
 * <p>查找用户</p>
 * <br>
 */
public class FindUserCallback
        extends BaseCallback
        implements ClientCallback<RequestInterface, UserInfoApi> {

  private final String UID = "uuid";

  private String uid;

  private SimpleCallback<UserInfoApi> cb;

  public FindUserCallback(String uid, SimpleCallback<UserInfoApi> cb) {
    this.uid = uid;
    this.cb = cb;
  }

  @Override
  public PrivateKeyGen sign(PrivateKeyGen keyGen) {
    return keyGen.append(UID, uid);
  }

  @Override
  public UserInfoApi onRequest(RequestInterface cmd) {
    UserInfoApi result = cmd.findUser(getQMap(), uid);
    cb.onThread(result);
    return result;
  }

  @Override
  public void onResponse(UserInfoApi response) {
    runResponseOnUiThread(cb, response);
  }

  @Override
  public void onError(RetrofitError e) {
    cb.onError(e);
  }

  @Override
  public String getTag() {
    return "find_user_callback";
  }
}
