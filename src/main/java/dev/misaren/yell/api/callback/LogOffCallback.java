/*
 * Logs the current session off with no request parameters. sign returns keyGen unchanged, and
 * onRequest calls logoff with the query map and passes the result to cb.onThread. onResponse calls
 * cb.onResponse directly.
 */
package dev.misaren.yell.api.callback;

import dev.briralin.yest.ClientCallback;
import dev.briralin.ykit.PrivateKeyGen;
import dev.misaren.yell.api.RequestInterface;
import dev.misaren.yell.api.model.Base;

import retrofit.RetrofitError;

/**
 * <p>log off</p>
 * <br>
 */
public class LogOffCallback
        extends BaseCallback
        implements ClientCallback<RequestInterface, Base> {

  private SimpleCallback<Base> cb;

  public LogOffCallback(SimpleCallback<Base> cb) {
    this.cb = cb;
  }

  /**
   * The only input sent is whatever getQMap supplies.
   */
  @Override
  public Base onRequest(RequestInterface cmd) {
    Base result = cmd.logoff(getQMap());
    cb.onThread(result);
    return result;
  }

  @Override
  public PrivateKeyGen sign(PrivateKeyGen keyGen) {
    return keyGen;
  }

  @Override
  public void onResponse(Base response) {
    cb.onResponse(response);
  }

  @Override
  public void onError(RetrofitError e) {
    cb.onError(e);
  }

  @Override
  public String getTag() {
    return "log_off_callback";
  }
}
