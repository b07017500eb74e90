/*
 * Loads a single yell by its numeric id. sign appends the id under the key id, and onRequest
 * fetches it through getYell with the map from getQMap. The result goes to cb.onThread on the
 * request thread and is then returned. onResponse hands it to cb through runResponseOnUiThread,
 * and errors go straight to cb.onError.
 */
package dev.misaren.yell.api.callback;

import dev.briralin.yest.ClientCallback;
import dev.briralin.ykit.PrivateKeyGen;
import dev.misaren.yell.api.RequestInterface;
import dev.misaren.yell.api.model.YellApi;

import retrofit.RetrofitError;

/**
 * <p>获取表白</p>
 * <br>
 */
public class GetYellCallback
        extends BaseCallback
        implements ClientCallback<RequestInterface, YellApi> {

  private final String ID = "id";

  private int id;

  private SimpleCallback<YellApi> cb;

  /**
   * @param id Yell id
   * @param cb callback
   */
  public GetYellCallback(int id, SimpleCallback<YellApi> cb) {
    this.id = id;
    this.cb = cb;
  }


  @Override
  public YellApi onRequest(RequestInterface cmd) {
    YellApi result = cmd.getYell(getQMap(), id);
    cb.onThread(result);
    return result;
  }

  @Override
  public PrivateKeyGen sign(PrivateKeyGen keyGen) {
    return keyGen.append(ID, id);
  }

  @Override
  public void onResponse(YellApi response) {
    runResponseOnUiThread(cb, response);
  }

  @Override
  public void onError(RetrofitError e) {
    cb.onError(e);
  }

  @Override
  public String getTag() {
    return "get_yell_callback";
  }
}
