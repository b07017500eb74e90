/*
 * Fetches the current user's info: the request carries only the shared query map, so sign adds
 * nothing, and onRequest passes the result to cb.onThread before returning it. onResponse then
 * posts the result to cb on the UI thread, and onError forwards failures.
 */
package dev.misaren.yell.api.callback;

import dev.briralin.yest.ClientCallback;
import dev.briralin.ykit.PrivateKeyGen;
import dev.misaren.yell.api.RequestInterface;
import dev.misaren.yell.api.model.UserInfoApi;

import retrofit.RetrofitError;

/**
 * <p>获取当前用户信息</p>
 * <br>
 */
public class GetUserInfoCallback
        extends BaseCallback
        implements ClientCallback<RequestInterface, UserInfoApi> {

  private SimpleCallback<UserInfoApi> cb;

  public GetUserInfoCallback(SimpleCallback<UserInfoApi> cb) {
    this.cb = cb;
  }

  @Override
  public PrivateKeyGen sign(PrivateKeyGen keyGen) {
    // Returned unchanged, since there are no request values to sign.
    return keyGen;
  }

  @Override
  public UserInfoApi onRequest(RequestInterface cmd) {
    UserInfoApi result = cmd.getUserInfo(getQMap());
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
    return "get_user_info_callback";
  }
}
