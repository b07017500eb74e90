/*
 * Fetches the top-yell list. No parameters are signed, so sign returns keyGen as given. onRequest
 * calls listTopYell with the query map and passes the result to cb.onThread on the request thread.
 * onResponse forwards it through runResponseOnUiThread, while errors go straight to cb.onError.
 */
package dev.misaren.yell.api.callback;

import dev.briralin.yest.ClientCallback;
import dev.briralin.ykit.PrivateKeyGen;
import dev.misaren.yell.api.RequestInterface;
import dev.misaren.yell.api.model.TopYellListApi;

import retrofit.RetrofitError;

public class ListTopYellCallback
        extends BaseCallback
        implements ClientCallback<RequestInterface, TopYellListApi> {

  private SimpleCallback<TopYellListApi> cb;

  public ListTopYellCallback(SimpleCallback<TopYellListApi> cb) {
    this.cb = cb;
  }

  @Override
  public PrivateKeyGen sign(PrivateKeyGen keyGen) {
    return keyGen;
  }

  @Override
  public TopYellListApi onRequest(RequestInterface cmd) {
    TopYellListApi result = cmd.listTopYell(getQMap());
    cb.onThread(result);
    return result;
  }

  @Override
  public void onResponse(TopYellListApi response) {
    runResponseOnUiThread(cb, response);
  }

  @Override
  public void onError(RetrofitError e) {
    cb.onError(e);
  }

  @Override
  public String getTag() {
    return "list_top_yell_callback";
  }
}
