/*
 * Asks to join one yell by id. The id is signed under id and passed to cmd.join. cb.onThread
 * receives the result on the request thread, and onResponse forwards it via runResponseOnUiThread.
 */
package dev.misaren.yell.api.callback;

import dev.briralin.yest.ClientCallback;
import dev.briralin.ykit.PrivateKeyGen;
import dev.misaren.yell.api.RequestInterface;
import dev.misaren.yell.api.model.Base;

import retrofit.RetrofitError;

/**
 * <p>加入 Yell</p>
 * <br>
 */
public class JoinYellCallback
        extends BaseCallback
        implements ClientCallback<RequestInterface, Base> {

  private final String ID = "id";

  /**
   * -1 is only the initializer; the constructor always overwrites it.
   */
  private int id = -1;

  private SimpleCallback<Base> cb;

  /**
   * @param id Yell id
   * @param cb callback
   */
  public JoinYellCallback(int id, SimpleCallback<Base> cb) {
    this.cb = cb;
    this.id = id;
  }

  @Override
  public PrivateKeyGen sign(PrivateKeyGen keyGen) {
    return keyGen.append(ID, id);
  }

  @Override
  public Base onRequest(RequestInterface cmd) {
    Base result = cmd.join(getQMap(), id);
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
    // This tag string is the same one ModJoinStatusCallback returns.
    return "mod_join_status_callback";
  }
}
